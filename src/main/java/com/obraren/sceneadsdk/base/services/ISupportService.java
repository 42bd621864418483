/*
 * Declares launchers for support screens and dialogs. The dialogs that report their ad origin take
 * a SceneAdPath, and the page launchers take a Context and an Intent.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 功能模块服务：弹框、转盘、成语答题等页面
 */
public interface ISupportService {

    void LaunchGeneralDialog(Context context, int type, String id, SceneAdPath fromSource);

    void launchIdiomAnswer(Context context, Intent intent);

    void showZjtxNewUserDialog(String data);

    void showSignInDialog(String signInJson, SceneAdPath sceneAdPath);

    void openWheel(Context context, Intent intent);
}
