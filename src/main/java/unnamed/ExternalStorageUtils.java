/*
 * Reports on external storage: free bytes come from StatFs, and the mounted or removed state comes
 * from Environment. isExternalStorageUsable combines these checks. Any exception from StatFs or
 * from the state queries is caught and turned into a fixed fallback value.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class ExternalStorageUtils {
    public static long getAvailableExternalSize() {
        if(!isExternalStorageUnmounted()) {
            File f = Environment.getExternalStorageDirectory();
            if (f != null && !TextUtils.isEmpty(f.getPath())) {
                long availableBlock = 0;
                long blockSize = 0;
                try {
                    StatFs stat = new StatFs(f.getPath());
                    blockSize = stat.getBlockSize();
                    availableBlock = stat.getAvailableBlocks();
                } catch (Throwable e) {
                    // If StatFs fails, the method reports zero bytes, and isExternalStorageLow
                    // then treats the storage as low.
                    return 0;
                }
                // four blocks are kept in reserve
                return blockSize * (availableBlock - 4);
            }
        }
        return 0;
    }

    public static boolean isExternalStorageRemoved() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);
        } catch (Exception e) {
            DebugLog.printThrowable(e);
            // If the state cannot be read, the storage is reported as removed.
            return true;
        }
    }

    public static boolean isExternalStorageLow() {
        // The threshold is 102400 bytes. Any value at or below it counts as low, including the 0
        // returned for unmounted storage or a failed query.
        return 102400L >= getAvailableExternalSize();
    }

    public static boolean isExternalStorageUsable() {
        // The && short-circuits, so storage that is not mounted never reaches the StatFs query.
        return !isExternalStorageUnmounted() && !isExternalStorageLow() && !isExternalStorageRemoved();
    }

    public static boolean isExternalStorageUnmounted() {
        boolean isMounted = true;
        try {
            isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            DebugLog.printThrowable(e);
            // isMounted still holds its initial true here, so a failed state query makes this
            // method return true, reporting the storage as unmounted.
            return isMounted;
        }

        return !isMounted;
    }
}
