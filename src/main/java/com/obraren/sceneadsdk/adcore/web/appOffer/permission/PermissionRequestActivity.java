/*
 * Requests runtime permissions through a short-lived Activity and reports the outcome to one
 * callback. requestPermissions checks the current grants first and starts the Activity only when
 * something is missing, storing the callback in a static slot. onCreate asks the system for the
 * permissions, and onRequestPermissionsResult computes the outcome, hands it to the stored
 * callback, clears the slot and finishes.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 申请权限的透明页面：申请完成后把结果交给回调并关闭
 */
public class PermissionRequestActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Holds a single pending request; a second call before a result arrives replaces the first
     * callback.
     */
    private static Callback pendingCallback;

    public interface Callback {
        /**
         * @param granted   是否全部授予
         * @param rationale 被拒的权限是否还可以再次申请并说明理由
         */
        void onResult(boolean granted, boolean rationale);
    }

    /**
     * 申请权限，已全部授予时直接回调
     */
    public static void requestPermissions(Context context, String[] permissions, Callback callback) {
        // An empty permissions array leaves granted true, so the callback fires at once.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true, false);
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // Needed because the context may be an Application or a service rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as not granted.
        boolean granted = grantResults.length > 0;
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        // Cleared before the call so the callback runs at most once per result.
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(granted, rationale);
        }
        finish();
    }
}
