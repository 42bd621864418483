/*
 * Writes one boolean under a fixed key through SharedPrefsHelper; nothing in this class reads the
 * flag back.
 */
package unnamed;

import com.obraren.tool.utils.SharedPrefsHelper;

/**
 * 新手引导奖励的本地记录
 */
public class GuideRewardStore {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finish_guide";

    public static void setFinishGuide(boolean finish) {
        SharedPrefsHelper.putBoolean(KEY_FINISH_GUIDE, finish);
    }
}
