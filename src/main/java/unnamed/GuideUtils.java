/*
 * Static helpers for the guide: the stored application context, an in-memory copy of the last
 * auto-install time mirrored to the inside_guide preferences, the version lookup, and file and
 * image checks. setContext and loadLocalCache must run before the getters are useful, since the
 * two statics start as null and 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import java.io.File;

/**
 * 引导的工具：应用的 Context、上次自动安装的时间、安装包文件
 */
final class GuideUtils {

    private static final String PREFS_NAME = "inside_guide";
    private static final String KEY_LAST_TIME = "last_time";

    private static Context context;

    /**
     * 上次自动安装的时间（毫秒），从本地缓存读入
     */
    private static long lastTime;

    static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    static Context getContext() {
        return context;
    }

    /**
     * Returns the same stored context as getContext, which GuideInitializer already sets to the
     * application context.
     */
    static Context getApplicationContext() {
        return context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void loadLocalCache(Context context) {
        lastTime = prefs(context).getLong(KEY_LAST_TIME, 0);
    }

    static long getLastTime(Context context) {
        // Reads only the in-memory copy, which stays 0 until loadLocalCache or saveTime has run.
        return lastTime;
    }

    static void resetTimer(Context context) {
        lastTime = 0;
        prefs(context).edit().remove(KEY_LAST_TIME).apply();
    }

    static void saveTime(Context context, long time) {
        lastTime = time;
        // apply writes in the background; the memory copy is updated first, so getLastTime never
        // waits on disk.
        prefs(context).edit().putLong(KEY_LAST_TIME, time).apply();
    }

    /**
     * 本应用的版本号
     */
    static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package manager cannot find this package.
            return 0;
        }
    }

    /**
     * 下载地址的最后一段作文件名
     */
    static String fileNameOf(String url) {
        // A null url gives null. For a path ending in /files/app.apk the result is app.apk,
        // because the query is not part of the path segment.
        return url == null ? null : Uri.parse(url).getLastPathSegment();
    }

    /**
     * 预先加载主图，展示时不再走网络
     */
    static void loadBanner(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).preload();
        }
    }

    static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * 这个安装包的应用是否已经装上
     */
    static boolean isInstalledFile(String path) {
        // Uses the static context, so setContext must have run first.
        return path != null && DeviceUtils.isApkInstalled(context, new File(path));
    }
}
