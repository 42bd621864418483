/*
 * Immutable event pairing a state code with an optional withdraw config. The one-argument
 * constructor leaves the config null.
 */
package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * 提现引导的状态：1 可提现或倒计时中（带提现配置），2 不可提现
 */
public class WithdrawStateEvent {

    private final int state;
    private final WithdrawConfig config;

    public WithdrawStateEvent(int state) {
        this(state, null);
    }

    public WithdrawStateEvent(int state, WithdrawConfig config) {
        this.state = state;
        this.config = config;
    }
}
