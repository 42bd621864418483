// Stand-in for the Pangle ad SDK (not served): a plain draw-feed ad; the app renders it itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class TTDrawFeedAd {

    final AdSlot slot;

    TTDrawFeedAd(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void destroy() {
    }
}
