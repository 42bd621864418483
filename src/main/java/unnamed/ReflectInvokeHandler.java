/*
 * Decides whether a JSON launch string names a reflective call and, if so, performs it. canLaunch
 * reads an action type and a payload object from the content. On a matching type it either invokes
 * a static method found by name, passing the Activity and two payload strings, or, without an
 * Activity, logs and records a statistics event. Any thrown exception, including a JSON parse
 * failure, makes it return false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ReflectInvokeHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String content) {

        try {
            JSONObject object = new JSONObject(content);
            String actionType = object.optString(StringCipher.decode(""));
            JSONObject payload = object.optJSONObject(StringCipher.decode(""));

            if (!TextUtils.isEmpty(actionType)) {
                if (actionType.equals(StringCipher.decode(""))) {

                    // The target method takes an Activity, so a plain Context cannot be passed;
                    // the else branch still returns true, marking the content as handled.
                    if (context instanceof Activity) {

                        // A missing payload object makes this throw NullPointerException, which
                        // the outer catch turns into false.
                        String firstArg = payload.optString(StringCipher.decode(""));
                        String secondArg = payload.optString(StringCipher.decode(""));

                        Class cls = Class.forName(StringCipher.decode(""));
                        Method method = cls.getDeclaredMethod(StringCipher.decode(""),Activity.class,String.class,String.class);
                        // setAccessible lets a non-public method be called, and the null receiver
                        // means the method must be static.
                        method.setAccessible(true);
                        method.invoke(null, context, firstArg, secondArg);

                        return true;
                    } else {

                        String msg = StringCipher.decode("");
                        LogUtils.loge(null, msg);

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringCipher.decode(""), StringCipher.decode(""));
                            jsonObject.put(StringCipher.decode(""), msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsManager.getInstance(context).trackEvent(StringCipher.decode(""), jsonObject);
                        return true;
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringCipher.decode(""));
            }
        }
        return false;
    }
}
