/*
 * Records guide completion by forwarding the flag to GuideRewardStore, and exposes a static
 * progress count that starts at zero.
 */
package com.quavafen.stepaward.module.dialog.guide;

import unnamed.GuideRewardStore;

/**
 * 新手引导奖励
 */
public class GuideRewardUtils {

    private static int sProgressCount;

    /**
     * 记下新手引导是否已完成
     */
    public static void setIsFinishGuide(boolean finish) {
        GuideRewardStore.setFinishGuide(finish);
    }

    public static int getProgressCount() {
        return sProgressCount;
    }
}
