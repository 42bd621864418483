package com.obraren.sceneadsdk.matrix;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.IntentLauncher;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MainThreadPoster;

public class MatrixRouter {
    private static final List<MatrixListener> listeners = new CopyOnWriteArrayList<>();
    private static String pendingPackage;
    private static String pendingExtra;

    /**
     * @param sourcePackage 要打开的目标包名
     */
    public static boolean startActivity(Context context, String sourcePackage, @Nullable String extra) {
        if (!isMatrixEnabled(context, sourcePackage)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(sourcePackage, StringCipher.encode("")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String appPkg = context.getPackageName();
        intent.putExtra(StringCipher.encode(""), appPkg);
        intent.putExtra(StringCipher.encode(""), extra);

        if (DeviceUtils.isForeground(context)) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.loge(null, e.getMessage());
            }
        } else {
            IntentLauncher.launch(context, intent);
        }
        return true;
    }

    public static void removeListener(MatrixListener listener) {
        listeners.remove(listener);
    }

    public static boolean isMatrixEnabled(Context context, String packageName) {
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        boolean support = appInfo != null && appInfo.metaData != null && appInfo.metaData.getBoolean(StringCipher.encode(""));
        LogUtils.logi(null, StringCipher.encode("") + packageName + StringCipher.encode("") + support + StringCipher.encode(""));
        return support;
    }

    public static boolean isRegistered(Context context, String packageName) {
        String authority = packageName + StringCipher.encode("");
        String uriStr = StringCipher.encode("") + authority + StringCipher.encode("") + StringCipher.encode("");
        Uri uri = Uri.parse(uriStr);
        ContentResolver resolver = context.getContentResolver();
        int code = -1;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToPosition(0)) {
            String info = cursor.getString(cursor.getColumnIndex(StringCipher.encode("")));
            code = cursor.getInt(cursor.getColumnIndex(StringCipher.encode("")));
            LogUtils.logi(null, StringCipher.encode("") + info + StringCipher.encode("") + code);
        }
        if (cursor != null) {
            cursor.close();
        }
        return code == 1001;
    }

    static void notifyListeners(String targetPackage, String extra) {
        // 通知所有接收者
        for (MatrixListener listener : listeners) {
            listener.onMatrixUpdate(targetPackage, extra);
        }
    }

    public static void addListener(MatrixListener listener) {
        if (!TextUtils.isEmpty(pendingPackage)) {
            // deliver a package received before any listener was added
            listener.onMatrixReady(pendingPackage, pendingExtra);
        }
        listeners.add(listener);
    }

    static void deliver(Context context, String targetPackage, @Nullable String extra) {
        if (!TextUtils.isEmpty(targetPackage)) {
            // notify the target package through its content provider
            MainThreadPoster.post(() -> pushToProvider(targetPackage, context, extra));
        } else {
            LogUtils.logw(null, StringCipher.encode(""));
        }

        if (listeners.isEmpty()) {
            // no listener yet: keep it until one is added
            pendingExtra = extra;
            pendingPackage = targetPackage;
        } else {
            for (MatrixListener listener : listeners) {
                listener.onMatrixReady(targetPackage, extra);
            }
        }
    }

    private static void pushToProvider(String targetPackage, Context context, String extra) {
        String authority = targetPackage + StringCipher.encode("");
        String uriStr = StringCipher.encode("") + authority + StringCipher.encode("") + StringCipher.encode("");
        Uri uri = Uri.parse(uriStr);

        ContentValues values = new ContentValues();
        String sourcePackage = context.getPackageName();
        values.put(StringCipher.encode(""), sourcePackage);
        values.put(StringCipher.encode(""), extra);
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.insert(uri, values);
            LogUtils.logi(null, StringCipher.encode(""));
        } catch (Exception e) {
            LogUtils.loge(null, e.getMessage());
        }
    }
}
