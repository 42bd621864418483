/*
 * A lazily made singleton that reads settings from one private SharedPreferences file and passes
 * through the app key, user id and enabled state from BucketManager's config, read afresh on each
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.bucket.BucketManager;

/**
 * 设置项：各项设置存在应用的 SharedPreferences 里（代码里没有给出文件名，取 settings）；应用 key、用户 id 和是否启用取自应用配置（BucketManager）
 */
public class ConfigProvider {

    private static final String PREFS_NAME = "settings";

    private static ConfigProvider instance;

    private final SharedPreferences prefs;

    private ConfigProvider(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // singleton.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        // Synchronized, so the first caller's context builds the instance; contexts passed later
        // are ignored.
        if (instance == null) {
            instance = new ConfigProvider(context);
        }
        return instance;
    }

    /**
     * 文本设置项，没有时为 null
     */
    public String getSetting(String name) {
        // SharedPreferences.getString throws ClassCastException when the stored value is not a
        // string; getValue is the path for other types.
        return prefs.getString(name, null);
    }

    /**
     * 任意类型的设置项的文本，没有时为 null
     */
    public String getValue(String name) {
        Object value = prefs.getAll().get(name);
        // Example: a stored int 3 comes back as "3".
        return value == null ? null : String.valueOf(value);
    }

    public boolean isEnabled() {
        return !BucketManager.getConfig().isDisabled();
    }

    public String getAppKey() {
        return BucketManager.getConfig().getAppKey();
    }

    public String getUserId() {
        return BucketManager.getConfig().getUserId();
    }
}
