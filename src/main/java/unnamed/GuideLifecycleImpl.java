/*
 * Fans init and refresh out to a fixed module list that holds one EventBusModule built with the
 * controller; pause and resume only write a log line.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * 持有引导的各个事件模块：初始化时让它们开始监听，安装包就绪时让它们各自检查一次。
 * 暂停与恢复记在引导控制器里（isStopped），模块触发时会检查。
 */
final class GuideLifecycleImpl implements GuideLifecycle {

    private final List<AbstractEventModule> modules;

    GuideLifecycleImpl(GuideController controller) {
        // singletonList makes the list immutable, so no module can be added after construction.
        modules = Collections.singletonList(new EventBusModule(controller));
    }

    @Override
    public void init(Context context) {
        for (AbstractEventModule module : modules) {
            module.initialize(context);
        }
    }

    @Override
    public void pause() {
        LogUtils.logd(AbstractEventModule.TAG, "pause");
    }

    @Override
    public void resume() {
        LogUtils.logd(AbstractEventModule.TAG, "resume");
    }

    @Override
    public void refresh() {
        for (AbstractEventModule module : modules) {
            module.trigger();
        }
    }
}
