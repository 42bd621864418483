/*
 * Wraps another MemoryCache and adds a maximum age. put records when each accepted bitmap was
 * stored, and get removes an entry from both the delegate and the time map, once it is older than
 * the limit, before reading. Expiry is lazy, so stale bitmaps stay in memory and in keys() until
 * they are requested.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExpiringBitmapCache implements MemoryCache {

    private final MemoryCache delegate;

    private final long maxAgeMillis;

    /**
     * Only keys whose put was accepted get an entry here; a key that is missing from this map
     * never expires in get.
     */
    private final Map<String, Long> timestamps = Collections.synchronizedMap(new HashMap<String, Long>());

    /**
     * @param delegate
     *            - used for underlying caching
     * @param maxAgeSeconds
     *            - the maximum time in seconds to keep bitmaps in memory
     */
    public ExpiringBitmapCache(MemoryCache delegate, long maxAgeSeconds) {
        this.delegate = delegate;
        this.maxAgeMillis = maxAgeSeconds * 1000L;
    }

    @Override
    public void clear() {
        delegate.clear();
        timestamps.clear();
    }

    @Override
    public Bitmap get(String key) {
        Long timeStamp = timestamps.get(key);
        if (timeStamp != null) {
            // Example: with a 60-second limit, an entry put at time t and read at t+61000 ms is
            // removed before the delegate lookup.
            if (System.currentTimeMillis() - timeStamp > maxAgeMillis) {
                delegate.remove(key);
                timestamps.remove(key);
            }
        }
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        timestamps.remove(key);
        return delegate.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        boolean accepted = delegate.put(key, bitmap);
        if (accepted) {
            timestamps.put(key, System.currentTimeMillis());
        }
        return accepted;
    }
}
