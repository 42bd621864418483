/*
 * Keeps a running byte total of the Bitmaps it tracks alongside the BaseMemoryCache map, so put
 * can evict before it adds. put, remove and clear each update three things together: the tracked
 * list, the AtomicInteger total and the superclass map. Subclasses decide which Bitmap goes first
 * and how big a Bitmap is.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A cache that limits the total size of the Bitmaps it tracks. When adding a Bitmap would exceed the limit,
 * Bitmaps chosen by {@link #getOldestBitmap()} are evicted until it fits.
 */
public abstract class SizeLimitedBitmapCache extends BaseMemoryCache {

    private static final int MAX_CACHE_SIZE = 16 * 1024 * 1024;
    private static final int MAX_CACHE_SIZE_MB = 16;

    private final AtomicInteger currentSize;
    private final int sizeLimit;
    /**
     * Only Bitmaps in this list are counted in currentSize, and each one is counted once.
     */
    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());


    public SizeLimitedBitmapCache(int maxSize) {
        this.sizeLimit = maxSize;
        currentSize = new AtomicInteger();
        // A larger limit only produces a warning; the cache still uses the limit it was given.
        if (maxSize > MAX_CACHE_SIZE) {
            ErrorReporter.warn("You set too large memory cache size (more than %1$d Mb)", MAX_CACHE_SIZE_MB);
        }
    }

    @Override
    public void clear() {
        bitmaps.clear();
        currentSize.set(0);
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The value is read before super.remove runs, because after that the entry is gone.
        Bitmap oldValue = super.get(key);
        // The size is subtracted only for Bitmaps in the tracked list. A value that put stored
        // without tracking was never added to the total, so it is not subtracted here either.
        if (oldValue != null && bitmaps.remove(oldValue)) {
            currentSize.addAndGet(-sizeOf(oldValue));
        }
        return super.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        int valueSize = sizeOf(value);
        // The limit is read through getSizeLimit, so a subclass override applies; this local hides
        // the field.
        int sizeLimit = getSizeLimit();

        int curSize = currentSize.get();
        // The test is strict, so a value equal to the limit is stored untracked and put returns
        // false. Example: the limit is 16 MB, 15 MB is held and a 2 MB value arrives; the oldest
        // Bitmaps leave the list and the total until at most 14 MB remain.
        if (valueSize < sizeLimit) {
            while (curSize + valueSize > sizeLimit) {
                Bitmap removedValue = getOldestBitmap();
                // The size is subtracted only if the chosen Bitmap was still listed, and curSize
                // is refreshed from the new total.
                if (bitmaps.remove(removedValue)) {
                    curSize = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            bitmaps.add(value);
            currentSize.addAndGet(valueSize);
            super.put(key, value);
            return true;
        } else {
            super.put(key, value);
            return false;
        }
    }

    protected abstract Bitmap getOldestBitmap();

    protected abstract int sizeOf(Bitmap value);

    protected int getSizeLimit() {
        return sizeLimit;
    }

}
