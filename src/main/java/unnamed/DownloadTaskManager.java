/*
 * Starts downloads through the system DownloadManager and, when one finishes, looks up its local
 * file and passes it to DeviceUtils.installApk. One instance exists at a time: building it
 * registers a package broadcast receiver and a download-complete receiver, and two lists track
 * outstanding work. Each finished download removes its info string from pendingPaths. A matching
 * package broadcast removes a name from watchedPackages. When both lists are empty, the receivers
 * are unregistered, all state is cleared and the instance is dropped. The next getInstance then
 * builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.quavafen.stepaward.base.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器
 * 通过系统 DownloadManager 下载文件，并监听下载完成广播和指定包的广播
 */
public class DownloadTaskManager {

    /**
     * volatile so the double-checked creation in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile DownloadTaskManager instance;
    private Context context;
    private DownloadManager downloadManager;
    /**
     * Maps the id returned by enqueue to the caller's info string, so the completion broadcast,
     * which carries only the id, can find which pending entry to remove.
     */
    private ConcurrentHashMap<Long, String> downloadKeys;
    private List<String> pendingPaths;
    /**
     * Holds info strings for persistent downloads, so the manager stays registered until a package
     * broadcast names that same string.
     */
    private List<String> watchedPackages;
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;

    private DownloadTaskManager(Context context) {
        // The application context is kept rather than an Activity, because this singleton and its
        // receivers outlive any single screen.
        this.context = context.getApplicationContext();
        pendingPaths = Collections.synchronizedList(new ArrayList<>());
        watchedPackages = Collections.synchronizedList(new ArrayList<>());
        downloadKeys = new ConcurrentHashMap<>();
        // Receivers are live from construction, so the listening starts as soon as getInstance is
        // first called, before any download is queued.
        registerReceivers();
    }

    /**
     * Called after each removal from either list; with both empty it tears the manager down, so
     * later broadcasts are no longer received.
     */
    private void stopIfIdle() {
        if (pendingPaths.isEmpty() && watchedPackages.isEmpty()) {
            releaseResources();
        }
    }

    /*
     * 释放资源
     * 释放后不再监听下载完成和包的广播
     */
    public static void destroy() {
        if (instance != null) {
            instance.releaseResources();
        }
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction()
                          .equals(StringCipher.encode(""))) {
                    String packageName =
                            intent.getData()
                                  .getSchemeSpecificPart();
                    // Only names added through a persistent download are acted on; any other
                    // package in the broadcast is ignored.
                    if (watchedPackages.contains(packageName)) {
                        DeviceUtils.onPackageRemoved(context,
                                packageName);
                        watchedPackages.remove(packageName);
                        stopIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringCipher.encode(""));
        packageFilter.addDataScheme(StringCipher.encode(""));
        context.registerReceiver(packageReceiver, packageFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction()
                          .equals(StringCipher.encode(""))) {
                    // -1 is the fallback when the extra is absent; the query then matches no row,
                    // filePath stays null and nothing is installed.
                    long downloadId = intent.getLongExtra(StringCipher.encode(""), -1L);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String filePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the column is read as a URI string and converted to a
                            // path; on older versions the column value is used as the path itself.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringCipher.encode("")));
                                if (uriString != null)
                                    filePath = Uri.parse(uriString).getPath();
                            } else
                                filePath = cursor.getString(cursor.getColumnIndex(StringCipher.encode("")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (filePath != null) {
                        File apkFile = new File(filePath);
                        DeviceUtils.installApk(context, apkFile);
                    }
                    // Broadcasts for downloads this class did not track give a null key; removing
                    // null from the list changes nothing, but stopIfIdle still runs.
                    String key = downloadKeys.get(downloadId);
                    pendingPaths.remove(key);
                    stopIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(StringCipher.encode("")));

    }

    private void releaseResources() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingPaths.clear();
        watchedPackages.clear();
        downloadKeys.clear();
        // Clearing the field lets getInstance create and register a new manager later, instead of
        // returning one whose receivers are gone.
        instance = null;
    }

    private void enqueueDownload(final String taskName, String url, String info, boolean persistent) {
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(StringCipher.encode(""));
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // With no task name, the current time in milliseconds becomes the file name, for
            // example "1700000000000" plus the suffix appended below.
            String fileName = taskName == null ? String.valueOf(System.currentTimeMillis()) : taskName;
            fileName = fileName.endsWith(StringCipher.encode(""))? fileName :
                    fileName  + StringCipher.encode("");
            request.setDestinationInExternalPublicDir(IConstants.SdkPath.DOWNLOAD_DIR, fileName);
            request.setDescription((taskName == null ? "" : taskName)+StringCipher.encode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringCipher.encode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // A null or empty info means the download still runs and installs, but it is never
            // counted as pending, so it does not keep the manager alive.
            if (!TextUtils.isEmpty(info)) {
                downloadKeys.put(downloadId, info);
                pendingPaths.add(info);
                if (persistent) {
                    watchedPackages.add(info);
                }
            }
        } catch (Exception e) {
            // This runs on the worker thread from downloadAsync, so the toast is posted to the
            // main looper, where Android UI calls must run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(context, taskName + StringCipher.encode(""));
                }
            });
        }
    }

    /**
     * The unsynchronized first check avoids locking on every call; the second check inside the
     * lock stops two threads from each building an instance.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A new thread is started per call; the parameters are captured by the Runnable as effectively
     * final values.
     */
    public void downloadAsync(String taskName, String url, String info, boolean persistent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(taskName, url, info, persistent);
            }
        }).start();
    }
}
