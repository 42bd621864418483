/*
 * Handles a JSON launch payload by starting a game through BqGameHelper when the payload's type
 * field matches one fixed value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.BqGameHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class SceneAdJumpHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String data) {
        // Malformed JSON is caught and ends in false, as does a missing or non-matching type.
        try {
            JSONObject jsonObject = new JSONObject(data);

            String type = jsonObject.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(type)) {

                if (type.equals(StringCipher.encode(""))) {
                    JSONObject jsonExtra = jsonObject.optJSONObject(StringCipher.encode(""));
                    String adId = null;
                    SceneAdPath sceneAdPath = new SceneAdPath();
                    // Without the extra object adId stays null and the path keeps no position id
                    // or code. The game is started with the application context, not the context
                    // passed in.
                    if (jsonExtra != null) {
                            adId = jsonExtra.optString(StringCipher.encode(""));
                        String positionId = jsonExtra.optString(StringCipher.encode(""));
                        String code = jsonExtra.optString(StringCipher.encode(""));
                        sceneAdPath.setPositionId(positionId);
                        sceneAdPath.setCode(code);

                    }
                    BqGameHelper.startGame(SceneAdSdk.getApplication(), adId, sceneAdPath);

                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
