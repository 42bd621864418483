/*
 * Process helpers: the name of the current process, and a restart that launches the app's launcher
 * activity in a cleared task and then kills this process.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    public static String getCurrentProcessName() {
        // Application.getProcessName exists only from API 28.
        return Application.getProcessName();
    }

    /**
     * 重新启动应用：拉起启动页并结束当前进程
     */
    public static void restart(Activity activity, List<Class<?>> excludedActivities) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the next line would then throw.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // startActivity runs first, so the relaunch request reaches the system before the process
        // dies.
        Process.killProcess(Process.myPid());
    }
}
