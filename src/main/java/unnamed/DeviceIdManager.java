/*
 * Keeps one process-wide device ID in the volatile cachedDeviceId and hands it out to callers.
 * getUniqueDeviceId fills an empty cache with DeviceIdFetcher.fetch(true, true), then falls back
 * to a synchronous fetchDeviceId and, if that is also empty, to fetchFallback without caching it.
 * Once the cache holds a value, a background refresh starts only when a device whose ⰻ() key has
 * not been seen before is passed. fetchDeviceId runs its fetches under the shared lock, so the
 * caller thread and the refresh thread never fetch at the same time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mob.commons.b.d;
import com.mob.commons.u3d9;
import com.mob.commons.u928;

import java.util.HashSet;

public final class DeviceIdManager implements DeviceIdProvider {
    /**
     * Volatile so that a value written by the background refresh thread is visible to
     * getCachedDeviceId, which reads it without locking.
     */
    static volatile String cachedDeviceId;
    /**
     * Keys from device.ⰻ() that have already triggered a refresh; it only grows and is touched
     * only inside the synchronized getUniqueDeviceId.
     */
    private static HashSet<String> reportedIds = new HashSet<>();
    private static Object lock = new Object();

    public static boolean isEmulator() {
        return u3d9.ᔡ();
    }

    public static String getDeviceId(Context context) {
        return d.ϙ(context);
    }

    /** 获取设备ID */
    private static String fetchDeviceId(com.mob.commons.u1b8e device, String fallbackId) {
        synchronized (lock) {
            DeviceIdFetcher fetcher = new DeviceIdFetcher();
            u928.ᗋ();
            // fetchById, which takes the device and the current ID, is used only when ẝ() is false
            // and ᄣ() is true; every other case uses fetch(false, true).
            if(!u3d9.ẝ() && u3d9.ᄣ()) {
                return fetcher.fetchById(device, fallbackId);
            } else {
                return fetcher.fetch(false, true);
            }
        }
    }

    /**
     * 返回缓存的设备id；没有缓存时新取一个，但不写入缓存
     */
    public static String getCachedDeviceId() {
        // Returns null whenever isEmulator() is true, even when the cache already holds an ID.
        if(isEmulator()) {
            return null;
        }

        String id = cachedDeviceId;
        if (id != null) {
            return id;
        } else {
            // The freshly fetched ID is not stored, so repeated calls fetch again until
            // getUniqueDeviceId fills the cache.
            return new DeviceIdFetcher().fetch(true, true);
        }
    }

    public static synchronized String getUniqueDeviceId(final com.mob.commons.u1b8e device) {
        boolean localFirst = false;
        boolean needFetch = true;
        if (device != null) {
            com.mob.commons.u1648.ㅩ(device);
            // localFirst is true only on the first call for a given key; a null device leaves it
            // false, so a filled cache gets no refresh.
            localFirst = !reportedIds.contains(device.ⰻ());
            if(localFirst) {
                reportedIds.add(device.ⰻ());
            }
        }

        // 缓存为空时先取一次；已有缓存时只在首次出现该 key 时后台刷新
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = new DeviceIdFetcher().fetch(true, true);
        } else {
            // For example, with the cache holding "abc", a new key starts a refresh thread while a
            // key seen before returns "abc" at once.
            needFetch = localFirst;
        }

        // 仍然没有设备ID时同步获取
        if(TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = fetchDeviceId(device, null);
            if(TextUtils.isEmpty(cachedDeviceId)) {
                // The fallback ID is returned but not cached, so the next call tries a real fetch
                // again.
                return new DeviceIdFetcher().fetchFallback();
            }
            return cachedDeviceId;
        }

        if(needFetch) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty result keeps the old cached value; any Throwable is handed to
                        // com.mob.tools.u1840.ᚏ().ᡀ instead of leaving the thread.
                        String newId = fetchDeviceId(device, cachedDeviceId);
                        if(!TextUtils.isEmpty(newId)) {
                            cachedDeviceId = newId;
                        }
                    } catch(Throwable t) {
                        com.mob.tools.u1840.ᚏ().ᡀ(t);
                    }
                }
            }.start();
        }
        return cachedDeviceId;
    }

}
