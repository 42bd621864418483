/*
 * Reports login state by reading the boolean stored under KEY_LOGGED_IN, passing false as the
 * default.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.tool.utils.SharedPrefsHelper;

public class UserUtils {

    /**
     * 登录状态存在这个键下
     */
    public static final String KEY_LOGGED_IN = "user_logged_in";

    public static boolean isLoggedIn() {
        return SharedPrefsHelper.getBoolean(KEY_LOGGED_IN, false);
    }
}
