/*
 * Shows a CommonDialog carrying only the given content, passing null for the title, button text
 * and listener.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;

import com.quavafen.stepaward.base.view.CommonDialog;

/**
 * 新用户奖励的提示
 */
public class NewUserDialog extends CommonDialog {

    public NewUserDialog(Activity activity, String content) {
        super(activity, null, content, null, null);
    }
}
