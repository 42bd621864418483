package com.quavafen.stepaward.business.net.bean.account;

/**
 * 用户信息
 */
public class UserInfo {

    /**
     * 金币数
     */
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
