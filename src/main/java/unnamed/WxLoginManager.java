/*
 * Keeps the current user's login state: the last parsed login result, the WeChat and Alipay
 * binding flags, and a ctime value persisted in KeyValueStore. requestLoginResult answers from the
 * cached result when there is one. Otherwise it queues the caller's listeners and starts at most
 * one fetch, whose success or error handler notifies the whole queue and then empties it.
 * loginWithWx and fetchBindWeixinInfo post WeChat user data and also refresh the cached result.
 * postUserField and postUserFieldSecond refuse to send until some result is cached.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.KeyValueStore;
import com.obraren.sceneadsdk.base.utils.ServerTimeUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 微信登陆
 *
 */
public class WxLoginManager implements IUserService {

    private final CoinRequest api;
    /**
     * Written by handleLoginResponse, handleLoginInfo and handleUserLoginResult; fetchUserInfo
     * parses a result but never stores it here.
     */
    private WxUserLoginResult userLoginResult;
    private static final String prefsName = StringCipher.encode("");
    private static final String ctimeKey = StringCipher.encode("");

    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Read from storage in the constructor, so getCtime has a value before any response arrives.
     */
    private long ctime;
    /**
     * The two lists are filled and cleared together; while they are non-empty a login fetch is in
     * flight. Copy-on-write lists let the loops run safely even if a callback adds a listener.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;

    public WxLoginManager(Context context) {
        this.api = new CoinRequest(context);
        this.successListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        ctime = KeyValueStore.open(StringCipher.encode("")).decodeLong(StringCipher.encode(""));
    }

    /**
     * 判断本地是否绑定支付宝（接口请求完成才能判断）
     */
    public boolean isBindAli() {
        return bindAliFlag;

    }

    /**
     * 请求用户信息
     */
    public void fetchUserInfo(final Response.Listener<WxUserLoginResult> responseListener,
                              final Response.ErrorListener errorListener) {
        api.fetchUserInfo(response -> {
            if (responseListener != null) {
                // Hands the parsed result only to the caller; no cached state or flag changes
                // here.
                responseListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, volleyError -> {
            if (errorListener != null) {
                LogUtils.logw(null, StringCipher.encode("") + volleyError.getMessage());
                errorListener.onErrorResponse(volleyError);
            }
        });
    }

    /**
     * 上传微信用户信息，返回登录结果
     */
    public void loginWithWx(WxLoginResult result,
                            Response.Listener<WxUserLoginResult> responseListener,
                            Response.ErrorListener errorListener) {


        // A null result fails at once through errorListener, with no request sent.
        if (result == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringCipher.encode("")));
            }
            return;
        }
        WxLoginResult.UserInfo wxUserInfo = result.getUserInfo();

        // Nickname and icon fall back to empty strings when the result carries no user info.
        String nickName = "";
        String icon = "";
        if (wxUserInfo != null) {
            nickName = wxUserInfo.getNickName();
            icon = wxUserInfo.getIconUrl();
        }
        String openId = result.getOpenId();
        String unionId = result.getUnionId();

