/*
 * Decides from a JSON response whether to show a new-user dialog, and shows it through the located
 * ISupportService when the answer is yes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

public class NewUserDialogHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String appId = jsonObject.optString(StringCipher.encode(""));
            // An empty or mismatched id rejects the response before the nested data object is
            // examined.
            if (TextUtils.isEmpty(appId) || !appId.equals(StringCipher.encode(""))) {
                return false;
            }

            JSONObject data = jsonObject.optJSONObject(StringCipher.encode(""));
            if (data != null) {
                ISupportService supportService = ServiceLocator.getService(ISupportService.class);
                supportService.showZjtxNewUserDialog(data.optString(StringCipher.encode("")));
                // The dialog is requested before returning true, so true means showing has already
                // started.
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception is printed and falls through to false.
            e.printStackTrace();
        }

        return false;
    }
}
