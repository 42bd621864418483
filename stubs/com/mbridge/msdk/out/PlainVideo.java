// Stand-in for the Mintegral ad SDK (not served): a plain video. Shown, it covers the screen with a blank view,
// "plays" for VIDEO_MILLIS and closes when the blank view is tapped or back is pressed.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class PlainVideo {

    static final long VIDEO_MILLIS = 15000L;

    private PlainVideo() {
    }

    static void play(Activity activity, Runnable onStart, Runnable onEnd, Runnable onDismiss) {
        Handler handler = new Handler(Looper.getMainLooper());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(activity);
        blank.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(onEnd);
            onDismiss.run();
        });
        dialog.show();
        onStart.run();
        handler.postDelayed(onEnd, VIDEO_MILLIS);
    }
}
