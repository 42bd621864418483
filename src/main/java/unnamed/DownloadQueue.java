/*
 * Starts app-package downloads with FileDownloader, remembering each package's target path in
 * SharedPreferences and each running task in memory by URL. Completion is judged later from the
 * saved paths by whether a file exists there, not from task callbacks. cancel and release pause
 * tasks; they leave files and saved paths in place.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.u30f0;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 应用安装包的下载任务。每个包的下载路径记在本地，文件下载完整后即为下载完成
 */
public class DownloadQueue {

    private static final String PREFS = "app_install_downloads";

    private final Map<String, BaseDownloadTask> tasks = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 下载完成的应用包名
     */
    public Set<String> getCompletedPackages(Context context) {
        Set<String> completed = new HashSet<>();
        // Each saved entry is checked; a path that is missing or names a directory is left out.
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (new File(String.valueOf(entry.getValue())).isFile()) {
                completed.add(entry.getKey());
            }
        }
        return completed;
    }

    public void download(String url, String path, String pkgName, u30f0 listener) {
        // The path is saved before the task starts, keyed by package name, so a later download of
        // the same package replaces it.
        prefs(SceneAdSdk.getApplication()).edit().putString(pkgName, path).apply();
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path).setTag(pkgName).setListener(listener);
        // Keyed by URL: a second download of the same URL replaces the entry, so cancel then
        // reaches only the latest task.
        tasks.put(url, task);
        task.start();
    }

    public void cancel(String url) {
        BaseDownloadTask task = tasks.remove(url);
        if (task != null) {
            task.pause();
        }
    }

    public void release() {
        for (BaseDownloadTask task : tasks.values()) {
            task.pause();
        }
        tasks.clear();
    }
}
