/*
 * Sizes a status-bar placeholder view and reads the channel and device id from the config held by
 * BucketManager.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.utils.graphics.StatusBarHelper;
import com.obraren.tool.bucket.BucketManager;

public class ChannelUtils {

    /**
     * 把占位的 view 设为状态栏的高度
     */
    public static void fitStatusBar(Context context, View statusBar) {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Only the height changes; the view must already have layout params, which it gets from
        // being inflated inside a parent.
        params.height = StatusBarHelper.getStatusBarHeight(context.getResources());
        statusBar.setLayoutParams(params);
    }

    public static String getChannel(Context context) {
        // Returns the values given to KeepAliveConfig in the application's onInit, so
        // BucketManager must already be initialised.
        return BucketManager.getConfig().getChannel();
    }

    public static String getDeviceId(Context context) {
        return BucketManager.getConfig().getDeviceId();
    }
}
