/*
 * A size-limited bitmap cache that evicts in insertion order. put records each accepted bitmap in
 * a synchronized list, remove drops it from that list before the base removes the entry, and
 * getOldestBitmap hands the base the list's head when room is needed. Sizes are row bytes times
 * height, and createReference wraps values in weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FifoBitmapCache extends SizeLimitedBitmapCache {
    private final List<Bitmap> bitmapList = Collections.synchronizedList(new LinkedList<Bitmap>());

    public FifoBitmapCache(final int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public void clear() {
        bitmapList.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(final String key) {
        // Looked up before super.remove, while the bitmap can still be found, so its list entry
        // can be dropped.
        final Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            bitmapList.remove(bitmap);
        }
        return super.remove(key);
    }

    @Override
    protected Bitmap getOldestBitmap() {
        // remove(0) takes the head, the earliest put that is still listed.
        return bitmapList.remove(0);
    }

    @Override
    public boolean put(final String key, final Bitmap bitmap) {
        final boolean added = super.put(key, bitmap);
        if (added) {
            bitmapList.add(bitmap);
        }
        return added;
    }

    @Override
    protected int sizeOf(final Bitmap bitmap) {
        // Example: 100 px wide in ARGB_8888 is 400 row bytes; at 50 rows that is 20,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected Reference<Bitmap> createReference(final Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }
}
