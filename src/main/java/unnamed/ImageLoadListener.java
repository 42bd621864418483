/*
 * Callbacks for an image load, each given the URL and target view. Failure also reports a
 * FailReason, and completion reports the loaded Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadListener {
    void onLoadingStarted(String url, View view);

    void onLoadingFailed(String url, View view, FailReason failReason);

    void onLoadingComplete(String url, View view, Bitmap loadedImage);

    void onLoadingCancelled(String url, View view);
}
