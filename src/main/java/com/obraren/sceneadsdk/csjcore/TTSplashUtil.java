/*
 * Helpers for splash ads: one checks for a splash click-eye listener interface on the classpath,
 * and removeFromParent passes the view to ViewUtils.
 */
package com.obraren.sceneadsdk.csjcore;

import android.view.View;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

/**
 * 穿山甲开屏广告的工具
 */
public class TTSplashUtil {

    /**
     * 穿山甲SDK是否带有开屏缩成小窗（点睛）的接口
     */
    public static boolean isSupportSplashClickEye() {
        try {
            // Only whether the class loads matters here, and a ClassNotFoundException maps to
            // false.
            Class.forName("com.bytedance.sdk.openadsdk.ISplashClickEyeListener");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void removeFromParent(View view) {
        ViewUtils.removeParent(view);
    }
}
