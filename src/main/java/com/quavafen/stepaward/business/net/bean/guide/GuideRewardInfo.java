/*
 * Data bean for the new-user guide reward; the amount is kept as a string, so the server's
 * formatting is preserved.
 */
package com.quavafen.stepaward.business.net.bean.guide;

/**
 * 新用户引导奖励
 */
public class GuideRewardInfo {

    /**
     * 奖励金额
     */
    private String reward;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
