/*
 * Receives a loaded bitmap together with its display target and load source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, BitmapTarget displayer, LoadedFrom loadedFrom);
}
