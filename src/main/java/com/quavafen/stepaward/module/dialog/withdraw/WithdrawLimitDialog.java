/*
 * Builds a CommonDialog whose message is the description followed by a line of remaining over
 * maximum withdrawals, e.g. desc, 2 and 5 give desc and then "2/5".
 */
package com.quavafen.stepaward.module.dialog.withdraw;

import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

/**
 * 提现次数到上限：说明和今日剩余次数/总次数
 */
public class WithdrawLimitDialog extends CommonDialog {

    public WithdrawLimitDialog(Context context, String title, String desc, int surplusCount, int maxCount,
                               String buttonText, OnButtonClickListener listener) {
        super(context, title, desc + "\n" + surplusCount + "/" + maxCount, buttonText, listener);
    }
}
