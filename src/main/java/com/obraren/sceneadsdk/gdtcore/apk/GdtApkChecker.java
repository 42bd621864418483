/*
 * checkApk always reports NO_APP at once through onApkType and never calls onApkTypeOther.
 */
package com.obraren.sceneadsdk.gdtcore.apk;

/**
 * 检查广点通广告下载的安装包：应用里没有广点通的广告源，所以没有这样的安装包
 */
public class GdtApkChecker {

    public static void checkApk(ApkTypeListener listener) {
        listener.onApkType(GdtApkType.Type.NO_APP);
    }
}
