/*
 * Gives modules the Wx login result and the user's creation time, and a call that records the
 * first-day coin reward for a given ad path.
 */
package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 用户信息服务
 */
public interface IUserService {

    WxUserLoginResult getWxUserInfo();

    /**
     * 用户创建时间
     */
    long getUserInfoCTime();

    /**
     * 登记首日金币奖励
     */
    void addJddFirstCoin(SceneAdPath sceneAdPath);
}
