// Stand-in for the CM game SDK's bean of the same name (the SDK is not served): its called members only.
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * 退出时推荐的游戏；是否取自服务器不随数据序列化
 */
public class CmQuitRecommendInfo {

    private transient boolean fromRemote;
    private List<QuitRecommendItemBean> quitGameList;

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    public void setQuitGameList(List<QuitRecommendItemBean> quitGameList) {
        this.quitGameList = quitGameList;
    }

    /** 一个推荐的游戏 */
    public static class QuitRecommendItemBean {
    }
}
