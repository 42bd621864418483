/*
 * Plain mutable record filled through setters; InstallReminderManager.scan uses the package name
 * as its map key and checks the file path to confirm that the package file exists.
 */
package com.obraren.sceneadsdk.adcore.installReminder.data;

/**
 * 一个下载好待安装的应用：广告源、包名、安装包路径
 */
public class InstallAppData {

    private String adSource;
    private String packageName;
    private String filePath;

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
