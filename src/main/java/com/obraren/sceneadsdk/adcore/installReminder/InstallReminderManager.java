/*
 * Process-wide singleton that keeps a thread-safe map from package name to pending install data.
 */
package com.obraren.sceneadsdk.adcore.installReminder;

import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 安装提醒：记下安装包已下载好、待提醒安装的应用，按包名
 */
public class InstallReminderManager {

    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    /**
     * Wrapped with synchronizedMap so scan may be called from several threads; a later entry for
     * the same package replaces the earlier one.
     */
    private final Map<String, InstallAppData> apps = Collections.synchronizedMap(new HashMap<>());

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 安装包在时记下这个应用
     */
    public void scan(InstallAppData data) {
        if (data.getFilePath() != null && new File(data.getFilePath()).isFile()) {
            apps.put(data.getPackageName(), data);
        }
    }
}
