/*
 * Handles one plugin's download. start passes the plugin's URL and target path to the subclass's
 * startDownload, and the subclass reports back through onComplete or onDownloadFailed, which reach
 * the listener. retry counts the attempt and then calls start again.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * 插件的下载任务：把插件下载到给定的路径，失败后再试几次，结果交给监听
 */
abstract class BasePluginAdWorker implements DownloadTask {

    private static final String TAG = "PluginDownload";

    /**
     * Counts extra attempts after the first, so a download runs at most three times if retry is
     * called only while canRetry is true.
     */
    private static final int MAX_RETRIES = 2;

    protected final Context context;
    private final PluginListBean plugin;
    private final String path;
    private DownloadListener listener;
    /**
     * Never reset, so the limit covers the whole life of the worker.
     */
    private int retries;

    BasePluginAdWorker(Context context, PluginListBean plugin, String path) {
        this.context = context;
        this.plugin = plugin;
        this.path = path;
    }

    @Override
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        startDownload(plugin.getUrl(), path);
    }

    abstract void startDownload(String url, String dest);

    void onDownloadFailed(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    void onComplete() {
        if (listener != null) {
            // Reports the plugin id together with the path the file was saved to.
            listener.onSuccess(plugin.getId(), path);
        }
    }

    boolean canRetry() {
        return retries < MAX_RETRIES;
    }

    /**
     * Counts first, then restarts; for example, the second retry leaves retries at 2, so canRetry
     * becomes false.
     */
    void retry() {
        retries++;
        start();
    }

    /**
     * 插件文件名
     */
    String getPluginName() {
        // Returns the last part of the path; for example, "/a/b/x.apk" gives "x.apk".
        return new File(path).getName();
    }

    /**
     * 插件的 id
     */
    String getPluginKey() {
        return plugin.getId();
    }

    void onTimeout(String reason) {
        // Only logs; it neither fails nor retries the download.
        LogUtils.logw(TAG, getPluginName() + " timed out " + reason);
    }
}
