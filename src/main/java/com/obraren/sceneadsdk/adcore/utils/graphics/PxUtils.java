/*
 * Converts between pixels and dips using the system density, rounding by adding 0.5; at density 3,
 * 10 dip gives 30 px and 31 px gives 10 dip.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

public class PxUtils {

    public static int px2dip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
