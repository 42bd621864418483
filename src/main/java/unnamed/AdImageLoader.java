/*
 * Abstracts loading an image from a Uri into an ImageView. The error image is given either as a
 * resource id or as a Drawable, each with a cached variant. isReady reports whether the loader can
 * be used.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片加载
 */
public interface AdImageLoader {

    void displayDrawable(Context context, int errorResId, Drawable errorDrawable, ImageView imageView, Uri uri);

    void displayDrawableCached(Context context, int errorResId, Drawable errorDrawable, ImageView imageView, Uri uri);

    void displayResource(Context context, int errorResId, int fallbackResId, ImageView imageView, Uri uri);

    void displayResourceCached(Context context, int errorResId, int fallbackResId, ImageView imageView, Uri uri);

    boolean isReady();
}
