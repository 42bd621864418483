/*
 * Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0 when it is
 * absent, which makes the result 0.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

public class StatusBarHelper {

    /**
     * 系统状态栏的高度，取不到时为 0
     */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
