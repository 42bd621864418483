/*
 * Data bean for the withdraw prompt on the profile page. It carries the countdown, group, withdraw
 * permission, amount and display texts as sent by the server, without range checks.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * 个人中心的提现引导（AB 分组）：倒计时秒数，倒计时结束后能否提现、提现金额
 */
public class JbbWithdrawAbInfo {

    private long countDownSecs;
    private String group;
    private boolean canWithdraw;
    /**
     * A float amount, so values such as 0.3 are not exact; format it for display rather than
     * comparing it for equality.
     */
    private float money;
    /**
     * Texts shown with the prompt; they are null when the server sends none.
     */
    private String content;
    private String buttonText;

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
