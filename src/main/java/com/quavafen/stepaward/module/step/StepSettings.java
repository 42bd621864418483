/*
 * Stores the step feature's one-shot flags (first launch and the keep-alive, battery and wallpaper
 * guides) as booleans in AppPreferences, and schedules the periodic StepWorker. StepManager reads
 * the guide flags to decide whether to pause step callbacks or skip uploads, and it clears the
 * battery flag after acting on it. Guide flags read as false when never written, while first
 * launch reads as true.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quavafen.stepaward.business.utils.AppPreferences;
import com.xmbranch.app.StringCipher;

import java.util.concurrent.TimeUnit;

public class StepSettings {
    /**
     * Keys are computed once at class load, and each setter and its getter share one constant, so
     * changing a key leaves values saved under the old key unread.
     */
    private static final String KEY_FIRST_LAUNCH = StringCipher.encode("");
    private static final String KEY_KEEP_ALIVE_GUIDE = StringCipher.encode("");
    private static final String KEY_BATTERY_GUIDE = StringCipher.encode("");
    private static final String KEY_WALLPAPER_GUIDE = StringCipher.encode("");

    /**
     * 设置当前壁纸引导页的展示状态（是否已展示）
     *
     * @param context 上下文
     * @param shown   true=已展示，false=未展示
     */
    public static void setWallpaperGuideShown(Context context, boolean shown) {
        AppPreferences prefs = AppPreferences.of(context);
        prefs.putBoolean(KEY_WALLPAPER_GUIDE, shown);
        prefs.apply();
    }

    /**
     * 设置当前省电引导页的展示状态（是否已展示）
     *
     * @param context 上下文
     * @param shown   true=已展示，false=未展示
     */
    public static void setBatteryGuideShown(Context context, boolean shown) {
        AppPreferences prefs = AppPreferences.of(context);
        prefs.putBoolean(KEY_BATTERY_GUIDE, shown);
        prefs.apply();
    }

    /**
     * 设置当前保活引导页的展示状态（是否已展示）
     *
     * @param context 上下文
     * @param shown   true=已展示，false=未展示
     */
    public static void setKeepAliveGuideShown(Context context, boolean shown) {
        AppPreferences prefs = AppPreferences.of(context);
        prefs.putBoolean(KEY_KEEP_ALIVE_GUIDE, shown);
        prefs.apply();
    }

    /**
     * 查询当前壁纸引导页是否已展示
     * @param context 上下文
     * @return 壁纸引导页是否已展示
     */
    public static boolean isWallpaperGuideShown(Context context) {
        // False by default, so a device that never stored the flag lets StepManager upload.
        return AppPreferences.of(context).getBoolean(KEY_WALLPAPER_GUIDE, false);
    }


    /**
     * 查询当前保活引导页是否已展示
     * @param context 上下文
     * @return 保活引导页是否已展示
     */
    public static boolean isKeepAliveGuideShown(Context context) {
        return AppPreferences.of(context).getBoolean(KEY_KEEP_ALIVE_GUIDE, false);
    }

    /**
     * 检查当前省电引导页是否已展示
     *
     * @param context 上下文
     * @return 省点引导页是否已展示
     */
    public static boolean isBatteryGuideShown(Context context) {
        // When true, StepManager.initialize pauses step callbacks and then sets this flag back to
        // false.
        return AppPreferences.of(context).getBoolean(KEY_BATTERY_GUIDE, false);
    }

    /**
     * 查询应用是否首次启动，并将首次启动状态置为“非首次启动”
     *
     * @param context 上下文
     * @return true=首次启动，false=非首次启动
     */
    public static boolean consumeFirstLaunch(Context context) {
        AppPreferences prefs = AppPreferences.of(context);
        // True by default, so the first call returns true and writes false; every later call
        // returns false without writing.
        boolean res = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
        if (res) {
            prefs.putBoolean(KEY_FIRST_LAUNCH, false);
            prefs.apply();
        }
        return res;
    }


    public static void scheduleStepWorker(Context context) {
        // Runs every 15 minutes, the shortest period WorkManager allows, with the first run about
        // 5 seconds after enqueueing.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(StepWorker.class, 15, TimeUnit.MINUTES)
                .setInitialDelay(5, TimeUnit.SECONDS).build();
        // REPLACE under one unique name means calling this again swaps out the existing schedule
        // instead of adding a second periodic worker.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(StringCipher.encode(""), ExistingPeriodicWorkPolicy.REPLACE, request);
    }
}
