// Stand-in for the Baidu ad SDK (not served): the content feed. Each page holds page-size plain news items of the
// channel (of the requested city on the local channel) and, last, one plain ad; pages come on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    private static final int LOCAL_CHANNEL = 1080;

    private final CPUAdListener listener;
    private int pageSize = 10;
    private CPUAdRequest request;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public interface CPUAdListener {
        void onAdError(String message, int errorCode);

        void onAdLoaded(List<IBasicCPUData> list);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /**
     * personalized and the timeout are ignored, and onAdError never comes; the Baidu SDK fetches
     * each page over the network and reports failures through onAdError.
     */
    public void loadAd(int page, int channelId, boolean personalized) {
        String where = channelId == LOCAL_CHANNEL && request != null && request.city != null ? request.city + " " : "";
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= pageSize; i++) {
            items.add(new IBasicCPUData("news", where + "news " + channelId + "-" + page + "-" + i));
        }
        items.add(new IBasicCPUData("ad", "ad " + channelId + "-" + page));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(items));
    }
}
