/*
 * Launch handler that, when the content's JSON action type equals a fixed value, takes the nested
 * data object and asks the ISupportService from ServiceLocator to show a sign-in dialog. The
 * dialog receives that object's JSON text and a SceneAdPath built from two of its fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

public class SignInDialogHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String actionType = jsonObject.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(actionType) && actionType.equals(StringCipher.encode(""))) {
                JSONObject dataObject = jsonObject.optJSONObject(StringCipher.encode(""));
                if (dataObject != null) {
                    String signInJsonStr = dataObject.toString();

                    String positionId = dataObject.optString(StringCipher.encode(""));
                    String path = dataObject.optString(StringCipher.encode(""));
                    SceneAdPath sceneAdPath = new SceneAdPath(positionId, path);

                    // 开始弹出签到框
                    ISupportService supportService = ServiceLocator.getService(ISupportService.class);
                    supportService.showSignInDialog(signInJsonStr, sceneAdPath);

                    // True only when the action matches and the data object exists; a matching
                    // action without a data object falls through to false.
                    return true;
                }
            }
        } catch (Exception e) {
            // Parse errors and any exception from the service lookup or the dialog call are
            // printed and lead to false.
            e.printStackTrace();
        }
        return false;
    }
}
