/*
 * Wraps the Sensors Data analytics SDK. initialize builds the SDK configuration from the feature
 * provider's server URL and optionally starts collection. It then registers one-time profile
 * values and super properties, installs a track callback and an event listener, turns on
 * auto-tracking and records installation. startCollection enables collection, sets the distinct ID
 * from the product tag and loads remote product properties. Those properties are filtered into
 * super properties; each rejected or truncated entry is queued in the static pendingEvents list,
 * and the queue is replayed as events two seconds after a successful load. The other public
 * methods build small JSON payloads for the SDK's track or registerSuperProperties.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.router.RouterProviderManager;
import com.obraren.tool.utils.ThreadUtils;
import com.obraren.tool.utils.WidgetLogger;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.quavafen.stepaward.base.utils.ChannelUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppPrefs2;
import unnamed.ProductInfoRequester;
import unnamed.ProductTagProvider;
import unnamed.RouteService;

/**
 * 神策统计
 */
public class StatisticsTracker {
    /**
     * Preference flag that guards profileSetOnce. It reads as true until initialize stores false
     * after the first profile write.
     */
    private static final String firstLaunchKey = StringCipher.encode(""); 
    private static final String installKey = StringCipher.encode("");  
    private static final String TAG = StatisticsTracker.class.getSimpleName();
    /**
     * Shared static queue. filterProperties and isValidKey append to it, and the delayed replay in
     * loadRemoteProperties iterates it; this class only appends and reads.
     */
    private static List<PendingEvent> pendingEvents = new ArrayList<>();//未筛选的key或value值长度异常的事件集合
    /**
     * Used with matches(), so the whole key must fit the pattern, ignoring case.
     */
    private final static Pattern keyPattern = Pattern.compile(StringCipher.encode(""),
            Pattern.CASE_INSENSITIVE);

