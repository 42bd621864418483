/*
 * Hands each loaded bitmap straight to its target and ignores the source it was loaded from.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class BitmapDisplayer implements BitmapLoadCallback {
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, BitmapTarget displayer, LoadedFrom loadedFrom) {
        displayer.setBitmap(bitmap);
    }
}
