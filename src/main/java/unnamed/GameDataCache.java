/*
 * Holds four pieces of game SDK data in static volatile fields, so a value written on one thread
 * is seen by reads on any other. Each field is null until its setter runs, and a setter replaces
 * the whole object rather than merging into it.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;

/**
 * 游戏数据在内存中的一份
 */
public class GameDataCache {

    private static volatile CmGameSdkInfo gameSdkInfo;
    private static volatile CmGameClassifyTabsInfo classifyTabsInfo;
    private static volatile CmGameAdConfig adConfig;
    private static volatile CmQuitRecommendInfo quitRecommendInfo;

    /**
     * Returns null until setGameSdkInfo has been called.
     */
    public static CmGameSdkInfo getGameSdkInfo() {
        return gameSdkInfo;
    }

    public static void setGameSdkInfo(CmGameSdkInfo info) {
        gameSdkInfo = info;
    }

    public static CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

    public static void setClassifyTabsInfo(CmGameClassifyTabsInfo info) {
        classifyTabsInfo = info;
    }

    public static void setAdConfig(CmGameAdConfig config) {
        adConfig = config;
    }

    public static void setQuitRecommendInfo(CmQuitRecommendInfo info) {
        quitRecommendInfo = info;
    }
}
