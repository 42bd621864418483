/*
 * Implements the wakeup function by delegating to a UmengWakeupManager, with mob-side activation
 * read from MobAppActiveListener. setEnable passes the flag first to the settings object, then to
 * the manager.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;

public final class WakeupFunctionService extends BaseFunctionService implements FunctionWakeup {
    private final UmengWakeupManager umengWakeup = new UmengWakeupManager();
    private final WakeupSettings wakeupSettings = new WakeupSettings();

    @Override
    protected String getType() {
        return null;
    }

    @Override
    public boolean isMob() {
        return MobAppActiveListener.isActiveByMob();
    }

    @Override
    public boolean isUMeng() {
        return umengWakeup.isWakeup();
    }

    @Override
    public void registerWakeupListener() {
        umengWakeup.registerWakeupListener();
    }

    @Override
    public void setEnable(boolean enable) {
        wakeupSettings.setEnable(enable);
        umengWakeup.setEnable(enable);
    }
    
    /**
     * This is not part of FunctionWakeup; it exposes the manager's FunctionUm directly.
     */
    public FunctionUm getUmFunction() {
        return umengWakeup.getUmFunction();
    }
}
