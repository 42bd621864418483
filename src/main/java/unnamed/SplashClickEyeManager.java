/*
 * Moves the splash ad view into a corner window when the splash ends, and keeps a flag that says
 * whether that window is showing. animateIntoGroup detaches the splash view and wraps it in a new
 * FrameLayout. The wrapper is sized like the decor view and anchored bottom-end in group, then
 * scaled to a quarter around its bottom-right corner over 300 ms. The callback's onStart runs just
 * before the animation and onEnd runs after it. Callers set the flag, and clear resets it.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * 开屏广告的"点睛"：开屏结束时把开屏视图缩成角落里的小窗
 */
public class SplashClickEyeManager {

    private static final int ANIMATION_MILLIS = 300;
    /** 小窗是原视图的几分之一 */
    private static final int EYE_SCALE = 4;

    private static SplashClickEyeManager instance;

    private boolean clickEyeShowing;

    public interface SplashAnimCallback {
        void onStart(int animationTime);

        void onEnd();
    }

    /**
     * Synchronized lazy creation, so every caller gets the same instance and shares the flag.
     */
    public static synchronized SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    /**
     * 开屏广告交给点睛：小窗由 ClickEyeListener 带着开屏视图去做，这里不必留下它们
     */
    public void setSplashAd(TTSplashAd splashAd, View splashView, View decorView) {
    }

    /**
     * 把开屏视图移进 group，缩到右下角；返回装着它的小窗
     */
    public View animateIntoGroup(View splash, ViewGroup decorView, ViewGroup group, SplashAnimCallback callback) {
        // Both sizes are read from the decor view before the splash view moves, so the window
        // starts at full screen size.
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        TTSplashUtil.removeFromParent(splash);
        FrameLayout eye = new FrameLayout(group.getContext());
        eye.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        group.addView(eye, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END));
        // The pivot sits at the bottom-right corner, so that corner stays fixed while the window
        // shrinks. A 1080x1920 decor view ends as a 270x480 window in the bottom-end corner.
        eye.setPivotX(width);
        eye.setPivotY(height);
        callback.onStart(ANIMATION_MILLIS);
        eye.animate().scaleX(1f / EYE_SCALE).scaleY(1f / EYE_SCALE).setDuration(ANIMATION_MILLIS)
                .withEndAction(callback::onEnd).start();
        return eye;
    }

    public void setClickEyeShowing(boolean clickEyeShowing) {
        this.clickEyeShowing = clickEyeShowing;
    }

    public boolean isClickEyeShowing() {
        return clickEyeShowing;
    }

    public void clear() {
        clickEyeShowing = false;
    }
}
