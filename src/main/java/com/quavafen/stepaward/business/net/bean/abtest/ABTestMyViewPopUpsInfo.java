/*
 * Data bean for the profile-page interstitial pop-up A/B setting; if the keys are missing, the
 * values stay false and 0.
 */
package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * 个人中心插屏弹窗的 AB 配置：是否弹，每隔几次弹一次
 */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
