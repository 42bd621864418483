/*
 * Application-wide repository that requests notification data through NotificationRequester, turns
 * the JSON reply into a NotificationBean with fastjson, and reports success or failure to a
 * RequestCallback through CallbackHelper. The single instance is created lazily with
 * double-checked locking and keeps only the application context, so a Context passed after the
 * first call is ignored.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.CallbackHelper;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

import org.json.JSONObject;

public class NotificationRepository {

    private final NotificationRequester requestHelper;
    /**
     * volatile is required by the double-checked locking in getInstance, so other threads see a
     * fully built instance.
     */
    private volatile static NotificationRepository instance;
    private Context context;

    private NotificationRepository(Context context) {
        this.context = context.getApplicationContext();
        requestHelper = new NotificationRequester(this.context);
    }

    public static NotificationRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationRepository.class) {
                if (instance == null) {
                    instance = new NotificationRepository(context);
                }
            }
        }
        return instance;
    }

    public void fetchNotification(RequestCallback<NotificationBean> callback) {
        requestHelper.requestNotification(new Response.Listener<JSONObject>() {
                             @Override
                             public void onResponse(JSONObject response) {
                                 NotificationBean bean = JSON.parseObject(response.toString(), NotificationBean.class);

                                 // With a null callback both outcomes are dropped; a null parse
                                 // result is reported as a failure carrying a message from
                                 // StringCipher.
                                 if (callback == null) {return;}

                                 if (bean == null) {
                                     CallbackHelper.notifyFailure(callback, StringCipher.encode(""));
                                 } else {
                                     CallbackHelper.notifySuccess(callback, bean);
                                 }
                             }
                         }, new Response.ErrorListener() {
                             @Override
                             public void onErrorResponse(VolleyError error) {

                                 if (callback == null) {return;}

                                 // Volley's error message can be null and is passed on unchanged.
                                 CallbackHelper.notifyFailure(callback, error.getMessage());
                             }
                         }
        );
    }


}
