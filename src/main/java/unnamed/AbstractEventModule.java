/*
 * Gives each guide event module one shared gate: a subclass starts listening in initialize and
 * calls trigger when its event arrives. trigger asks the GuideController for its data, logs idle
 * and stops if the controller is stopped or has none, and otherwise calls tryInstall(false) only
 * when the subclass's canHandle accepts that data.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 引导模块：在某种事件到来时，若引导未暂停、已有引导数据且本模块允许，就让引导自动安装
 */
abstract class AbstractEventModule {

    protected static final String TAG = InsideGuideService.TAG;

    private final GuideController controller;

    AbstractEventModule(GuideController controller) {
        this.controller = controller;
    }

    /**
     * 开始监听本模块的事件
     */
    public abstract void initialize(Context context);

    protected abstract String getModuleName();

    protected abstract boolean canHandle(AdStatus adStatus);

    protected void trigger() {
        AdStatus adStatus = controller.getGuideData();
        if (controller.isStopped() || adStatus == null) {
            LogUtils.logd(TAG, getModuleName() + " idle");
            return;
        }
        if (canHandle(adStatus)) {
            controller.tryInstall(false);
        }
    }
}
