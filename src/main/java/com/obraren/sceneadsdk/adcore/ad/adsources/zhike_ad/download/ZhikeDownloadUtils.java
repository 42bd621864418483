/*
 * Runs package downloads and reports them to registered DownloadCallbacks. create builds a task
 * for the URL that saves to the getFilePath file. It also puts a fresh Download record in
 * DOWNLOADS, replacing any older record for that URL, and attaches a listener whose overrides
 * update the record and notify every callback. The static getters read that record, so they
 * reflect the latest task per URL and return 0 for URLs never started here. enqueue and download
 * differ only in the option each sets before start.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;

import com.liulishuo.filedownloader.u168f;
import com.liulishuo.filedownloader.u30f0;
import com.liulishuo.filedownloader.uf8b;
import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadCallback;

/**
 * 直客广告安装包的下载：每个下载地址一个任务，安装包存到下载目录。
 * 下载的开始、进度、完成、失败与暂停告诉登记的回调，回调里的第一个参数是下载地址。
 */
public class ZhikeDownloadUtils {

    /**
     * 下载状态，同 FileDownloader：进行中、完成、失败、暂停
     */
    private static final int STATUS_PROGRESS = 3;
    private static final int STATUS_COMPLETED = -3;
    private static final int STATUS_ERROR = -1;
    public static final int STATUS_PAUSED = -2;

    /**
     * The only instance; getDownloader returns it whatever Context is passed.
     */
    private static final ZhikeDownloadUtils DOWNLOADER = new ZhikeDownloadUtils();

    private static final Map<String, Download> DOWNLOADS = new ConcurrentHashMap<>();

    /**
     * CopyOnWriteArrayList lets listeners be added while a notification loop is iterating, without
     * a ConcurrentModificationException.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * 一个地址的下载任务与进度
     */
    private static final class Download {
        final u168f task;
        int status;
        long soFar;
        long total;

        Download(u168f task) {
            this.task = task;
        }
    }

    public static ZhikeDownloadUtils getDownloader(Context context) {
        return DOWNLOADER;
    }

    public static String getFilePath(String url) {
        // The file name is the URL's hashCode in hex, e.g. a hashCode of -1 gives ffffffff.apk, so
        // the same URL always maps to the same file.
        return IConstants.Path.DOWNLOAD_DIR + File.separator + Integer.toHexString(url.hashCode()) + ".apk";
    }

    public static boolean isDownloaded(String url) {
        // Looks only at the file on disk, so this can be true after a restart even though
        // getStatus returns 0.
        return new File(getFilePath(url)).isFile();
    }

    /**
     * 没有下载过时为 0
     */
    public static int getStatus(String url) {
        Download download = DOWNLOADS.get(url);
        return download == null ? 0 : download.status;
    }

    public static long getTotalSize(String url) {
        Download download = DOWNLOADS.get(url);
        return download == null ? 0 : download.total;
    }

    public static long getDownloadedSize(String url) {
        Download download = DOWNLOADS.get(url);
        return download == null ? 0 : download.soFar;
    }

    /**
     * 百分比，总大小不知道时为 0
     */
    public static int getProgress(String url) {
        long total = getTotalSize(url);
        // Multiplies in long before dividing, so large files do not overflow: 512 of 2048 bytes
        // gives 51200 / 2048 = 25.
        return total > 0 ? (int) (getDownloadedSize(url) * 100 / total) : 0;
    }

    public static int getNotificationId(String url) {
        return url.hashCode();
    }

    public void addListener(DownloadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * 开始下载，已下载好的安装包在 forceReDownload 时重新下载
     */
    public void enqueue(String url, String appName, boolean forceReDownload) {
        create(url, appName).ݴ(forceReDownload).start();
    }

    /**
     * 下载一个应用，结束（完成或失败）时告诉 finishListener
     */
    public void download(String url, String packageName, u168f.u168f_2 finishListener) {
        create(url, packageName).addFinishListener(finishListener).start();
    }

    /**
     * 暂停这个地址的下载
     */
    public void remove(String url) {
        Download download = DOWNLOADS.get(url);
        // Only a running download is paused; for a paused, failed, completed or unknown URL
        // nothing changes and no callback fires.
        if (download != null && download.status == STATUS_PROGRESS) {
            download.task.pause();
            download.status = STATUS_PAUSED;
            for (DownloadCallback callback : callbacks) {
                callback.onDownloadCancel(url);
            }
        }
    }

    private u168f create(String url, String tag) {
        u168f task = uf8b.न().ᮎ(url).ឪ(getFilePath(url)).₵(tag);
        Download download = new Download(task);
        // Replaces any earlier record for this URL, so status and sizes start again from 0 for the
        // new task.
        DOWNLOADS.put(url, download);
        return task.ⴒ(new u30f0() {
            @Override
            protected void ㅩ(u168f task) {
                // Marks the record as running, which is the state remove requires before it will
                // pause.
                download.status = STATUS_PROGRESS;
                for (DownloadCallback callback : callbacks) {
                    callback.onDownloadStart(url);
                }
            }

            @Override
            protected void ϙ(u168f task, int soFarBytes, int totalBytes) {
                download.soFar = soFarBytes;
                download.total = totalBytes;
                for (DownloadCallback callback : callbacks) {
                    callback.onDownloadProgress(url, download.status, getProgress(url));
                }
            }

            @Override
            protected void ᮎ(u168f task, Throwable e) {
                download.status = STATUS_ERROR;
                for (DownloadCallback callback : callbacks) {
                    callback.onDownloadFailed(url);
                }
            }

            @Override
            protected void ⰻ(u168f task) {
                download.status = STATUS_COMPLETED;
                // Sets both sizes to the file's length so that getProgress returns 100 from then
                // on.
                download.soFar = download.total = new File(getFilePath(url)).length();
                for (DownloadCallback callback : callbacks) {
                    callback.onDownloadSuccess(url);
                }
            }
        });
    }
}
