/*
 * Detaches a view so it can be added elsewhere; a null view or a parent that is not a ViewGroup is
 * ignored.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
