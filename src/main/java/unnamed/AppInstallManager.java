/*
 * Tracks downloadable offer apps by package name. It sets each app's status from installed
 * packages, downloads completed in the queue and APK files in the download directory, downloads
 * APKs through a DownloadQueue and installs them. Progress and state changes go to the
 * EventTracker as coded events. Statistics events carry the app's id and version, taken from the
 * list last passed to updateAppList, so nothing is reported before that call or for unknown
 * packages. The context is held weakly, and updateAppList registers the receiver once. release
 * unregisters it and drops every reference, so no other method should be called after it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.u30f0;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用下载、安装管理器
 *
 */
public class AppInstallManager implements ReceiverHelper.ReceiverListener {

    /**
     * Held weakly so this manager does not keep the context alive, which means get() may return
     * null once it has been collected.
     */
    protected WeakReference<Context> contextRef;//应用上下文
    private EventTracker listener;//监听页面的事件交互
    private DownloadQueue downloader;//下载队列任务
    /**
     * Set by updateAppList; findApp searches only this list, so lookups fail until the first
     * update.
     */
    private List<OfferAppInfo> apps;//应用列表
    /**
     * Created on the first updateAppList and reused on later calls, so only one registration
     * exists until release unregisters it.
     */
    private BroadcastReceiver receiver;//广播接收器

    public AppInstallManager(Context context, EventTracker trackListener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = trackListener;
        this.downloader = new DownloadQueue();
    }

    /**
     * 获取下载文件对象
     *
     * @param pkgName 应用包名
     * @return 下载文件
     */
    private File getDownloadFile(String pkgName) {
        // The package name is placed into a format under the download directory, so each package
        // maps to one fixed file that download, status checks and install all share.
        String format = StringCipher.encode("");
        return new File(IConstants.Path.DOWNLOAD_DIR, String.format(Locale.getDefault(), format, pkgName));
    }

    /**
     * 根据包名找到对应应用
     *
     * @param pkgName 应用包名
     * @return 应用信息
     */
    private OfferAppInfo findApp(String pkgName) {
        if (apps == null)
            return null;
        OfferAppInfo app = null;
        for (OfferAppInfo a : apps) {
            // Matching ignores case, and the first match wins if the list holds duplicates.
            if (a.getPackageName().equalsIgnoreCase(pkgName)) {
                app = a;
                break;
            }
        }
        return app;
    }

