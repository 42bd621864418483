package com.quavafen.stepaward.business.utils;

/**
 * 应用运行时的状态
 */
public class AppStateHolder {

    /**
     * 已签到天数
     */
    public static int signDays;

    /**
     * 当前是否选中签到 tab
     */
    public static boolean signTabSelected;
}
