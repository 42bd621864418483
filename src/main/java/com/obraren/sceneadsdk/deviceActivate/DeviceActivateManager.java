/*
 * Holds one eagerly created instance that writes the login flag through SharedPrefsHelper under
 * UserUtils.KEY_LOGGED_IN, the key that UserUtils.isLoggedIn reads back.
 */
package com.obraren.sceneadsdk.deviceActivate;

import com.obraren.tool.utils.SharedPrefsHelper;
import com.quavafen.stepaward.business.utils.UserUtils;

/**
 * 设备的激活与登录状态
 */
public class DeviceActivateManager {

    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记下用户是否已登录：应用从 {@link UserUtils#isLoggedIn()} 读它
     */
    public void setLoggedIn(boolean loggedIn) {
        SharedPrefsHelper.putBoolean(UserUtils.KEY_LOGGED_IN, loggedIn);
    }
}
