/*
 * Handles are linked one way: doLaunch may pass content to the handle that getNextLaunchHandle
 * returns.
 */
package unnamed;

import android.content.Context;

/**
 * 跳转处理链上的一环
 */
public interface LaunchHandle {

    /**
     * 由本环或链上后面的环处理跳转内容
     * @return 是否执行了跳转
     */
    boolean doLaunch(Context context, String content);

    LaunchHandle getNextLaunchHandle();

    void setNextLaunchHandle(LaunchHandle handler);
}
