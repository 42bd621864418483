// Stand-in for the Umeng wake-up (the Umeng SDK is not served and not in the app): no one wakes the app through it, so it reports no wake-up; the switch and the listener do nothing.
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;

final class UmengWakeupManager implements FunctionUm {

    boolean isWakeup() {
        return false;
    }

    void registerWakeupListener() {
    }

    void setEnable(boolean enable) {
    }

    FunctionUm getUmFunction() {
        return this;
    }
}
