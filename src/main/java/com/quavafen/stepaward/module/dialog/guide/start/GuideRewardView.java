/*
 * Declares the page callbacks finishWatchAd and updateUserInfo; GuideRewardPresenter calls
 * updateUserInfo with the fetched UserInfo.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * 新手引导奖励页
 */
public interface GuideRewardView {

    void finishWatchAd();

    void updateUserInfo(UserInfo userInfo);
}
