/*
 * Registers one dynamic receiver for package-added and package-removed broadcasts; the caller gets
 * the receiver back and is the one to unregister it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听应用的安装与卸载
 */
public class ReceiverHelper {

    public interface ReceiverListener {

        /**
         * 应用被卸载：重新检查它的安装状态
         */
        void checkInstallStatus(String pkgName);

        void onAppInstalled(String pkgName);
    }

    public static BroadcastReceiver register(Context context, ReceiverListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() == null) {
                    return;
                }
                // Package broadcasts carry a package: URI, so its scheme-specific part is the bare
                // name; e.g. "package:com.example.app" gives "com.example.app".
                String pkgName = intent.getData().getSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    listener.onAppInstalled(pkgName);
                } else {
                    // The filter admits only one other action, ACTION_PACKAGE_REMOVED, so that is
                    // what reaches this branch.
                    listener.checkInstallStatus(pkgName);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry package: data, so without this scheme the filter would not match
        // them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
