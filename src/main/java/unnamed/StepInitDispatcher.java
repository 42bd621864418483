/*
 * Posts the step-counter init result as a sticky EventBus event. The class is itself the event, so
 * subscribers read its two flags, and ones registering later still get the last result.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 计步初始化结果：以粘性事件发到 EventBus，之后注册的页面也能收到
 */
public class StepInitDispatcher {

    public final boolean initialized;
    public final boolean available;

    private StepInitDispatcher(boolean initialized, boolean available) {
        this.initialized = initialized;
        this.available = available;
    }

    public static void dispatch(boolean initialized, boolean available) {
        EventBus.getDefault().postSticky(new StepInitDispatcher(initialized, available));
    }
}
