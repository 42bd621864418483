/*
 * Public fields with matching getters and no setters, so values are assigned directly to the
 * fields; times are held as long values, and unset fields are null, 0 or false.
 */
package com.obraren.sceneadsdk.base.beans.wx;

/**
 * 微信登录用户信息：服务器给出的用户创建时间、绑定状态、服务器时间与用户所在的 IP 和城市
 */
public class WxUserLoginResult {

    public String currentIp;
    public String currentCity;
    public long ctime;
    public boolean bindWeixinFlag;
    public boolean bindAliFlag;
    public long currentTimeStamp;

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }
}
