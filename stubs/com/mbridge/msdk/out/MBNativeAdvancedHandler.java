// Stand-in for the Mintegral ad SDK (not served): loads a plain native ad for a unit (none for an empty unit id),
// a blank view of the set size that reports its impression when attached and its clicks, with a close button
// that removes it.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A blank grey view replaces the ad, and the mute, loop and resume calls do nothing. Mintegral's
 * handler renders the ad's creative and plays its media.
 */
public class MBNativeAdvancedHandler {

    private static final int CLOSE_SIZE = 48;

    private final Context context;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean closeButton;
    private FrameLayout adView;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        this.context = context;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closeButton = state == MBMultiStateEnum.positive;
    }

    public void setPlayMuteState(int muteState) {
    }

    public void autoLoopPlay(int loopState) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(ids.unitId)) {
                listener.onLoadFailed(ids, "empty unit id");
                return;
            }
            FrameLayout view = new FrameLayout(context);
            view.setBackgroundColor(Color.LTGRAY);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            view.setOnClickListener(v -> listener.onClick(ids));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onLogImpression(ids);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (closeButton) {
                View close = new View(context);
                close.setBackgroundColor(Color.DKGRAY);
                close.setOnClickListener(v -> {
                    ((ViewGroup) view.getParent()).removeView(view);
                    listener.onClose(ids);
                });
                view.addView(close, new FrameLayout.LayoutParams(CLOSE_SIZE, CLOSE_SIZE, Gravity.TOP | Gravity.END));
            }
            adView = view;
            listener.onLoadSuccessed(ids);
        });
    }

    public boolean isReady() {
        return adView != null;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void onResume() {
    }

    public void release() {
        adView = null;
    }
}
