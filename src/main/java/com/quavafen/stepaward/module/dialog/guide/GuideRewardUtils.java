package com.quavafen.stepaward.module.dialog.guide;

/**
 * 新用户引导奖励的进度
 */
public class GuideRewardUtils {

    private static int sProgressCount;

    public static int getsProgressCount() {
        return sProgressCount;
    }
}
