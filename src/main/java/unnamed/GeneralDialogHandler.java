/*
 * Parses launch content as JSON and, when a marker field holds one expected value, reads a nested
 * object describing a dialog and asks the support service to open it. canLaunch returns true only
 * after that launch call returns. Content that does not match, or any exception, gives false so
 * another handler can take it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

/**
 * 触发通用弹框
 *
 */

public class GeneralDialogHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String content) {

        try {

            JSONObject jsonObject = new JSONObject(content);

            String key = jsonObject.optString(StringCipher.decrypt(""));

            // The marker must be non-empty and equal one fixed decrypted value; anything else is
            // left to other handlers.
            if (!TextUtils.isEmpty(key) && key.equals(StringCipher.decrypt(""))) {
                JSONObject val = jsonObject.optJSONObject(StringCipher.decrypt(""));

                if (val != null) {

                    // optInt gives 0 and optString gives "" for absent fields, so a dialog with
                    // missing type or ids is still launched with those defaults.
                    int type = val.optInt(StringCipher.decrypt(""));
                    String id = val.optString(StringCipher.decrypt(""));

                    String fromPageId = val.optString(StringCipher.decrypt(""));
                    String fromSourceId = val.optString(StringCipher.decrypt(""));

                    SceneAdPath fromSource = new SceneAdPath(fromPageId, fromSourceId);

                    ISupportService supportService = ServiceLocator.getService(ISupportService.class);
                    supportService.LaunchGeneralDialog(context, type, id, fromSource);

                    return true;

                }
            }

        } catch (Exception e) {
            // Any parse or service exception is printed and ends in the false return below.
            e.printStackTrace();
        }

        return false;
    }
}
