package com.quavafen.stepaward.module.main.dialog;

/**
 * 主页弹窗的回调
 */
public interface DialogListener {

    /**
     * 点了领奖
     */
    void onReward();

    /**
     * 弹窗关闭；rewarded 为弹窗报告的领奖状态
     */
    void onDismissed(boolean rewarded);
}
