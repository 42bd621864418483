/*
 * Launch handler that parses a JSON payload and, when its task type equals one fixed encoded
 * value, credits a first-day coin through IUserService. The page path and params come from a
 * nested object. canLaunch returns false in every case, including after the reward call and after
 * any parsing error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

/**
 * 首日金币奖励
 */
public class FirstCoinConfigParser extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String taskType = jsonObject.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(taskType) && taskType.equals(StringCipher.encode(""))) {
                JSONObject taskTypeParams = jsonObject.optJSONObject(StringCipher.encode(""));
                SceneAdPath adPath = new SceneAdPath();
                // If the nested object is absent, an empty SceneAdPath is still passed and the
                // reward call still happens.
                if (taskTypeParams != null) {
                    adPath.setPagePath(taskTypeParams.optString(StringCipher.encode(""), ""));
                    adPath.setPageParams(taskTypeParams.optString(StringCipher.encode(""), ""));
                }
                ServiceLocator.getService(IUserService.class).addJddFirstCoin(adPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
