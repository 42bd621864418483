/*
 * Fetches the plugin list for a host version, reports it, starts a download for each plugin and
 * counts the callbacks. onLoaded runs once, either after every download has ended, whether it
 * succeeded or failed, or at once when the list is empty. onFailed runs only when the list request
 * itself fails.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 插件的加载：向服务器要这个宿主版本的插件列表，上报列表，逐个下载（已下载且校验相符的不再下载）。
 * 列表的地址（plugin/list）与参数名 hostVersion 是选定的：代码里没有写出它们
 */
final class PluginLoader extends BaseRequest {

    private static final String TAG = "PluginLoader";

    PluginLoader(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "plugin";
    }

    /**
     * @param onLoaded 列表里的插件都有了结果时，可为 null
     * @param onFailed 拿不到列表时，可为 null
     */
    void load(int hostVersion, Runnable onLoaded, Runnable onFailed) {
        requestBuilder().url(getUrl("list") + "?hostVersion=" + hostVersion)
                .onSuccess(response -> {
                    // A missing data field parses as an empty list.
                    List<PluginListBean> plugins = JSON.parseObject(response.optString("data", "[]"),
                            new TypeReference<List<PluginListBean>>() {}.getType(), Feature.SupportNonPublicField);
                    StatisticsReporter.reportPluginList(mContext, plugins);
                    // A one-element array, because the lambda cannot change a captured local; it
                    // counts downloads still open. Example: three plugins count 3, 2, 1, 0, and
                    // onLoaded runs on the third callback.
                    int[] left = {plugins.size()};
                    Runnable done = () -> {
                        if (--left[0] == 0 && onLoaded != null) {
                            onLoaded.run();
                        }
                    };
                    // With no plugins no download callback ever runs, so onLoaded must run here or
                    // it never would.
                    if (plugins.isEmpty() && onLoaded != null) {
                        onLoaded.run();
                    }
                    for (PluginListBean plugin : plugins) {
                        PluginFileManager.downloadPlugin(mContext, plugin, new PluginFileManager.DownloadCallback() {
                            @Override
                            public void onError(String msg) {
                                // A failed download still counts as done, so one failure does not
                                // hold back onLoaded.
                                LogUtils.logw(TAG, plugin.getId() + " failed: " + msg);
                                done.run();
                            }

                            @Override
                            public void onSuccess(String taskId, String path, boolean isDownload) {
                                done.run();
                            }
                        });
                    }
                })
                .onError(error -> {
                    LogUtils.loge(TAG, error);
                    if (onFailed != null) {
                        onFailed.run();
                    }
                })
                .request();
    }
}
