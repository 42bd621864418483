package com.obraren.sceneadsdk.base.beans.wx;

/**
 * 微信登录用户信息
 */
public class WxUserLoginResult {

    private String currentIp;
    private String currentCity;

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
