// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose GIF decoder is native code that does not load on the JVM: a GIF given as android:src shows as a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:src is read here, whereas the library also turns a GIF android:background
        // into a GifDrawable.
        int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        TypedValue value = new TypedValue();
        if (id != 0) {
            getResources().getValue(id, value, true);
            if (String.valueOf(value.string).endsWith(".gif")) {
                setImageDrawable(new GifDrawable(getResources(), id));
            }
        }
    }
}
