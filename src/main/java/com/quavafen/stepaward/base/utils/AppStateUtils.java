/*
 * Reports the class name of the top activity in the most recent task, read from ActivityManager.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStateUtils {

    /**
     * 当前任务栈顶 Activity 的类名，取不到时为 null
     */
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for a single task. On newer Android versions this list holds only the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
