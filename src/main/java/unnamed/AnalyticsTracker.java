/*
 * Static helpers that turn app actions into analytics events: most build a JSONObject from
 * StatisticsKeys names and their arguments, then hand an event name and that object to
 * trackSensors, which sends it through the shared SensorsDataAPI instance. trackEvent can route an
 * event to SdkStatistics instead, and trackUserPermission and trackCancellation choose that route.
 * registerLoginState sets a super property instead of sending an event. The builders catch their
 * own exceptions and print the trace, so a failed put drops that one event without reaching the
 * caller.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据埋点
 */
public class AnalyticsTracker {

    /**
     * A null dlgState does not fail here: org.json's put removes the key for a null value, so the
     * event is sent without dlg_state.
     */
    public static void trackNpDialog(String dlgState) {
        try {
            JSONObject object = new JSONObject();
            object.put(StatisticsKeys.dlgEnter,"客户端");
            object.put(StatisticsKeys.dlgState, dlgState);

            trackSensors("np_dialog", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackRetainWithdraw(String state) {
        try {
            JSONObject object = new JSONObject();
            object.put(StatisticsKeys.windowType, state);
            trackSensors("retain_withdraw", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用事件
     *
     */
    public static void trackEvent(String event, JSONObject object, boolean useSDK) {
        // A null or empty name returns before either backend is touched, and a null payload
        // becomes an empty object. With useSDK true the event goes to SdkStatistics, bound to the
        // application from Utils.getApp(); with false it goes to Sensors. Nothing here catches
        // exceptions from either backend.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (object == null) {
            object = new JSONObject();
        }
        if(useSDK){
            com.obraren.sceneadsdk.statistics.SdkStatistics.create(Utils.getApp()).upload(event,object);
        }else {
            trackSensors(event, object);
        }
    }

    public static void trackStartPage(String state) {
        try {
            JSONObject object = new JSONObject();
            object.put(StatisticsKeys.activityState, state);
            trackSensors("Start_page", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送埋点
     *
     * @param event 事件名称
     * @param object 事件的参数，该参数可为null，该情况下，发送无参数的埋点
     */
    public static void trackSensors(String event, JSONObject object) {
        // The null payload is swapped for an empty object so that track always receives a
        // properties object.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (object == null) {
            object = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(event, object);
    }

    /**
     * 签到
     */
    public static void trackSignIn(String state, String enter) {
        // Passes false for the totals flag, so the two -1 values are never written into the
        // payload.
        sendSignInEvent(state, enter, false, -1, -1);
    }

    public static void trackXiaomanScene(String state, String scene, String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StatisticsKeys.enterState,state);
            jsonObject.put(StatisticsKeys.enterScene,scene);
            jsonObject.put(StatisticsKeys.enterSource,source);
            trackSensors("xiaoman_scene",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 主开屏广告
     */
    public static void trackOpenScreenAd(String state) {
        try {
            JSONObject object = new JSONObject();
            object.put(StatisticsKeys.osAdsTypes, "主开屏");
            object.put(StatisticsKeys.osAdsEvent, state);
            trackSensors("openscreen_ads", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户权限状态
     *
     * @param key    权限
     * @param granted 权限状态
     */
    public static void trackUserPermission(String key, boolean granted) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The permission name itself becomes the property key, e.g. key "camera" with granted
            // true gives {"camera":true}. A null key makes put throw, which is caught, and no
            // event is sent.
            jsonObject.put(key, granted);
            // useSDK true sends this event through SdkStatistics instead of Sensors.
            trackEvent("user_permission", jsonObject,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入壁纸页
     */
    public static void trackWallpaperLaunch(String key, String value) {
        try {
            JSONObject object =  new JSONObject();
            object.put(key,value);
            trackSensors("table_wallpaper_launch",object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册是否登录状态
     */
    public static void registerLoginState(boolean loginState) {
        try {
            JSONObject object = new JSONObject();
            object.put("is_login", loginState);
            // A super property is attached by the Sensors SDK to events tracked after this call;
            // nothing is sent now.
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户点击
     */
    public static void trackClick(String valueName){
        try {
            JSONObject object  = new JSONObject();
            object.put(StatisticsKeys.clickElement,valueName);
            trackSensors("SA_Click",object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 壁纸奖励
     */
    public static void trackWallpaperReward(String key, String value) {
        try {
            JSONObject object =  new JSONObject();
            object.put(key,value);
            trackSensors("wallpaper_reward",object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackWithdraw03(String type, int process) {
        try {
            JSONObject object =  new JSONObject();
            object.put(StatisticsKeys.withdraw03Type, type);
            object.put(StatisticsKeys.withdraw03Progress, process);
            trackSensors("withdraw_03",object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到
     */
    public static void trackSignInWithStats(String state, String enter, int totalSignInDay, int todayAccumulationTime) {
        sendSignInEvent(state, enter, true, totalSignInDay, todayAccumulationTime);
    }

    public static void trackTabView(String tabName, String tabState) {
        try {
            JSONObject object =  new JSONObject();
            object.put(StatisticsKeys.tabViewName, tabName);
            object.put(StatisticsKeys.tabViewState, tabState);
            // tabView serves as the event name here, not as a property key.
            trackSensors(StatisticsKeys.tabView,object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app点击
     * @param page 页面
     * @param ckModule 模块
     */
    public static void trackAppClick(String page,String ckModule){
        // The object is created outside the try, so the event is still sent if a put fails,
        // missing the fields after the failure. contentid is always an empty string.
        JSONObject object = new JSONObject();
        try {
            object.put(StatisticsKeys.page, page);
            object.put(StatisticsKeys.ckModule, ckModule);
            object.put(StatisticsKeys.contentId, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackSensors("app_click", object);
    }

    /**
     * 签到
     */
    private static void sendSignInEvent(String state, String enter, boolean hasTotalStatistics, int totalSignInDay, int todayAccumulationTime) {
        try {
            JSONObject object =  new JSONObject();
            object.put(StatisticsKeys.signInState, state);
            object.put(StatisticsKeys.signInEnter, enter);
            // Only trackSignInWithStats sets this flag. For example, (s, e, 7, 3) adds total_day 7
            // and sign_in_times 3, while trackSignIn sends only state and entry, both to
            // jbb_sign_in.
            if (hasTotalStatistics) {
                object.put(StatisticsKeys.totalDay, totalSignInDay);
                object.put(StatisticsKeys.signInTimes, todayAccumulationTime);
            }
            trackSensors("jbb_sign_in",object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackWithdrawActivity(String windowName, String windowType){
        try {
            JSONObject object = new JSONObject();
            object.put(StatisticsKeys.windowName, windowName);
            object.put(StatisticsKeys.windowType, windowType);
            trackSensors("new_withdraw_activity", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销场景事件
     */
    public static void trackCancellation(String state){
        try {
            JSONObject object = new JSONObject();
            object.put(StatisticsKeys.cancellationState, state);
            // Like trackUserPermission, this goes through SdkStatistics and not Sensors.
            trackEvent("cancellation_utils",object,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
