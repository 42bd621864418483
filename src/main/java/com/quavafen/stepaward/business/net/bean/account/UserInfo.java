/*
 * Data bean for the profile page: coin balance, sign-in count, pop-up texts, the switch for the
 * invite code button, the activity entries and the withdraw failure text.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * 个人中心的用户信息
 */
public class UserInfo {

    /**
     * Whole coins as an int; stays 0 when the key is missing.
     */
    private int coin;
    private int signCount;
    private String popUpTitle;
    private String popUpContent;
    private boolean showInvitedCodeButton;
    /**
     * Null rather than empty when the server leaves the list out, so check for null before
     * iterating.
     */
    private List<MyViewConfig> myViewConfigList;
    private String withdrawFailureContent;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    public List<MyViewConfig> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<MyViewConfig> myViewConfigList) {
        // Keeps the given list reference as it is, so later changes to that list show through this
        // bean.
        this.myViewConfigList = myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    /**
     * 个人中心的一个活动入口：标题和点击后启动的内容
     */
    public static class MyViewConfig {

        private String title;
        /**
         * launch is kept as a raw string; this bean neither parses nor validates it.
         */
        private String launch;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }
    }
}
