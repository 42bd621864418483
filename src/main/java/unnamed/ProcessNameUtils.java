/*
 * Resolves the current process name once and caches it through ApplicationDataIsland, so later
 * calls return the stored value. It first matches android.os.Process.myPid against the
 * ActivityManager's list of running processes. Only when that list cannot be obtained does it fall
 * back to reading /proc/self/cmdline.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.util.List;

import net.talrolor.ApplicationDataIsland;

public class ProcessNameUtils {
    private static final String TAG = "utils.internal";

    @Nullable
    public static String getProcessName(Context context) {
        if (ApplicationDataIsland.getProcessName() == null) {
            // The do/while(false) lets the fallback branch break out before reaching the pid loop.
            do {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = null;
                try {
                    list = activityManager.getRunningAppProcesses();
                } catch (Throwable ignored) {
                }
                // A null list covers two cases: a failed call whose exception was swallowed above,
                // and a service that returned no list.
                if (list == null) {
                    ApplicationDataIsland.setProcessName(readCmdlineProcessName(context));
                    break;
                }
                int myPid = android.os.Process.myPid();
                // If no entry matches the pid, nothing is cached and the method returns null, so
                // the next call tries again.
                for (ActivityManager.RunningAppProcessInfo processInfo : list) {
                    if (processInfo.pid == myPid) {
                        ApplicationDataIsland.setProcessName(processInfo.processName);
                    }
                }
            } while (false);
        }
        return ApplicationDataIsland.getProcessName();
    }

    private static String readCmdlineProcessName(Context context) {
        String processName;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int i = 0;
            // Stops at the first NUL, at end of stream (-1), or once 256 bytes are stored. For
            // example, "app:remote\0arg" yields "app:remote".
            while (true) {
                int read = fileInputStream.read();
                if (read <= 0 || i >= 256) {
                    break;
                }
                buffer[i] = (byte) read;
                i++;
            }
            // An empty cmdline gives null rather than an empty string.
            if (i > 0) {
                processName = new String(buffer, 0, i, "UTF-8");
            } else {
                processName = null;
            }
        } catch (Throwable e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
            }
            return null;
        }
        try {
            fileInputStream.close();
        } catch (Throwable ignored) {
        }
        return processName;
    }
}
