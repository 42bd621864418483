// Stand-in for the CM game SDK's bean of the same name (the SDK is not served): its called member only; it keeps the
// server's JSON as it came.
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * 游戏分栏：服务器下发的原样 JSON；是否取自服务器不随数据序列化
 */
@JsonAdapter(RawJsonBean.Adapter.class)
public class CmGameClassifyTabsInfo extends RawJsonBean {

    private transient boolean fromRemote;

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
