/*
 * Gson fills gameInfo from the JSON field named data; if the response has no such field,
 * getGameInfo returns null.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏信息
 */
public class GameInfoResponse extends BaseResponse {

    @SerializedName("data")
    private CmGameSdkInfo gameInfo;

    public CmGameSdkInfo getGameInfo() {
        return gameInfo;
    }
}
