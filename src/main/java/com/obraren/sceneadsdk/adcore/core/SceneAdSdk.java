/*
 * Static entry point of the SDK: init stores the application and parameters, registers service
 * implementations in ServiceLocator and starts a background service, and the other methods read
 * that stored state. Before init, isDebug falls back to false and getPrdid to null, while
 * triggerBehavior and notifyWebPageMessage use the stored application directly and so need init
 * first. launch builds a new chain of LaunchHandle objects on every call and gives the launch text
 * to its head.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import c.x.s.InsideGuideService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraren.sceneadsdk.adcore.ad.controller.AdDataController;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.SceneAdService;
import com.obraren.sceneadsdk.base.services.SdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.bucket.BucketManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDownloadUrlHandler;
import unnamed.AppContextHolder;
import unnamed.DisabledAdGate;
import unnamed.FirstCoinConfigParser;
import unnamed.GeneralDialogHandler;
import unnamed.IdiomAnswerLauncher;
import unnamed.InsideGuideManager;
import unnamed.LaunchHandle;
import unnamed.MainActivityHandler;
import unnamed.NewUserDialogHandler;
import unnamed.NoOpUrlHandler;
import unnamed.ReflectInvokeHandler;
import unnamed.SceneAdJumpHandler;
import unnamed.SignInDialogHandler;
import unnamed.WakeupFunctionService;
import unnamed.WheelUrlHandler;

public class SceneAdSdk {

    /**
     * 用户行为上报的事件名
     */
    private static final String BEHAVIOR_EVENT = "behavior";

    /**
     * 发给 H5 页面的消息：以 tag 为 action 的本地广播，消息放在这个 extra 里
     */
    public static final String EXTRA_WEB_MESSAGE = "webMessage";

    /**
     * Assigned in init and read by the upload and broadcast helpers; null before init.
     */
    private static Application application;
    private static SceneAdParams params;
    private static MdidInfo mdidInfo;
    private static boolean disableAndroidId;
    private static String activityChannel;

    /**
     * 在application中进行调用
     */
    public static void init(Application app, SceneAdParams sceneAdParams) {
        // Params must be stored before the last line of init, because setEnabled reads isDebug,
        // which consults params.
        application = app;
        params = sceneAdParams;
        ServiceLocator.register(ISdkConfigService.class, new SdkConfigService());
        ServiceLocator.register(IModuleSceneAdService.class, new SceneAdService());
        ServiceLocator.register(FunctionWakeup.class, new WakeupFunctionService());
        ServiceLocator.register(FunctionInsideGuide.class, InsideGuideManager.getInstance(app));
        try {
            app.startService(new Intent(app, InsideGuideService.class));
        } catch (IllegalStateException e) {
            // 应用在后台启动时（Android O 起）不能启动服务：引导等下次启动
            LogUtils.logw(InsideGuideService.TAG, e.getMessage());
        }
        AppContextHolder.init(app);
        AppContextHolder.setEnabled(isDebug());
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static String getPrdid() {
        return params != null ? params.getPrdid() : null;
    }

    /**
     * 活动渠道：没有设置时为空，用 {@link #getCurChannel()}
     */
    public static String getActivityChannel() {
        return activityChannel;
    }

    /**
     * 应用配置的渠道
     */
    public static String getCurChannel() {
        // Read from BucketManager's config on every call rather than cached here.
        return BucketManager.getConfig().getChannel();
    }

    /**
     * 签好的请求体：整段 JSON 编码后作为一个参数发出
     */
    public static String signRequestBody(String body) {
        // Delegates to EncodeUtils.encrypt with the body unchanged; no key or extra field is added
        // here.
        return EncodeUtils.encrypt(body);
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    /**
     * 上报一次用户行为（行为类型与其值）
     */
    public static void triggerBehavior(int behaviorType, String value) {
        // Example: behaviorType 3 with value "x" produces {"behaviorType":3,"value":"x"}, uploaded
        // under the event name behavior.
        JSONObject data = new JSONObject();
        try {
            data.put("behaviorType", behaviorType);
            data.put("value", value);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is uploaded and the caller is not told.
            return;
        }
        // AdDataController is looked up with the stored application, which is null if init has not
        // run.
        AdDataController.getInstance(application).upload(BEHAVIOR_EVENT, data);
    }

    /**
     * 通知 H5 页面一条消息
     */
    public static void notifyWebPageMessage(String tag, String message) {
        // Receivers registered through LocalBroadcastManager for the action tag get the message
        // under EXTRA_WEB_MESSAGE; the broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(tag).putExtra(EXTRA_WEB_MESSAGE, message));
    }

    /**
     * 按跳转内容打开 SDK 的功能：内容依次交给跳转处理链上的每一环，直到有一环处理了它。
     * 代码里没有给出各环的先后，这里按类名排列
     */
    public static void launch(Context context, String launchParams) {
        // A new set of handlers is created on every call, so no chain state carries over from one
        // launch to the next.
        LaunchHandle[] handles = {new AdDownloadUrlHandler(), new DisabledAdGate(), new FirstCoinConfigParser(),
                new GeneralDialogHandler(), new IdiomAnswerLauncher(), new MainActivityHandler(), new NewUserDialogHandler(),
                new NoOpUrlHandler(), new ReflectInvokeHandler(), new SceneAdJumpHandler(), new SignInDialogHandler(),
                new WheelUrlHandler()};
        // Links each handler to the one after it. With 12 handlers this makes 11 links: i=1 joins
        // handles[0] to handles[1], and so on up to i=11, which joins handles[10] to handles[11].
        // The last handler is left with no next handler.
        for (int i = 1; i < handles.length; i++) {
            handles[i - 1].setNextLaunchHandle(handles[i]);
        }
        // Only the head is called here; passing the launch text along the chain is left to each
        // handler's doLaunch.
        handles[0].doLaunch(context, launchParams);
    }
}
