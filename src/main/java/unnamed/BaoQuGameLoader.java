/*
 * Starts a game load by submitting the game id and tag through the shared BaoQuGameRepository,
 * then passes the outcome on to a GameLoadCallback.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.GameLoadCallback;
import com.obraren.sceneadsdk.base.common.ad.GameLoader;
import com.obraren.sceneadsdk.base.net.RequestListener;

/**
 * desc   :  暴趣游戏平台加载
 */

public class BaoQuGameLoader implements GameLoader {

    private String gameId;
    private String gameTag;
    private int position;

    public BaoQuGameLoader(String gameId, String gameTag, int position) {
        this.gameId = gameId;
        this.gameTag = gameTag;
        this.position = position;
    }

    @Override
    public void load(GameLoadCallback callback) {
        // The request is sent even when callback is null, and each result branch checks for null
        // before reporting.
        BaoQuGameRepository.getInstance()
                .submitGameInfo(gameId, gameTag, new RequestListener<BaoQuGameResponse>() {

                    @Override
                    public void onFail(String errorMsg) {

                        if (null != callback) {
                            callback.onFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(BaoQuGameResponse response) {

                        if (null != callback) {
                            // The response body is not read: success reports only the position
                            // given to the constructor, so the caller can tell which slot finished
                            // loading.
                            callback.onSuccess(position);
                        }
                    }
                });
    }

}
