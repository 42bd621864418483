/*
 * On each activity creation, checks stored preference state and the bucket config. When every
 * condition holds, it restarts the process and passes the config's excluded-activity list along.
 * The three other lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.utils.ProcessUtils;
import com.obraren.tool.utils.WidgetLogger;

public class ActivityResumeListener implements AppLifecycleMonitor.AppLifecycleListener {
    @Override
    public void onActivityCreated(Activity activity) {
        // All six must hold: AppPrefs2 has a non-empty value, its flag is off, the config is not
        // disabled, AppPrefs2 reports a change, it is not enabled, and the activity's class is not
        // excluded. A null excluded list excludes nothing.
        if (!TextUtils.isEmpty(AppPrefs2.getValue())
                && !AppPrefs2.getFlag()
                && !BucketManager.getConfig().isDisabled()
                && AppPrefs2.isChanged()
                && !AppPrefs2.isEnabled()
                && (BucketManager.getConfig().getExcludedActivities() == null || !BucketManager.getConfig()
                        .getExcludedActivities().contains(activity.getClass()))) {
            WidgetLogger.log(StringCipher.encode(""), StringCipher.encode(""));
            ProcessUtils.restart(activity, BucketManager.getConfig().getExcludedActivities());
        } else {
            WidgetLogger.log(StringCipher.encode(""), StringCipher.encode(""));
        }
    }

    @Override
    public void onAppForeground(Activity activity) {

    }

    @Override
    public void onAppBackground(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
