// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose GIF decoder is native code that does not load on the JVM: it shows the GIF's first frame and keeps whether its animation runs.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    private boolean running = true;

    public GifDrawable(Resources res, int id) {
        // A resource that can't be decoded gives a null bitmap here, whereas the library's
        // constructor throws IOException.
        super(res, BitmapFactory.decodeResource(res, id));
    }

    public void stop() {
        running = false;
    }

    /**
     * 从头重新播放
     */
    public void reset() {
        running = true;
        invalidateSelf();
    }

    public boolean isRunning() {
        return running;
    }
}
