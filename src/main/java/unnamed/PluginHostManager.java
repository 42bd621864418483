package unnamed;

import android.content.Context;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 插件系统宿主管理器，所有操作均受本地开关控制。
 */
public class PluginHostManager {

    private static boolean sLocalEnabled = false;

    /** 两次初始化的最小间隔（毫秒） */
    private static final long INIT_THROTTLE_MS = 30 * 60 * 1000;

    private static long sLastInitTime = 0;

    private static final int MAX_INIT_ATTEMPTS = 30;

    /**
     * 限流后触发插件扫描。
     * <p>
     * 在 {@link #INIT_THROTTLE_MS} 内重复调用会被跳过并输出 warn 日志。
     * </p>
     *
     * @param context context
     */
    public static void initPluginsThrottled(Context context) {
        if (!sLocalEnabled) return;

        synchronized (PluginHostManager.class) {
            if (sLastInitTime != 0 && System.currentTimeMillis() - sLastInitTime <= INIT_THROTTLE_MS) {
                LogUtils.logw(StringCipher.encode(""), StringCipher.encode(""));
                return;
            }
            sLastInitTime = System.currentTimeMillis();
        }

        PluginManager.getInstance(context).initAsync(context, PluginAPI.getHostVersion(), () -> {
            PluginAPI.initPlugins(context);
        });
    }

    /**
     * 将 base context 交给插件 SDK。
     *
     * @param base Application 的 base context
     */
    public static void attachContext(Context base) {
        if (!sLocalEnabled) return;
        PluginAPI.attachBaseContext(base);
    }

    /**
     * 不经限流直接加载并初始化插件。
     *
     * @param context context
     */
    public static void forceInit(Context context) {
        if (!sLocalEnabled) return;
        PluginLoader loader = new PluginLoader(context);
        loader.load(PluginAPI.getHostVersion(), null, null);
        PluginAPI.initPlugins(context);
    }

    /**
     * 设置本地插件功能开关。
     *
     * @param enabled {@code true} 启用插件功能，{@code false} 跳过所有插件操作
     */
    public static void setEnabled(boolean enabled) {
        sLocalEnabled = enabled;
    }

    /**
     * 开关开启时交由 {@link PluginFileManager} 准备插件文件。
     *
     * @param context context
     */
    public static void prepareContext(Context context) {
        if (!sLocalEnabled) return;
        PluginFileManager.extractAssets(context);
    }
}
