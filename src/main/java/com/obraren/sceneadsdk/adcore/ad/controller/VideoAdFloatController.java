/*
 * Shows at most one long toast at a time. showTip cancels the tip it holds before showing a new
 * one, and hideTip cancels that tip and forgets it. Empty or null text only hides. getIns supplies
 * the application Context.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 视频广告播放时浮在上面的提示
 */
public class VideoAdFloatController {

    private static VideoAdFloatController instance;

    private final Context context;
    private Toast tip;

    private VideoAdFloatController(Context context) {
        this.context = context;
    }

    public static synchronized VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            instance = new VideoAdFloatController(context.getApplicationContext());
        }
        return instance;
    }

    public void showTip(String tips) {
        hideTip();
        if (!TextUtils.isEmpty(tips)) {
            tip = Toast.makeText(context, tips, Toast.LENGTH_LONG);
            tip.show();
        }
    }

    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
