/*
 * Single-method contract that takes a Bitmap and returns a transformed Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap transform(Bitmap bitmap);
}
