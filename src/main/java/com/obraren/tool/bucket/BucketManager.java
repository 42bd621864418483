/*
 * Stores the Application and the KeepAliveConfig in static fields and starts the tool's libraries
 * from a single init call. That call must run during Application setup before getApplication and
 * getConfig return non-null values. It initialises MMKV, then ARouter (with debug logging in debug
 * builds), the web, lifecycle and network managers, then a crash reporter in debug builds only,
 * and finally registers an activity-resume listener.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.statistics.CrashReportInitializer;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.ThreadUtils;
import com.obraren.tool.web.WebManager;

import unnamed.ActivityResumeListener;
import unnamed.AppLifecycleMonitor;

public class BucketManager {

    private static KeepAliveConfig config;
    private static Application application;


    /**
     * 在application中进行调用
     */
    public static void init(Application application,KeepAliveConfig config) {
        BucketManager.config = config;
        BucketManager.application = application;
        MMKV.initialize(application);
        if (DeviceUtils.isDebug()){
            // ARouter reads its log and debug switches during ARouter.init, so they are set before
            // that call.
            ARouter.openLog();// 打印日志
            ARouter.openDebug();
            ARouter.printStackTrace();
        }

        ARouter.init(application);
        WebManager.init(application);
        AppLifecycleMonitor.init(application);
        NetworkManager.init(application);
        //崩溃工具
        if (DeviceUtils.isDebug()){
            // The crash reporter installs one second later on a delayed runnable, so init returns
            // before it is in place.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportInitializer.install(application);
                }
            },1000L);

        }
        AppLifecycleMonitor.addListener(new ActivityResumeListener());
    }


    public static Application getApplication() {
        return application;
    }

    public static String getChannelName() {
        return StringCipher.encode("");
    }


    public static KeepAliveConfig getConfig() {
        return config;
    }

    public static int getVersionCode() {
        return BucketConfig.versionCode;
    }
}
