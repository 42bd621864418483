/*
 * Data bean for the withdraw config: a list of tiers and the withdraw prompt info.
 * WithdrawStateEvent carries it to listeners.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * 提现配置：可选的提现档位和提现引导
 */
public class WithdrawConfig {

    private JbbWithdrawAbInfo jbbWithdrawAb;
    /**
     * Tiers keep the order the server sends; nothing here sorts them.
     */
    private List<WithdrawListBean> withdrawList;

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public void setJbbWithdrawAb(JbbWithdrawAbInfo jbbWithdrawAb) {
        this.jbbWithdrawAb = jbbWithdrawAb;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    /**
     * 一个提现档位：金额（元）、所需金币，show 为新用户专享（签到满 2 天才能提）
     */
    public static class WithdrawListBean {

        /**
         * show only marks the tier; this bean does not enforce the sign-in requirement.
         */
        private boolean show;
        private int coin;
        /**
         * Amount as a float, so compare tiers by coin rather than by money when an exact match
         * matters.
         */
        private float money;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }
}
