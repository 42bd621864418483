/*
 * Callback with two methods, each given a GdtApkType.Type value.
 */
package com.obraren.sceneadsdk.gdtcore.apk;

public interface ApkTypeListener {

    void onApkType(GdtApkType.Type apkType);

    void onApkTypeOther(GdtApkType.Type apkType);
}