    /**
     * Does nothing for a null context. Otherwise it hands the application context to the
     * requester, and the callbacks below run when the product info query finishes.
     */
    private static void loadRemoteProperties(final Context context) {
        if (context == null) return;
        ProductInfoRequester.getInstance(context.getApplicationContext()).queryPrdInfo(new IResponse<JSONObject>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure the error is only logged: no remote super properties are registered
                // and the pending queue is not replayed.
                WidgetLogger.log(StringCipher.encode("") + errorCode + StringCipher.encode("") + errorMessage);
            }

            @Override
            public void onSuccess(JSONObject data) {
                // filterProperties runs before the delayed task is scheduled, so every entry it
                // queues is already in pendingEvents when the replay reads it.
                SensorsDataAPI.sharedInstance().registerSuperProperties(filterProperties(data));

                // After 2000 ms, the single value object is overwritten with each queued entry's
                // key and value, and track is called once per entry.
                ThreadUtils.runDelayed(() -> {
                    try {
                        org.json.JSONObject value = new org.json.JSONObject();
                        for (PendingEvent item : pendingEvents) {
                            value.put(StringCipher.encode(""), item.getKey());
                            value.put(StringCipher.encode(""), item.getValue());
                            /*脏key和脏value 对应的多个事件集合*/
                            track(StringCipher.encode(""), value);
                        }
                    } catch (JSONException e) {
                        // A JSONException from put ends the loop, so entries after the failing one
                        // are not sent.
                        e.printStackTrace();
                    }
                }, 2000);
            }
        });
    }

    /**
     * All sharedInstance() calls below come after startWithConfigOptions. If enableDataCollect is
     * false, collection is disabled in the options and startCollection is skipped, so no distinct
     * ID or remote properties are set here.
     */
    public static void initialize(final Application application, boolean enableDataCollect, boolean enableLog) {
        // 功能 Provider 的路由是隐藏的字符串，找不到时没有上报地址，事件只记在本地
        RouteService featureProvider = RouterProviderManager.getInstance().getFeatureProvider();
        // A null provider gives a null server URL, so events are only kept locally. In debug mode
        // the provider's debug URL is used, otherwise its production URL.
        SAConfigOptions options = new SAConfigOptions(featureProvider == null ? null : DeviceUtils.isDebugMode() ? featureProvider.getDebugServerUrl() : featureProvider.getServerUrl());
        options.enableHeatMap(true);//开启点击图
        options.enableLog(enableLog);//日志打开
        if (!enableDataCollect) {
            options.disableDataCollect();//禁用采集
        }
        // 这一版 SDK 由 startWithConfigOptions 按配置初始化
        SensorsDataAPI.startWithConfigOptions(application, options);
        // 初始化之后开启采集
        if (enableDataCollect) {
            // Runs after startWithConfigOptions because startCollection goes through
            // sharedInstance().
            startCollection(application);
        }
        // Read once and reused in the profile and twice in the super properties.
        String channel = ChannelUtils.getChannel(application);
        // Any exception in this block is swallowed. A null feature provider, for example, stops it
        // before the profile or any super property is registered.
        try {
            /*注册个人化信息*/
            org.json.JSONObject profile = new org.json.JSONObject();
            profile.put(StringCipher.encode(""), RouterProviderManager.getInstance().getFeatureProvider().getProductCode());
            profile.put(StringCipher.encode(""), channel);
            profile.put(StringCipher.encode(""), AppUtils.getAppName());
            /*个人化信息设置只有第一次有效*/
            if (SharedPrefsHelper.getBoolean(firstLaunchKey, true)) {
                // The flag defaults to true and is stored as false right after this call, so the
                // profile is written only on the first launch that reaches here.
                SensorsDataAPI.sharedInstance().profileSetOnce(profile);
                SharedPrefsHelper.putBoolean(firstLaunchKey, false);
            }

            org.json.JSONObject superProperties = new org.json.JSONObject();
            /*注册超级属性*/
            superProperties.put(StringCipher.encode(""), RouterProviderManager.getInstance().getFeatureProvider().getProductCode());
            superProperties.put(StringCipher.encode(""), channel);
            // Records whether a network token existed at initialization; nothing in this class
            // updates it later.
            superProperties.put(StringCipher.encode(""), !TextUtils.isEmpty(NetworkConfig.getToken()));
            superProperties.put(StringCipher.encode(""), RouterProviderManager.getInstance().getPayProvider().getPrdId());
            superProperties.put(StringCipher.encode(""), AppPrefs2.getValue());
            superProperties.put(StringCipher.encode(""), String.valueOf(AppUtils.getAppVersionCode()));
            /*真实渠道号*/
            superProperties.put(StringCipher.encode(""), channel);
            /*对应apk打包的真实的versionCode*/
            superProperties.put(StringCipher.encode(""), AppUtils.getAppVersionCode());
            // The module's compile-time constant (303), registered alongside the version code that
            // AppUtils reads from the installed package.
            superProperties.put(StringCipher.encode(""), BuildConfig.VERSION_CODE);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
        }

        // For either of the two event names, this fires at most once per day of year. For example,
        // if the stored day is 0 and today is 45, it sends product info, flushes after 300 ms and
        // stores 45; later events that day compare 45 with 45 and skip. Returning true lets every
        // event through.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack(){
            @Override
            public boolean onTrackEvent(String eventName, org.json.JSONObject eventProperties) {
                if ((eventName.equals(StringCipher.encode("")) || eventName.equals(StringCipher.encode(""))) &&
                        Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != SharedPrefsHelper.getInt(StringCipher.encode(""), 0)) {
                    ProductInfoRequester.getInstance(application).sendPrdInfo();
                    ThreadUtils.runDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                    SharedPrefsHelper.putInt(StringCipher.encode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                }

                return true;
            }
        });
        // Schedules a flush one second after any event whose checked field has the expected value.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(org.json.JSONObject event) {
                try {
                    // getString throws if the field is missing; that is caught below, so such
                    // events trigger no flush.
                    if (event.getString(StringCipher.encode("")).equals(StringCipher.encode(""))) {
                        /*延迟1s发送*/
                        ThreadUtils.runDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Login, logout, identify and anonymous-ID reset have no handling; these overrides
            // only satisfy the interface.
            @Override
            public void login() {
            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });
        /*是否开启日志*/
        SensorsDataAPI.sharedInstance().enableLog(enableLog);
        /*开启自动采集*/
        enableAutoTrack();
        /*设置激活*/
        trackInstall();
        /*点击图已在初始化的配置里开启；这一版 SDK 没有 React Native 自动采集*/
    }

    /**
     * 设置一个属性值
     */
    public static void setSuperProperty(String value) {
        // Each call registers the given value under the same fixed key.
        try {
            org.json.JSONObject superProperties = new org.json.JSONObject();
            /*注册超级属性*/
            superProperties.put(StringCipher.encode(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables app start, app end and screen-view auto-tracking, then extends screen views to
     * fragments. An exception is only printed.
     */
    private static void enableAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            /*$AppStart*/
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            /*$AppEnd*/
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            /*$AppViewScreen*/
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            /*设置fragment也可以捕捉到*/
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty event name drops the event. A null payload becomes an empty object, so the
     * SDK always gets non-null properties.
     */
    public static void track(String eventName, org.json.JSONObject data) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (data == null) data = new org.json.JSONObject();
        SensorsDataAPI.sharedInstance().track(eventName, data);
    }

    /**
     * 跟踪WebView
     */
    public static void trackWebView(WebView webView) {
        // A null WebView is ignored.
        if (webView == null) {
            return;
        }

        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }

    /**
     * Sends three properties, the third always an empty string, through track. A JSONException is
     * printed and the event is still sent with whatever was put.
     */
    public static void trackKeyValue(String key, String value) {
        org.json.JSONObject attr = new org.json.JSONObject();
        try {
            attr.put(StringCipher.encode(""), key);
            attr.put(StringCipher.encode(""), value);
            attr.put(StringCipher.encode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(StringCipher.encode(""), attr);
    }

    /**
     * 1. 清理properties冗余的key-value(value比较长)
     * 2. valueType有限制
     */
    private static org.json.JSONObject filterProperties(com.alibaba.fastjson.JSONObject properties) {
        // A null input yields an empty object. Only keys that pass isValidKey and the type check
        // are copied into the result, with over-long strings truncated first.
        org.json.JSONObject newProperties = new org.json.JSONObject();
        if (properties == null) return newProperties;
        for (Iterator<String> iterator = properties.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (!isValidKey(key)) continue;
            try {
                Object value = properties.get(key);
                // Allowed values are CharSequence, Number, org.json JSONArray, Boolean and Date. A
                // fastjson array or nested object fails this check and is queued. A null value
                // reaches value.toString() in the else branch, throws, and is queued by the catch.
                if (value instanceof CharSequence || value instanceof Number || value instanceof JSONArray || value instanceof Boolean || value instanceof Date) {

                } else {
                    pendingEvents.add(new PendingEvent(key, StringCipher.encode("") + key + StringCipher.encode("") + value.toString() + StringCipher.encode("")));
                    continue;
                }

                // One fixed key allows 1024 * 16 - 2 = 16382 characters. A 20000-character string
                // keeps its first 16382 characters plus a suffix, and the original is queued.
                if (StringCipher.encode("").equals(key)) {/*该key对应的value值长度不能超过16382*/
                    if (value instanceof String && ((String) value).length() > 1024 * 16 - 2) {
                        // The truncated string is written back into the source map, so the copy
                        // into newProperties below picks it up.
                        properties.put(key, ((String) value).substring(0, 1024 * 16 - 2) + StringCipher.encode(""));
                        pendingEvents.add(new PendingEvent(key, StringCipher.encode("") + key + StringCipher.encode("") + value.toString() + StringCipher.encode("")));
                    }
                } else {/*其他key对应的value值长度不能大于8k*/
                    // Any other key allows 8191 characters. A 9000-character string keeps its
                    // first 8191 characters plus a suffix, and is also logged and queued.
                    if (value instanceof String && ((String) value).length() > 8191) {
                        properties.put(key, ((String) value).substring(0, 8191) + StringCipher.encode(""));
                        WidgetLogger.log(StringCipher.encode("") + key + StringCipher.encode("") + value.toString() + StringCipher.encode(""));
                        pendingEvents.add(new PendingEvent(key, StringCipher.encode("") + key + StringCipher.encode("") + value.toString() + StringCipher.encode("")));
                    }
                }
                newProperties.put(key, properties.get(key));
            } catch (Exception e) {
                // Any exception drops this key from the result and queues a shorter entry naming
                // it.
                pendingEvents.add(new PendingEvent(key, StringCipher.encode("") + key + StringCipher.encode("")));
            }
        }
        return newProperties;
    }

    /**
     * Checking a key has a side effect: a null or empty key queues a fixed placeholder entry, and
     * a key that fails the pattern queues an entry naming it. Both cases return false.
     */
    private static boolean isValidKey(String key) {
        if (key == null || key.length() < 1) {
            pendingEvents.add(new PendingEvent(StringCipher.encode(""), StringCipher.encode("")));
            return false;
        }

        if (keyPattern.matcher(key).matches()) {
            return true;
        }

        pendingEvents.add(new PendingEvent(key, StringCipher.encode("") + key + StringCipher.encode("")));
        return false;
    }

    /**
     * 开启采集数据
     */
    public static void startCollection(Context context) {
        // Collection is enabled first, then the distinct ID is set from the product tag and the
        // remote properties are loaded. initialize calls this only when collection is enabled;
        // other callers can use it to enable collection later.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        /** 设置唯一ID */
        SensorsDataAPI.sharedInstance().identify(ProductTagProvider.getProductTag(context));
        loadRemoteProperties(context);
    }

    /**
     * 跟踪一个简单的事件
     */
    public static void trackSimpleEvent(String name, String detail) {
        // Omits the detail when it is null or empty and always adds the SDK level as a string. It
        // calls the SDK's track directly, bypassing the empty-name guard in track.
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put(StringCipher.encode(""), name);
            if (!StringUtils.isEmpty(detail)) {
                data.put(StringCipher.encode(""), detail);
            }
            data.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪版本相关的事件
     */
    public static void trackVersionEvent(String name, String detail) {
        // Same payload shape as trackSimpleEvent, sent under the event name given here.
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put(StringCipher.encode(""), name);
            if (!StringUtils.isEmpty(detail)) {
                data.put(StringCipher.encode(""), detail);
            }
            data.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.encode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪安装
     */
    private static void trackInstall() {
        // Called at the end of every initialize, after auto-tracking is set up.
        SensorsDataAPI.sharedInstance().trackInstallation(StringCipher.encode(""));
    }

    /**
     * 超级标识
     */
    public static void setSuperFlag(boolean isResult) {
        // Registers the boolean under one fixed super-property key on each call.
        try {
            org.json.JSONObject superProperties = new org.json.JSONObject();
            /*注册超级属性*/
            superProperties.put(StringCipher.encode(""), isResult);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable key and value pair queued by the property filters. The key is the offending property
     * key or a placeholder, and the value is the message that the delayed replay sends.
     */
    public static class PendingEvent {
        private String key;
        private String value;

        public PendingEvent(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
