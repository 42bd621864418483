/*
 * One-method sink through which a loaded bitmap is handed to whatever displays it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Where a loaded image is shown (an ImageView, for example).
 */
public interface BitmapTarget {
    void setBitmap(Bitmap bitmap);
}
