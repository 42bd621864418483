/*
 * Keeps one process-wide instance, created on the first getInstance under the class lock, whose
 * only state is whether the sign tab is visible, set through setSignTabVisible.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * 签到计时：只在签到 tab 可见时计时
 */
public class SignTimerController {

    private static SignTimerController instance;

    private boolean signTabVisible;

    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }
}
