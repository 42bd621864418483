package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

/**
 * 用户信息服务
 */
public interface IUserService {

    WxUserLoginResult getWxUserInfo();

    /**
     * 用户创建时间
     */
    long getUserInfoCTime();
}
