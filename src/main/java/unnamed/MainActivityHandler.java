/*
 * Launch handler that parses the content as JSON and, when its action-type field equals a fixed
 * value from StringCipher, starts the host app's configured main activity in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;

public class MainActivityHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String actionType = jsonObject.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(actionType) && actionType.equals(StringCipher.encode(""))) {
                if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                    // 使用配置的MainActivity打开app
                    Intent mainIntent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                    // NEW_TASK is needed because the given Context may be an application context
                    // rather than an Activity.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }
                // A matching action returns true even when no main activity class is configured,
                // so the content counts as handled without anything being started.
                return true;
            }
        } catch (Exception ignored) {
        }

        // Malformed JSON, a missing or different action, and any exception thrown by startActivity
        // all end here.
        return false;
    }
}
