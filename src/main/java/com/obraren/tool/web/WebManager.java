/*
 * Gives each non-main process its own WebView data directory, using the process name as the suffix
 * whenever it differs from the package name.
 */
package com.obraren.tool.web;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.obraren.tool.utils.ProcessUtils;

public class WebManager {

    /**
     * Android P 起同一应用的多个进程不能共用 WebView 数据目录，非主进程使用以进程名区分的目录
     */
    public static void init(Application application) {
        String processName = ProcessUtils.getCurrentProcessName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !application.getPackageName().equals(processName)) {
            // Must run before any WebView is created in this process, since setDataDirectorySuffix
            // throws once WebView is initialised.
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
