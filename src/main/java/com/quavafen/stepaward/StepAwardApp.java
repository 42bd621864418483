/*
 * Application entry that wires up the frameworks at startup. attachBaseContext hands the base
 * context to PluginHostManager. onInit then caches the ARouter route table names and builds a
 * KeepAliveConfig from BusinessConfig, package info and device data, and passes it to
 * BucketManager before SceneAdSdk, which reads prdId and host URL back from that config. After
 * that it registers the content modules and the user service, starts push if a provider exists,
 * and starts tracking and a lifecycle listener. It schedules the step worker last and also
 * supplies the WorkManager configuration.
 */
package com.quavafen.stepaward;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.alibaba.android.arouter.utils.Consts;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.IContentBaseModule;
import com.obraren.content.module.Module;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.stepaward.business.BusinessConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.KeepAliveConfig;
import com.obraren.tool.router.RouterProviderManager;
import com.obraren.tool.statistics.BuildConfig;
import com.obraren.tool.statistics.StatisticsTracker;
import com.quavafen.stepaward.business.test.LifecycleReporter;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.step.StepSettings;

import net.talrolor.BaseApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import unnamed.AppLifecycleMonitor;
import unnamed.DailyBehaviorTrigger;
import unnamed.PluginHostManager;
import unnamed.ProviderApi;
import unnamed.WxLoginManager;

public class StepAwardApp extends BaseApp implements Configuration.Provider {

    /**
     * arouter-compiler 生成的路由表（本应用与 arouter-api 自带的）
     */
    private static final String[] ROUTE_TABLES = {"ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app",
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"};

    /**
     * 系统属性：服务器地址（以 / 结尾），设置时替代配置里的地址
     */
    public static final String HOST_PROPERTY = "stepaward.host";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when PluginHostManager receives
        // it.
        PluginHostManager.attachContext(base);
    }

    @Override
    public void onInit() {
        super.onInit();
        PackageInfo packageInfo;
        try {
            // Flags 0 asks only for basic package info; versionName and versionCode are reused for
            // the config and for the route cache.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so a lookup failure is treated as fatal.
            throw new IllegalStateException(e);
        }
        // Done first in onInit so the route cache is written before the rest of startup runs.
        cacheRouteTables(packageInfo);
        boolean debug = BusinessConfig.debugEnabled;
        // debug switches persistence, network mode and both URLs. The stepaward.host system
        // property overrides the host URL in either mode, e.g. with it unset a debug build uses
        // testBaseUrl.
        KeepAliveConfig config = KeepAliveConfig.Builder.create()
                .setPersistent(debug)
                .setAppName(getString(R.string.app_name))
                .setChannel(BusinessConfig.channelName)
                .setNetMode(debug ? 0 : 1)
                .setHostUrl(System.getProperty(HOST_PROPERTY, debug ? BusinessConfig.testBaseUrl : BusinessConfig.serverUrl))
                .setReportUrl(debug ? BusinessConfig.testToolUrl : BusinessConfig.toolUrl)
                .setSdkVersion(BuildConfig.VERSION_NAME)
                .setBuildTag(BusinessConfig.buildType)
                .setVersionName(packageInfo.versionName)
                .setVersionCode(packageInfo.versionCode)
                .setIdKey(getPackageName())
                .setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setManufacturer(Build.MANUFACTURER)
                .setOsVersion(Build.VERSION.RELEASE)
                .setCountry(Locale.getDefault().getCountry())
                .setRegion(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkCountryIso())
                .setUserAgent(System.getProperty("http.agent"))
                .setMainActivityClass(MainActivity.class)
                .setReceiverClasses(new ArrayList<>())
                .build();
        // Must come before SceneAdSdk below, which takes prdId and host URL from this config, and
        // before SharedPrefsHelper or ChannelUtils are used, since both read from BucketManager.
        BucketManager.init(this, config);
        SceneAdSdk.init(this, SceneAdParams.builder()
                .isDebug(debug)
                .prdid(config.getPrdId())
                .hostUrl(config.getHostUrl())
                .mainActivityClass(MainActivity.class)
                .build());
        // Both module interfaces are served by this application object through a lambda that
        // returns it.
        Module.register(IBaiduModule.class, () -> this);
        Module.register(IContentBaseModule.class, () -> this);
        // From here on, lookups of IUserService through ServiceLocator get this WxLoginManager.
        ServiceLocator.register(IUserService.class, new WxLoginManager(this));
        ProviderApi push = RouterProviderManager.getInstance().getPushProvider();
        // Push is optional; when the router has no push provider, this step is skipped.
        if (push != null) {
            push.initPush(this);
        }
        DailyBehaviorTrigger.init();
        StatisticsTracker.initialize(this, true, debug);
        // 记下每个打开的页面：主页或网页在统计时长内反复打开时上报
        AppLifecycleMonitor.addListener(new AppLifecycleMonitor.AppLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                // Only activity creation is recorded; the other callbacks are left empty.
                LifecycleReporter.getInstance().recordActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onAppForeground(Activity activity) {
            }

            @Override
            public void onAppBackground(Activity activity) {
            }
        });
        StepSettings.scheduleStepWorker(this);
    }

    /**
     * WorkManager 在第一次用到时按这份配置初始化
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // No custom executor or worker factory is set, so WorkManager runs with its defaults.
        return new Configuration.Builder().build();
    }

    /**
     * ARouter 从 dex 中扫描路由表，扫描不到时读它缓存的表名：把生成的表写进这份缓存
     */
    private void cacheRouteTables(PackageInfo packageInfo) {
        HashSet<String> tables = new HashSet<>();
        for (String table : ROUTE_TABLES) {
            // Turns each short name into a full class name by prefixing ARouter's generated-route
            // package and a dot.
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + table);
        }
        // The current versionName and versionCode are stored with the set, so ARouter sees no
        // version change and reads this set instead of rescanning.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                .putString(Consts.LAST_VERSION_NAME, packageInfo.versionName)
                .putInt(Consts.LAST_VERSION_CODE, packageInfo.versionCode)
                .apply();
    }
}
