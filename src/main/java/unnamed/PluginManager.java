/*
 * Returns one shared instance whatever the context. Each initAsync uses a new loader, and the
 * callback never runs if the list fetch fails.
 */
package unnamed;

import android.content.Context;

/**
 * 插件的初始化：加载插件后回调
 */
final class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    static PluginManager getInstance(Context context) {
        return INSTANCE;
    }

    void initAsync(Context context, int hostVersion, Runnable callback) {
        new PluginLoader(context).load(hostVersion, callback, null);
    }
}
