// Stand-in for the Pangle ad SDK (not served): the app's part in shrinking a finished splash ad into a small window.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    /** asked when the splash ends; true when the app shrinks the splash itself */
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationFinish();

    void onSplashClickEyeAnimationStart();
}
