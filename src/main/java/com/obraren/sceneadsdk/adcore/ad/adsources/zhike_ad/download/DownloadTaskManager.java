/*
 * One shared synchronized set of package names. addTask inserts a name, and adding the same name
 * twice still leaves a single entry.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 直客广告下载过的应用包名
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(String packageName) {
        packages.add(packageName);
    }
}
