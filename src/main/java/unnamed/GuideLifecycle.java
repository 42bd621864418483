/*
 * Start, pause, resume and refresh calls that an implementation maps onto its modules.
 */
package unnamed;

import android.content.Context;

/**
 * 引导模块的生命周期
 */
interface GuideLifecycle {

    void init(Context context);

    void pause();

    void resume();

    /**
     * 引导的安装包已就绪
     */
    void refresh();
}
