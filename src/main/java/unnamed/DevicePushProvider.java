/*
 * Routed provider that picks one vendor push channel for the device and starts it. initPush reads
 * the stored push type and turns type 1 into 4 when Heytap push is supported. It then asks
 * AuditChecker: only a successful reply with status true keeps that type, while a failed call, a
 * false status or unparsable JSON falls back to type 1. initDevicePush maps the type to a vendor
 * initializer and sends unmatched types to Getui. Because initGeTui reads appContext, init must
 * run before any Getui start.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obraren.stepaward.push.PushHelper;
import com.obraren.stepaward.push.PushRegistry;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.GTPushService;
import com.obraren.tool.router.RouterProviderManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.PushTypeUtils;
import com.obraren.tool.utils.WidgetLogger;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = ServicePaths.PUSH_SERVICE_PATH)
public class DevicePushProvider implements ProviderApi {

    /**
     * Set by init and read by initGeTui, so it stays null until init has run.
     */
    private Context appContext;

    /**
     * The main process is the one whose process name equals the package name. Xiaomi registration
     * runs only there.
     */
    private boolean isMainProcess(Context context) {
        return context.getPackageName().equals(ProcessNameUtils.getProcessName(context));
    }
    /**
     * Example: type 1 on a device where isSupportPush() is true becomes 4, which routes to
     * initOppoPush. Any other type, or 1 without Heytap support, passes through unchanged.
     */
    private int adjustPushType(Context context, int pushType) {
        // 支持oppo推送时，默认类型改用oppo推送
        if (1 == pushType && HeytapPushManager.isSupportPush()) {
            return 4;
        }
        return pushType;
    }
    @Override
    public void clear() {
        PushHelper.reset();
    }

    @Override
    public void init(Context appContext) {
        // Keeping the application context avoids holding on to an Activity the caller may pass.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Proceeds only when the stored push type is 3 and a pay provider is registered. The Xiaomi
     * app id and key both come from that provider.
     */
    public void initXiaomiPush(Context context) {
        if (PushTypeUtils.getPushType() != 3){
            WidgetLogger.log("pushLog","init xiaomi push not");
            return;
        }
        WidgetLogger.log("pushLog","init xiaomi push");
        // 配置 Provider 的路由是隐藏的字符串：找不到它时没有 appId，不注册
        if (RouterProviderManager.getInstance().getPayProvider() == null) {
            return;
        }
        MiPushClient.registerPush(
                context,
                RouterProviderManager.getInstance().getPayProvider().getXiaomiAppId(),
                RouterProviderManager.getInstance().getPayProvider().getXiaomiAppKey());
        // Sends Xiaomi SDK logs to WidgetLogger. Errors keep only the message and drop the
        // Throwable, and debug output is discarded.
        Logger.setLogger(context, new PushLogger() {
            @Override
            public void log(String content) {
                WidgetLogger.log("小米推送", content);
            }

            @Override
            public void logError(String content, Throwable t) {
                WidgetLogger.log("pushLog", "小米推送" + content);
            }

            @Override
            public void logDebug(String content) {

            }
        });
    }

    /**
     * Unlike the Xiaomi path, this does not check the stored push type. It only needs a pay
     * provider for the Meizu id and key.
     */
    public void initMeizuPush(Context context) {
        if (RouterProviderManager.getInstance().getPayProvider() == null) {
            return;
        }
        PushManager.register(context,
                RouterProviderManager.getInstance().getPayProvider().getMeizuAppId(),
                RouterProviderManager.getInstance().getPayProvider().getMeizuAppKey());
    }

    /**
     * Starts local push only when the stored type is 2, the same value that routes here from
     * initDevicePush.
     */
    public void initLocalPush(Context context) {
        if (PushTypeUtils.getPushType()!=2){
            return;
        }
        PushHelper.startLocalPush(context);
    }

    @Override
    public void initPush(Context context) {
        // The application context is captured for the callback's failure path. The success path
        // passes the original context on.
        final Context appCtx = context.getApplicationContext();
        int pushType = PushTypeUtils.getPushType();
        WidgetLogger.log("pushLog","type : " + pushType);
        // Heytap is initialised before adjustPushType queries its support flag. Its debug mode
        // follows DeviceUtils.isDebug().
        HeytapPushManager.init(context, DeviceUtils.isDebug());
        pushType = adjustPushType(appCtx, pushType);
        // Copied into a final local because pushType was reassigned, and the anonymous callback
        // can only capture effectively final variables.
        final int finalPushType = pushType;
        AuditChecker.getInstance(appCtx).checkAudit(finalPushType, new IResponse<String>() {
            @Override
            public void onFailure(String errorId, String msg) {
                // 审核接口失败默认个推
                WidgetLogger.log("pushLog","获取过审状态失败,默认使用个推，msg : " + msg);
                initDevicePush(appCtx, 1);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    WidgetLogger.log("pushLog","initDevicePush:" + result);
                    JSONObject resultObject = new JSONObject(result);
                    // getBoolean throws JSONException when status is missing or not a boolean.
                    // That lands in the catch and falls back to type 1.
                    boolean isPass = resultObject.getBoolean("status");
                    if (isPass){
                        // 审核通过，使用对应的厂商推送
                        initDevicePush(context, finalPushType);
                    }else{
                        // 审核未通过，走个推
                        initDevicePush(context, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initDevicePush(context, 1);
                }
            }
        });
    }

    /**
     * The numbers mean 2 local, 3 Xiaomi, 4 Heytap/Oppo, 5 Meizu and 6 vivo. Any other value,
     * including 1, starts Getui.
     */
    public void initDevicePush(Context context, int pushType) {
        WidgetLogger.log("pushLog", "initDevicePush:" + pushType);
        switch (pushType) {
            case 2:
                initLocalPush(context);
                break;
            case 4:
                initOppoPush(context);
                break;
            case 3:
                // In a non-main process type 3 initialises no push channel at all.
                if (isMainProcess(context)) {
                    initXiaomiPush(context);
                }
                break;
            case 5:
                // 如果是魅族
                initMeizuPush(context);
                break;
            case 6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initVivoPush(context);
                } else {
                    // 小于23，就使用个推推送
                    initGeTui();
                }
                break;
            default:
                // 默认使用个推
                initGeTui();
                break;
        }
    }

    /**
     * Uses the stored appContext rather than a passed one, so init must already have run.
     */
    public void initGeTui() {
        //初始化个推
        com.igexin.sdk.PushManager.getInstance().initialize(appContext, GTPushService.class);

        // 注册个推接收推送消息service
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(appContext, GTPushReceiverIntentService.class);
    }

    public void initVivoPush(Context context) {
        PushClient.getInstance(context).initialize();
        // A code of 0 means success, and only then is the registration id read. An empty id is not
        // saved. Ids are stored under 6, the same number that selects vivo.
        PushClient.getInstance(context).turnOnPush(code -> {
            if (code == 0) {
                String regId = PushClient.getInstance(context).getRegId();
                WidgetLogger.log("pushLog", "Vivo turnOnPush success  " + regId);
                if (!TextUtils.isEmpty(regId)) {
                    PushRegistry.getInstance(context).saveRegId(6, regId);
                }
            } else {
                WidgetLogger.log("pushLog", "Vivo turnOnPush fail  ");
            }
        });
    }

    public void initOppoPush(Context context) {
        try {
            Log.e("pushLog", "initOppoPush");
            // From API 26 notifications need a channel. One is created using the package name as
            // both its id and its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //设置渠道
                NotificationChannel channel = new NotificationChannel(context.getPackageName(), context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }

            // The Oppo key and secret come from the pay provider. A missing provider throws inside
            // this try, so the catch below ends the method without registering.
            HeytapPushManager.register(context,
                    RouterProviderManager.getInstance().getPayProvider().getOppoAppKey(),
                    RouterProviderManager.getInstance().getPayProvider().getOppoAppSecret(),
                    new ICallBackResultService() {
                        @Override
                        public void onRegister(int responseCode, String registerID) {
                            WidgetLogger.log("pushLog", "oppo推送 responseCode" + responseCode);
                            // A response code of 0 saves the id under type 4. On any other code
                            // the second argument is logged as the message.
                            if (responseCode == 0) {
                                //成功
                                WidgetLogger.log("pushLog", "oppo注册成功 registerId:" + registerID);
                                PushRegistry.getInstance(context).saveRegId(4, registerID);
                            } else {
                                //失败
                                WidgetLogger.log("pushLog", "oppo注册失败 responseCode=" + responseCode + ",msg=" + registerID);
                            }
                        }

                        // The remaining callbacks are required by ICallBackResultService and do
                        // nothing here.
                        @Override
                        public void onUnRegister(int responseCode) {
                        }

                        @Override
                        public void onGetPushStatus(int responseCode, int status) {
                        }

                        @Override
                        public void onGetNotificationStatus(int responseCode, int status) {
                        }

                        @Override
                        public void onSetPushTime(int responseCode, String pushTime) {
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
