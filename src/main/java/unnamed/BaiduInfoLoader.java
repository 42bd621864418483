/*
 * Wraps the Baidu NativeCPUManager to load a paged content feed. The constructor checks the
 * config, builds the result listener and configures the manager, and each loadNextPage call
 * requests the following page. Loaded items are wrapped as BaiduInfoData with the content config
 * and passed to the InfoNativeListener under the slot id, and errors go to the same listener.
 * loadNextPage and the error callback share the page counter.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentLog;
import com.obraren.content.baidu.R;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoNativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载资讯信息流对象
 */
public final class BaiduInfoLoader {

    /**
     * Stays null when the config is missing or has no app id, which turns loadNextPage into a
     * no-op.
     */
    private NativeCPUManager cpuManager;

    private int slotId;

    /**
     * 页数 ，如果需要使用分页功能（加载第二页，  加载第三页等。。。然后在加载更多回调中执行加载下一页数据 ）
     */
    private int pageIndex = 0;

    public BaiduInfoLoader(Activity activity, ContentAdRequestConfig config, InfoNativeListener listener) {
        // A null config returns without telling the listener and without creating a manager.
        if (config == null) {
            return;
        }
        slotId = config.getChannelId();
        // 广告位参数
        String appId = config.getSourceId();
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onLoadedContentError("请在后台配置资源位(百度appId)");
            }
            ContentLog.e("info_baidu", "请在后台配置资源位(百度appId)");
            return;
        }
        CpuAdListenerAdapter cpuListener = new CpuAdListenerAdapter() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                // A null or empty batch produces no listener callback at all.
                if (ads != null && !ads.isEmpty()) {
                    ArrayList<InfoData> infos = new ArrayList<>();
                    for (IBasicCPUData ad : ads) {
                        BaiduInfoData info = new BaiduInfoData(ad);
                        info.setConfig(config.getContentConfig());
                        infos.add(info);
                    }
                    if (listener != null) {
                        listener.onLoadedContent(String.valueOf(slotId), infos);
                    }
                }
            }


            @Override
            public void onAdError(String message, int code) {
                ContentLog.e("info_baidu", "请求错误无内容&广告" + code + " : " + message);
                if (listener != null) {
                    // A host-resolution failure in the message is mapped to the localized
                    // network-error string; any other message is passed on unchanged.
                    if (!TextUtils.isEmpty(message) && message.contains("java.net.UnknownHostException: Unable to resolve host")) {
                        listener.onLoadedContentError(OuterIdHelper.getAppContext().getString(R.string.content_sdk_error_message_network_error));
                    } else {
                        listener.onLoadedContentError(message);
                    }
                }
                // Undoes the increment made by loadNextPage, so after page 1 fails the next call
                // asks for page 1 again rather than page 2.
                pageIndex--;
            }

        };
        cpuManager = new NativeCPUManager(activity, appId, cpuListener);
        cpuManager.setPageSize(config.getPageSize());
        cpuManager.setRequestTimeoutMillis(config.getRequestTimeout());
        cpuManager.setRequestParameter(config.buildAdRequest());
    }


    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        if (cpuManager == null) {
            return;
        }
        // The pre-increment makes the first request page 1, because pageIndex starts at 0.
        cpuManager.loadAd(++pageIndex, slotId, true);
    }

}
