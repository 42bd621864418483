/*
 * Downloads a promoted app's package, opens the installer and reports promoted-app events.
 * DownloadStatusUtils guards each download URL: startDownload returns early while the URL is
 * marked as downloading and sets the mark before starting. The listener then either marks the URL
 * downloaded or clears the mark, so a later call can try again.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.u30f0;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadStatusUtils;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 直客广告推广应用的下载与统计
 */
public class MustangManager {

    private static volatile MustangManager instance;

    private final Context context;

    private MustangManager(Context context) {
        // Keeps the application Context so the singleton never holds an Activity such as
        // ConfirmDownloadActivity.
        this.context = context.getApplicationContext();
    }

    public static MustangManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangManager.class) {
                if (instance == null) {
                    instance = new MustangManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报推广应用的一个事件
     */
    public void trackEvent(String event, String packageName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("packageName", packageName);
        } catch (JSONException ignored) {
        }
        StatisticsManager.getInstance(context).trackEvent(event, properties);
    }

    /**
     * 下载推广应用的安装包，下载完成后打开安装界面
     */
    public void startDownload(AdPlanDto adPlanDto) {
        // Requires the plan's download info to be non-null; ConfirmDownloadActivity checks this
        // before calling.
        CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
        String url = info.getDownloadUrl();
        if (DownloadStatusUtils.isDownloading(url)) {
            return;
        }
        DownloadStatusUtils.setDownloading(url, true);
        // The file is named after the package, e.g. com.foo.bar is saved as com.foo.bar.apk in the
        // download directory, so a second download of the same package writes the same file.
        File file = new File(IConstants.Path.DOWNLOAD_DIR, info.getPackageName() + ".apk");
        FileDownloader.getImpl().create(url).setPath(file.getPath()).setListener(new u30f0() {
            @Override
            protected void ⰻ(BaseDownloadTask task) {
                // This override records the URL as downloaded (which also clears its downloading
                // mark) and opens the installer on the saved file.
                DownloadStatusUtils.setDownloaded(url);
                DeviceUtils.installApk(context, file);
            }

            @Override
            protected void ᮎ(BaseDownloadTask task, Throwable e) {
                // This override only clears the downloading mark, which lets a later startDownload
                // for the URL go ahead.
                DownloadStatusUtils.setDownloading(url, false);
            }
        }).start();
    }
}
