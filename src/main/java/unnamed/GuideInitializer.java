/*
 * Stores only the application context, so no Activity is held statically, then loads the saved
 * timestamp.
 */
package unnamed;

import android.content.Context;

/**
 * 引导的准备：记下应用的 Context，读入本地缓存
 */
final class GuideInitializer {

    void initialize(Context context) {
        GuideUtils.setContext(context.getApplicationContext());
        GuideUtils.loadLocalCache(context);
    }
}
