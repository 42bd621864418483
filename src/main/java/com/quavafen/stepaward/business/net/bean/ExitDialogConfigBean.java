/*
 * Holds the exit-retention settings parsed from the server data. A null retainActivitiesConfig
 * means there is no retention activity, and AbTestHelper treats that as disabled.
 */
package com.quavafen.stepaward.business.net.bean;

/**
 * 退出挽留弹窗的配置；实验组才有挽留活动
 */
public class ExitDialogConfigBean {

    /**
     * The bean is filled by fastjson, so property names must match the JSON keys.
     */
    private RetainActivitiesConfigBean retainActivitiesConfig;

    public RetainActivitiesConfigBean getRetainActivitiesConfig() {
        return retainActivitiesConfig;
    }

    public void setRetainActivitiesConfig(RetainActivitiesConfigBean retainActivitiesConfig) {
        this.retainActivitiesConfig = retainActivitiesConfig;
    }

    /**
     * 挽留活动：图片、标题、文案与跳转地址
     */
    public static class RetainActivitiesConfigBean {

        /**
         * Each of these stays null when the server leaves its key out; nothing here checks them.
         */
        private String imgUrl;
        private String jumpTitle;
        private String jumpContent;
        private String jumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public void setJumpContent(String jumpContent) {
            this.jumpContent = jumpContent;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
