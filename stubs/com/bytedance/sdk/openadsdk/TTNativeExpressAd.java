// Stand-in for the Pangle ad SDK (not served): a plain template ad, a blank view that reports its render, show and clicks;
// a long press on it stands for the SDK's dislike menu, where the user picks a reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;

public class TTNativeExpressAd {

    final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(120);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
        view.setOnLongClickListener(v -> {
            if (dislikeCallback == null) {
                return false;
            }
            dislikeCallback.onShow();
            // The pick comes at once at position 0 with no menu, and onCancel never comes; Pangle
            // shows a dialog the user may cancel.
            dislikeCallback.onSelected(0, "not interested", false);
            return true;
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public View getExpressAdView() {
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        // Render always succeeds, passing -1 by -1 rather than a rendered size, and onRenderFail
        // never comes.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, -1, -1));
    }

    public void destroy() {
    }
}