    /**
     * 上报统计
     *
     * @param eventCode    事件code
     * @param idValue      应用唯一id
     * @param versionValue 应用版本号
     */
    private void reportStat(String eventCode, String idValue, String versionValue) {
        // An empty code, id or version drops the event without notice, and so does a collected
        // context.
        if (TextUtils.isEmpty(eventCode) || TextUtils.isEmpty(idValue) || TextUtils.isEmpty(versionValue))
            return;
        Context context = contextRef.get();
        if (context == null)
            return;
        JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.encode(""), idValue);
            object.put(StringCipher.encode(""), versionValue);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the event is still sent with whatever fields were
            // already put.
            LogUtils.loge(StringCipher.encode(""), e);
        }
        StatisticsManager.getInstance(context).trackEvent(eventCode, object);
    }

    /**
     * 上报统计
     *
     * @param eventCode 事件code
     * @param pkgName   应用包名
     */
    private void reportAppEvent(String eventCode, String pkgName) {
        // 根据包名找到对应应用
        OfferAppInfo app = findApp(pkgName);
        if (app == null)
            return;
        // 上报统计
        reportStat(eventCode, app.getId(), app.getVersion());
    }

    /**
     * 判断文件是否下载完成
     *
     * @param pkgName 应用包名
     */
    public void checkDownloadedFile(String pkgName) {
        // Nothing is sent when the APK is already installed or the file exists; only a missing
        // file leads to the event.
        File file = getDownloadFile(pkgName);
        //检测下载完成的文件是否安装了
        if (DeviceUtils.isApkInstalled(contextRef.get(), file))
            return;
        if (!file.exists() || !file.isFile()) {
            listener.notifyEvent(StringCipher.encode(""), pkgName);
        }
    }

    /**
     * 更新应用列表(默认处理)
     */
    public void updateAppList(List<OfferAppInfo> apps) {
        Context context = contextRef.get();
        //缓存中已下载完成的应用
        Set<String> completed = downloader.getCompletedPackages(context);
        //已安装完成的应用
        List<String> installed = DeviceUtils.getInstalledPackages(context);
        // The list is stored before statuses are set, so findApp later returns the same objects
        // whose status is updated below.
        this.apps = apps;
        OfferAppInfo app;
        JSONArray array = new JSONArray();
        // An installed app gets one of two statuses depending on whether the queue also lists its
        // download as completed. Any other app gets one of two statuses depending on whether its
        // APK file exists.
        for (int i = 0; i < apps.size(); i++) {
            app = apps.get(i);
            String pkgName = app.getPackageName();
            //先判断app是否已安装
            if (installed != null && installed.contains(pkgName)) {
                app.setStatus(StringCipher.encode(completed != null && completed.contains(pkgName) ? ""
                        : ""));
            } else {
                //是否下载完成
                File downloadFile = getDownloadFile(pkgName);
                //判断下载的文件是否存在
                app.setStatus(StringCipher.encode(downloadFile.exists() && downloadFile.isFile() ? ""
                        : ""));
            }
            try {
                // Putting at index i keeps each app at its list position; a failed toJson is only
                // logged.
                array.put(i, app.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringCipher.encode(""), e);
            }
        }
        //创建广播接收器
        if (receiver == null) {
            receiver = ReceiverHelper.register(context, this);
        }
        // The whole list is sent as one JSON array string after every status has been set.
        listener.notifyEvent(StringCipher.encode(""), array.toString());
    }

    /**
     * 下载应用
     *
     * @param downloadUrl 应用下载地址
     * @param pkgName     应用包名
     */
    public void startDownload(String downloadUrl, String pkgName) {
        // The path comes from the same helper that installApp and the status checks use, so they
        // later find this file.
        String downloadPath = getDownloadFile(pkgName).getPath();
        // The download is queued first, and the download statistics event at the end of the method
        // is reported straight away, whatever the download's later outcome.
        downloader.download(downloadUrl, downloadPath, pkgName, new u30f0() {
            @Override
            protected void ⰻ(BaseDownloadTask task) {
                // Reads the package name back from the task tag, because this local variable
                // shadows the outer parameter.
                String pkgName = (String) task.getTag();
                //下载完成
                listener.notifyEvent(StringCipher.encode(""), pkgName);
                //下载成功
                reportAppEvent(StringCipher.encode(""), pkgName);
            }

            // Progress is sent as a percentage string built with float division; for example, 512
            // of 2048 bytes gives "25.0".
            @Override
            protected void ϙ(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                //进行中
                listener.notifyEvent(StringCipher.encode(""), task.getTag(), String.valueOf(soFarBytes * 100.0f / totalBytes));
            }

            // This override only notifies the page with the task tag and sends no statistics
            // event.
            @Override
            protected void ᮎ(BaseDownloadTask task, Throwable e) {
                //出错了
                listener.notifyEvent(StringCipher.encode(""), task.getTag());
            }
        });
        //上报下载统计
        reportAppEvent(StringCipher.encode(""), pkgName);
    }

    /**
     * 安装已下载的应用
     *
     * @param pkgName 应用包名
     */
    public void installApp(String pkgName) {
        Context context = contextRef.get();
        File file = getDownloadFile(pkgName);
        // The install is skipped without notice if the context is gone or the APK file is absent.
        if (context != null && file.isFile()) {
            DeviceUtils.installApk(context, file);
        }
    }

    /**
     * 取消下载
     *
     * @param downloadUrl 应用下载地址
     */
    public void cancelDownload(String downloadUrl) {
        // Cancelling works by URL, while the other methods here work by package name.
        downloader.cancel(downloadUrl);
    }

    /**
     * 释放资源
     */
    public void release() {
        // 释放下载队列资源
        if (downloader != null) {
            // Each field is set to null after it is freed, so a second call finds nothing left to
            // release.
            downloader.release();
            downloader = null;
        }
        // 释放广播接收器
        if (receiver != null) {
            // The receiver is unregistered only while the context is still alive, but the weak
            // reference is cleared either way.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            receiver = null;
        }
        // 释放应用列表资源
        if (apps != null) {
            // This also empties the caller's list, because the same list object was stored in
            // updateAppList.
            apps.clear();
            apps = null;
        }
        // 释放监听器资源
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Starts from a default event code. It switches to one of two codes, depending on whether the
     * APK file exists, only when the context is alive and the permission is granted. The page is
     * notified in every case.
     */
    @Override
    public void checkInstallStatus(String pkgName) {
        // 上下文
        Context context = contextRef.get();
        //更新安装状态
        String eventCode = StringCipher.encode("");
        if (context != null && ContextCompat.checkSelfPermission(context, StringCipher.encode("")) == PackageManager.PERMISSION_GRANTED) {
            //先判断apk文件是否存在
            File downloadFile = getDownloadFile(pkgName);
            if (downloadFile.exists() && downloadFile.isFile()) {
                eventCode = StringCipher.encode("");
            } else {
                //apk文件不存在
                eventCode = StringCipher.encode("");
            }
        }
        listener.notifyEvent(eventCode, pkgName);
    }

    public void openAppSettings() {
        // 上下文
        Context context = contextRef.get();
        // 打开应用设置页
        Intent intent = new Intent(StringCipher.encode(""));
        // The URI uses this app's own package name, not the package of an offered app.
        Uri uri = Uri.fromParts(StringCipher.encode(""), context.getPackageName(), null);
        intent.setData(uri);
        // A failure to start the activity is only printed.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkAppStatus(String pkgName) {
        // 上下文
        Context context = contextRef.get();
        // Nothing is sent when the app is installed or playable; otherwise the code is chosen the
        // same way as in checkInstallStatus.
        if (context != null) {
            // 判断是否已安装或者可试玩
            if (!DeviceUtils.isAppInstalled(context, pkgName) && !DeviceUtils.isAppPlayable(context, pkgName)) {
                //更新安装状态
                String eventCode = StringCipher.encode("");
                if (ContextCompat.checkSelfPermission(context, StringCipher.encode("")) == PackageManager.PERMISSION_GRANTED) {
                    //先判断apk文件是否存在
                    File downloadFile = getDownloadFile(pkgName);
                    if (downloadFile.exists() && downloadFile.isFile()) {
                        eventCode = StringCipher.encode("");
                    } else {
                        //apk文件不存在
                        eventCode = StringCipher.encode("");
                    }
                }
                listener.notifyEvent(eventCode, pkgName);
            }
        }
    }

    @Override
    public void onAppInstalled(String pkgName) {
        // 根据包名找到对应应用
        OfferAppInfo app = findApp(pkgName);
        // Install broadcasts for packages not in the current list are ignored, so neither the
        // notification nor the statistics event is sent.
        if (app == null)
            return;
        // 通知结果
        listener.notifyEvent(StringCipher.encode(""), pkgName);
        // 上报安装统计
        reportStat(StringCipher.encode(""), app.getId(), app.getVersion());
    }
}
