/*
 * Handles a JSON launch request. If its method field matches one expected value, it builds an
 * Intent from the request's parameter object and passes it to the support service's idiom-answer
 * launch, returning true. Any other input, and any exception, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

public class IdiomAnswerLauncher extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String data) {
        try {
            JSONObject dataObj = new JSONObject(data);
            // optString gives "" for a missing key, so the isEmpty check rejects requests that
            // have no method field.
            String method = dataObj.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(method) && method.equals(StringCipher.encode(""))) {
                Intent intent = new Intent();
                // optJSONObject returns null when the parameter key is missing or is not an
                // object.
                LaunchIntentHelper.applyParams(intent, dataObj.optJSONObject(StringCipher.encode("")));
                LaunchIntentHelper.putExtra(intent, StringCipher.encode(""), null);
                ISupportService service = ServiceLocator.getService(ISupportService.class);
                // The service comes from ServiceLocator; any exception thrown here is caught below
                // and turns into a false result.
                service.launchIdiomAnswer(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
