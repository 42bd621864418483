/*
 * Shows short toasts through the application context, so the toast does not hold on to an activity
 * passed in.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 短提示；没有上下文或文字为空时不提示
     */
    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as show, with the same null and empty checks.
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