        api.postWxUserInfo(icon, nickName, openId, unionId,
                response -> handleLoginResponse(responseListener, response),
                volleyError -> {
                    LogUtils.loge(null, StringCipher.encode("") + volleyError.getMessage());
                    if (errorListener != null) {
                        errorListener.onErrorResponse(volleyError);
                    }
                });

    }

    /**
     * 解析登录结果
     */
    private void handleLoginResponse(Response.Listener<WxUserLoginResult> responseListener, JSONObject response) {

        LogUtils.logi(null, StringCipher.encode("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());

        if (userLoginResult != null) {
            // Can only set bindWeixinFlag to true, never clear it; handleUserLoginResult, by
            // contrast, assigns both flags outright.
            if (userLoginResult.isBindWeixinFlag()) {
                bindWeixinFlag = true;
            }
        }


        if (responseListener != null) {
            responseListener.onResponse(userLoginResult);
        }

    }

    public long getCtime() {
        return ctime;
    }

    private void saveCtime(long newCtime) {
        // Zero counts as absent: e.g. with 1000 stored, a response ctime of 0 keeps 1000 in memory
        // and in storage.
        if (newCtime == 0) {

            return;
        }

        ctime = newCtime;
        KeyValueStore.open(prefsName).encode(ctimeKey, ctime);

    }

    /**
     * 此用户是否绑定微信
     */
    public boolean isBindWeixin() {
        return bindWeixinFlag;
    }

    /**
     * 拉取用户信息（用作判断是否绑定微信）
     */
    public void fetchBindWeixinInfo(String iconUrl, String nickName, String openId, String unionId) {
        // Once binding is known, no further request is made; failures of this request are only
        // logged and reach no caller.
        if (bindWeixinFlag) {
            LogUtils.logi(null, StringCipher.encode(""));
            return;
        }

        api.postWxUserInfo(iconUrl, nickName, openId, unionId,
                response -> handleLoginInfo(response), volleyError -> {
                    LogUtils.loge(null, StringCipher.encode("") + volleyError.getMessage());
                });

    }

    private void handleLoginInfo(JSONObject response) {

        LogUtils.logi(null,  StringCipher.encode("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());

        if (userLoginResult != null) {
            if (userLoginResult.isBindWeixinFlag()) {
                bindWeixinFlag = true;
            }
        }

    }

    public void requestLoginResult(Response.Listener<WxUserLoginResult> successListener,
                                   Response.ErrorListener errorListener) {
        // A cached result is returned at once, so only the first successful fetch ever reaches the
        // network.
        if (userLoginResult != null) {
            if (successListener != null) {
                successListener.onResponse(userLoginResult);
            }
            return;
        }

        // 已有请求在进行中时只登记监听，等待该请求回调
        if (!successListeners.isEmpty() || !errorListeners.isEmpty()) {
            // Null listeners are still queued; the notify loops skip them.
            successListeners.add(successListener);
            errorListeners.add(errorListener);
            LogUtils.logi(null, StringCipher.encode(""));
        }else {
            successListeners.add(successListener);
            errorListeners.add(errorListener);
            // Only the first queued caller starts the fetch; later callers wait for its outcome.
            api.fetchLoginResult(
                    response -> handleUserLoginResult(response),
                    volleyError -> onLoginError(volleyError));
        }

    }

    private void handleUserLoginResult(JSONObject response) {
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null) {
            // On a parsed result, marks the device logged in, replaces both bind flags, updates
            // server time and saves ctime.
            DeviceActivateManager.getInstance().setLoggedIn(true);
            bindWeixinFlag = userLoginResult.isBindWeixinFlag();
            bindAliFlag = userLoginResult.isBindAliFlag();
            ServerTimeUtils.setServerTime(userLoginResult.getCurrentTimeStamp());
            saveCtime(userLoginResult.getCtime());
        }

        // Every queued success listener gets the same result. Clearing afterwards lets the next
        // call either use the cache or start a fresh fetch.
        for (Response.Listener<WxUserLoginResult> successListener : successListeners) {
            if (successListener != null) {
                successListener.onResponse(userLoginResult);
            }
        }

        successListeners.clear();
        errorListeners.clear();
    }

    private void onLoginError(VolleyError volleyError) {
        // Leaves any earlier cached result as it was. Clearing the queues lets the next
        // requestLoginResult start a new fetch.
        DeviceActivateManager.getInstance().setLoggedIn(false);
        for (Response.ErrorListener errorListener :  errorListeners) {
            if (errorListener != null) {
                errorListener.onErrorResponse(volleyError);
            }
        }

        successListeners.clear();
        errorListeners.clear();

    }

    public WxUserLoginResult getUserLoginResult() {
        return this.userLoginResult;
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        // IUserService view of the cached result; null until a login response has been parsed.
        return getUserLoginResult();
    }

    @Override
    public long getUserInfoCTime() {
        return getCtime();
    }

    /**
     * 登记首日金币奖励：代码没有给出它的接口或字段（FirstCoinConfigParser 只交来页面路径和参数），
     * 这里不猜，不发请求
     */
    @Override
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
    }

    /**
     * 提交用户某个字段信息，未登录时直接回调失败
     *
     * @param fieldValue       字段值
     * @param responseListener 返回监听
     * @param errorListener    失败监听
     */
    public void postUserField(String fieldValue, Response.Listener<JSONObject> responseListener,
                              Response.ErrorListener errorListener) {
        // Fails synchronously when no login result is cached; errorListener is called directly
        // here.
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringCipher.encode("")));
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Sends a one-entry parameter map through postEntries, and the listeners receive its raw
        // JSON response.
        paramsMap.put(StringCipher.encode(""), fieldValue);
        api.postEntries(paramsMap, responseListener, errorListener);
    }

    /**
     * 提交用户某个字段信息，未登录时直接回调失败
     *
     * @param fieldValue       字段值
     * @param responseListener 返回监听
     * @param errorListener    失败监听
     */
    public void postUserFieldSecond(String fieldValue, Response.Listener<JSONObject> responseListener,
                                    Response.ErrorListener errorListener) {
        // Follows the same guard and single-entry request as postUserField.
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringCipher.encode("")));
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put(StringCipher.encode(""), fieldValue);
        api.postEntries(paramsMap, responseListener, errorListener);
    }

}
