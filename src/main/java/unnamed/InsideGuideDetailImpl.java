/*
 * Holds one in-app guide entry (target URL, package, app name, images, text and a local file path)
 * and answers the InsideGuideDetail queries about it. The constructor is package-private and
 * fields are filled through setters, so instances are built inside this package. Download
 * completion is read from the file system, and installation needs both current guide data in
 * InsideGuideManager and the package being on the device.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

public final class InsideGuideDetailImpl implements InsideGuideDetail {

    /**
     * 跳转的URL
     */
    String url;

    /**
     * 包名
     */
    String packageName;

    /**
     * 应用名
     */
    String appName;

    /**
     * 图标Url
     */
    String iconUrl;

    /**
     * 背幕图片地址
     */
    String bannerUrl;

    /**
     * 标题
     */
    String title;

    /**
     * 描述
     */
    String description;

    /**
     * 本地保存地址
     */
    String localPath;

    InsideGuideDetailImpl() {
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public boolean isDownloadFinish() {
        // Download state comes only from whether a file exists at localPath; nothing about it is
        // tracked in memory.
        return GuideUtils.fileExists(localPath);
    }


    @Override
    public boolean isInstall() {
        Context applicationContext = GuideUtils.getApplicationContext();
        // Without an application context the check cannot run, so it reports not installed.
        if (applicationContext == null) {
            return false;
        }
        InsideGuideManager manager = InsideGuideManager.getInstance(applicationContext);

        AdStatus curGuideData = manager.getGuideData();
        // The package counts as installed only while the manager holds guide data with a non-empty
        // URL; otherwise false is returned even if the app is on the device.
        boolean isGuideExsit = curGuideData != null && !TextUtils.isEmpty(curGuideData.getUrl());
        boolean isInstall = isGuideExsit && DeviceUtils.isAppInstalled(applicationContext, packageName);
        return isInstall;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
