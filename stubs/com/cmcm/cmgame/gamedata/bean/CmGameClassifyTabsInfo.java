// Stand-in for the CM game SDK's bean of the same name (the SDK is not served): its called member only.
package com.cmcm.cmgame.gamedata.bean;

/**
 * 游戏分栏；是否取自服务器不随数据序列化
 */
public class CmGameClassifyTabsInfo {

    private transient boolean fromRemote;

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
