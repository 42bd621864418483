/*
 * Handles a launch request given as JSON text: when its type field matches the expected value it
 * builds an Intent for the wheel screen and opens it through ISupportService, found with
 * ServiceLocator. canLaunch both decides and acts, returning true only after openWheel has been
 * called, false for any other type, and false for invalid JSON or any exception along the way,
 * whose stack trace is printed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

public class WheelUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String content) {
        try {
            JSONObject contentObj = new JSONObject(content);
            String type = contentObj.optString(StringCipher.encode(""));
            // The empty check only guards the equals call; a missing type reads as an empty string
            // from optString.
            if (!TextUtils.isEmpty(type) && type.equals(StringCipher.encode(""))) {
                JSONObject wheelObj = contentObj.optJSONObject(StringCipher.encode(""));
                Intent intent = new Intent();
                SceneAdPath path = new SceneAdPath();
                // Without a nested object the Intent still gets an empty SceneAdPath and no config
                // bean.
                if (wheelObj != null) {
                    // The nested object is converted to text and parsed again by fastjson into a
                    // WheelConfigBean, which is stored in the Intent.
                    WheelConfigBean wheelConfigBean = JSON.parseObject(wheelObj.toString(), WheelConfigBean.class);
                    intent.putExtra(StringCipher.encode(""), wheelConfigBean);
                    String adPositionType = wheelObj.optString(StringCipher.encode(""));
                    String adPositionId = wheelObj.optString(StringCipher.encode(""));
                    path.setAdPositionType(adPositionType);
                    path.setAdPositionId(adPositionId);

                    // Extra values are copied from the same nested object after the bean and path
                    // are set.
                    LaunchIntentHelper.fillFromJson(intent, wheelObj);
                }
                intent.putExtra(StringCipher.encode(""), path);
                // An extra is put with a null value through LaunchIntentHelper rather than
                // straight on the Intent.
                LaunchIntentHelper.putExtra(intent, StringCipher.encode(""), null);


                // A ServiceLocator that returns no service throws here and is caught below, giving
                // false.
                ServiceLocator.getService(ISupportService.class).openWheel(context, intent);

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
