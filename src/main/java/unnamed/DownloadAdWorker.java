/*
 * Downloads a plugin file from a URL to a destination path with a file-download builder and
 * watches it with a stall timer. Each listener callback either restarts a 3-second timeout,
 * finishes the worker or reports failure. If the timer fires first, the download is treated as
 * failed. Both completion and failure go through stopDownload, which pauses the task, calls
 * ⴒ(null) and cancels the timer before the base class is told.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.liulishuo.filedownloader.u30f0;
import com.liulishuo.filedownloader.uf8b;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

class DownloadAdWorker extends BasePluginAdWorker {

    /**
     * Assigned only in startDownload; stopDownload uses it directly, so startDownload must have
     * run first.
     */
    private com.liulishuo.filedownloader.u168f downloadTask;

    private static final int MSG_TIMEOUT = 1;
    /**
     * Milliseconds allowed after the last timer restart before the download counts as failed.
     */
    private static final long TIMEOUT_MS = 3000L;

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * constructs this worker.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    DownloadAdWorker(Context context, PluginListBean item, String path) {
        super(context, item, path);
    }

    private void stopDownload() {
        downloadTask.pause();
        downloadTask.ⴒ(null);
        timeoutHandler.cancelTimeout();
    }

    @Override
    void startDownload(String url, String dest) {
        File destFile = new File(dest);
        String fileName = destFile.getName();
        downloadTask = uf8b.न()
                .ᮎ(url)
                .ឪ(dest)
                .₵(destFile.getName())
                .Ḻ(1000)
                .ݴ(true)
                .ම(3)
                .ⴒ(new u30f0() {

                    @Override
                    protected void ㅩ(com.liulishuo.filedownloader.u168f task) {
                        super.ㅩ(task);
                        // Arms the timer, so the 3-second window starts from this callback.
                        timeoutHandler.startTimeout();
                    }

                    @Override
                    protected void ϙ(com.liulishuo.filedownloader.u168f task, int soFarBytes, int totalBytes) {
                        super.ϙ(task, soFarBytes, totalBytes);
                        // Byte counts are divided by 1000 for the log only; for example, 2,500,000
                        // bytes logs as 2500.
                        int soFars = soFarBytes / 1000;
                        int totalSize = totalBytes / 1000;
                        LogUtils.logi(StringCipher.encode(""), fileName + StringCipher.encode("") + soFars + StringCipher.encode("") + totalSize + StringCipher.encode(""));
                        // Every progress callback restarts the timer, so the timeout fires only
                        // after 3 seconds with no progress.
                        timeoutHandler.startTimeout();
                    }

                    @Override
                    protected void ⰻ(com.liulishuo.filedownloader.u168f task) {
                        super.ⰻ(task);
                        LogUtils.logi(StringCipher.encode(""), fileName + StringCipher.encode(""));
                        onComplete();
                    }

                    @Override
                    protected void ᮎ(com.liulishuo.filedownloader.u168f task, Throwable e) {
                        super.ᮎ(task, e);
                        // The throwable's message, which may be null, is passed to the failure
                        // path.
                        onDownloadFailed(e.getMessage());
                    }

                    @Override
                    protected void ૡ(com.liulishuo.filedownloader.u168f task, Throwable ex, int retryingTimes, int soFarBytes) {
                        super.ૡ(task, ex, retryingTimes, soFarBytes);
                    }
                });
        downloadTask.start();
    }

    @Override
    void onDownloadFailed(String error) {
        // Stops the old task and timer first, so they do not keep running into a retry or into the
        // base failure path.
        stopDownload();
        // canRetry chooses between another attempt and final failure; final failure also sends a
        // statistics event keyed by the plugin before the base class is told.
        if (canRetry()) {
            LogUtils.logw(StringCipher.encode(""), StringCipher.encode("") + getPluginName());
            retry();
        } else {
            LogUtils.loge(StringCipher.encode(""), StringCipher.encode("") + getPluginName());
            StatisticsReporter.reportSimpleEvent(context, getPluginKey());
            super.onDownloadFailed(error);
        }
    }

    @Override
    void onComplete() {
        stopDownload();
        super.onComplete();
    }

    private final class TimeoutHandler extends Handler {

        private void startTimeout() {
            // Removing any pending message first means repeated calls push the deadline back
            // instead of queueing several timeouts.
            removeMessages(MSG_TIMEOUT);
            sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        }

        private void cancelTimeout() {
            removeMessages(MSG_TIMEOUT);
        }

        @Override
        public void handleMessage(Message message) {
            // On expiry the worker reports the timeout, then runs the same failure path as a
            // download error.
            if (message.what == MSG_TIMEOUT) {
                onTimeout(StringCipher.encode(""));
                onDownloadFailed(StringCipher.encode(""));
            }
        }
    }
}
