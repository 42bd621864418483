// The plain full-screen video that the ad SDK stand-ins (Pangle, Kuaishou, Mintegral, Sigmob, Meishu, iQiyi) show:
// it covers the screen with a blank view, "plays" for VIDEO_MILLIS and closes when the blank view is tapped or back
// is pressed.
package plainad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class PlainVideo {

    static final long VIDEO_MILLIS = 15000L;

    private PlainVideo() {
    }

    /** onStart once shown, onEnd when it has played to the end, onDismiss when closed; returns its dialog. */
    public static Dialog play(Activity activity, Runnable onStart, Runnable onEnd, Runnable onDismiss) {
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
        return dialog;
    }
}
