// Stand-in for the Kuaishou ad SDK (not served): a plain ad. Shown, it covers the screen with a blank view,
// "plays" for VIDEO_MILLIS and closes when the blank view is tapped or back is pressed.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

abstract class PlainAd {

    static final long VIDEO_MILLIS = 15000L;

    final KsScene scene;
    int bidEcpm;

    PlainAd(KsScene scene) {
        this.scene = scene;
    }

    /** the SDK's own price for this ad, in cents; a plain ad has none */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public boolean isAdEnable() {
        return true;
    }

    void play(Activity activity, Runnable onStart, Runnable onEnd, Runnable onDismiss) {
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
