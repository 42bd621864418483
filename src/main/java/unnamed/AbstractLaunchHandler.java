/*
 * Base for a chain of launch handlers. Each handler first runs its own canLaunch, and only if that
 * returns false does it pass the same context and content to the handler set through
 * setNextLaunchHandle, so the first handler that launches ends the walk.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractLaunchHandler implements LaunchHandle {

    protected LaunchHandle nextHandler;

    @Override
    public boolean doLaunch(Context context, String content) {
        if (canLaunch(context, content)) {
            return true;
        }
        if (nextHandler != null) {
            return nextHandler.doLaunch(context, content);
        }
        // Reached when this handler declines and no successor is linked, so content that no
        // handler takes reports false.
        return false;
    }

    @Override
    public LaunchHandle getNextLaunchHandle() {
        return nextHandler;
    }

    @Override
    public void setNextLaunchHandle(LaunchHandle handler) {
        this.nextHandler = handler;
    }

    /**
     * 是否可以被处理
     * 如果可以，执行跳转并返回true，不执行下一个链上的block
     * @param context           上下文context
     * @param content         跳转内容
     * @return 是否执行了跳转
     */
    public abstract boolean canLaunch(Context context, String content);

}
