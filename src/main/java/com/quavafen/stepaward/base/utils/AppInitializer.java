package com.quavafen.stepaward.base.utils;

import android.content.res.Resources;

public class AppInitializer {

    /** dp 转 px */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
