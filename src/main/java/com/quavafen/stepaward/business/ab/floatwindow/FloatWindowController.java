/*
 * Fetches the floating window A/B setting and decides from it whether to show the window. load
 * requests the floating window path and hands the parsed bean, or null on failure, to the caller's
 * callback. isBlocked and shouldShow then judge that bean.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

import unnamed.ApiUrls;

/**
 * 浮窗的 AB 配置：从服务器取，取不到时不显示浮窗
 */
public class FloatWindowController {

    private static final FloatWindowController INSTANCE = new FloatWindowController();

    public interface LoadCallback {
        /**
         * @param bean 浮窗配置，请求失败时为 null
         */
        void onLoad(FloatWindowABBean bean);
    }

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void load(LoadCallback callback) {
        // The URL is built by NetworkConfig from the floating window path, and both outcomes reach
        // the callback exactly once through onLoad.
        RequestBuilder.build(NetworkConfig.getUrl(ApiUrls.AbTestApi.floatingWindowPath)).execute(new IResponse<FloatWindowABBean>() {
            @Override
            public void onFailure(String code, String msg) {
                callback.onLoad(null);
            }

            @Override
            public void onSuccess(FloatWindowABBean data) {
                callback.onLoad(data);
            }
        });
    }

    /**
     * 没有配置时不显示浮窗
     */
    public boolean isBlocked(FloatWindowABBean bean) {
        return bean == null;
    }

    public boolean shouldShow(FloatWindowABBean bean) {
        // Needs a bean and a positive count, e.g. times 0 or a failed load both give false, while
        // isBlocked checks only for a missing bean.
        return bean != null && bean.getTimes() > 0;
    }
}
