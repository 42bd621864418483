// Stand-in for the Pangle ad SDK (not served): a plain splash ad, a blank view that reports its show when attached
// and its clicks, and whose time is over SPLASH_MILLIS later. Then, if the app takes the click-eye over, the app is
// told to start shrinking it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.Map;

public class TTSplashAd {

    static final long SPLASH_MILLIS = 5000L;

    private final View view;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 0);
                // Each attach schedules its own time-over, so a view attached twice ends twice;
                // onAdSkip never comes, unlike with Pangle's skip button.
                new Handler(Looper.getMainLooper()).postDelayed(TTSplashAd.this::timeOver, SPLASH_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private void timeOver() {
        if (clickEyeListener != null && clickEyeListener.isSupportSplashClickEye(true)) {
            clickEyeListener.onSplashClickEyeAnimationStart();
        }
        listener.onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener clickEyeListener) {
        this.clickEyeListener = clickEyeListener;
    }

    /** the app has shrunk the splash */
    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }
}
