/*
 * Declares the callbacks that drive the personal center page: refresh and load-more completion,
 * empty and error states, network failure messages, user info and withdrawal config, and the three
 * withdrawal outcomes with their text or counts.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * 个人中心
 */
public interface MineView {

    void firstInit();

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();

    void showError();

    void commonNetworkFail(String msg);

    void showFloatJinDouView();

    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig config);

    void withdrawExceedLimit(float money, int todayCount, int todayMaxCount);

    void withdrawFail(String title, String desc);

    void balanceNotEnough(String title, String desc);
}
