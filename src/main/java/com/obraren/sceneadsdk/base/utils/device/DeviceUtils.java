/*
 * Package-manager and activity helpers used around app installs. They check whether a package, or
 * an APK's package, is installed, list installed packages, open the system installer for a
 * downloaded APK, and launch an app's start page. startActivitySafely swallows launch failures,
 * and foreground state comes from ForegroundHelper.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.utils.ForegroundHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name returns false before the package manager is queried.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开系统安装界面安装这个安装包
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, a file URI handed to another app throws, so the APK is shared through a
        // FileProvider and read permission is granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Requires a FileProvider declared with the authority "<this app's
            // package>.fileprovider" that covers the file's directory; otherwise getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context, such as the Application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This call is not wrapped in startActivitySafely, so failures reach the caller.
        context.startActivity(intent);
    }

    /**
     * 打开这个应用的启动页
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent, because the app is not installed or has no launcher page, means
        // nothing happens.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        }
    }

    /**
     * 打开页面，打不开时返回 false
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 这个安装包的应用是否已安装
     */
    public static boolean isApkInstalled(Context context, File apk) {
        // A file that cannot be parsed yields null info and therefore false. Only the package name
        // is compared, not the version.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return info != null && isAppInstalled(context, info.packageName);
    }

    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        // Flags of 0 load only basic package info for each entry.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /**
     * 应用能否打开试玩（有启动页）
     */
    public static boolean isAppPlayable(Context context, String packageName) {
        // Uses the same launch-intent test as launchApp, so true here means launchApp would find
        // an intent.
        return !TextUtils.isEmpty(packageName) && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * 关注的应用被卸载了
     */
    public static void onPackageRemoved(Context context, String packageName) {
        // Only logs, and only while the SDK is in debug mode; the context is not read.
        LogUtils.logi(null, "package removed: " + packageName);
    }

    public static boolean isForeground(Context context) {
        // The context is not read; the answer comes from ForegroundHelper alone.
        return ForegroundHelper.isForeground();
    }
}
