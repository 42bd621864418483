/*
 * Creates plugin download tasks, each a DownloadAdWorker for the given plugin and target path.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

/**
 * 插件下载任务：把插件下载到给定的路径
 */
final class DownloadTaskFactory {

    static DownloadTask create(Context context, PluginListBean plugin, String path) {
        return new DownloadAdWorker(context, plugin, path);
    }
}
