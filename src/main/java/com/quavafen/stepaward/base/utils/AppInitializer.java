/*
 * Holds a startup hook that does nothing and two helpers that convert dp to pixels using the
 * system display density, so no context is needed.
 */
package com.quavafen.stepaward.base.utils;

import android.content.res.Resources;

public class AppInitializer {

    /**
     * 主界面启动时的初始化：应用的各部分都在 Application 启动时初始化，这里没有要补的
     */
    public static void init() {
    }

    /** dp 转 px */
    public static int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
