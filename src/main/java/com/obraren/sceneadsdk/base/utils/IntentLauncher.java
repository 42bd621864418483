/*
 * Starts the given Intent through an AliveContextWrapper built around the context, instead of
 * calling the context directly.
 */
package com.obraren.sceneadsdk.base.utils;

import android.content.Context;
import android.content.Intent;

import unnamed.AliveContextWrapper;

/**
 * 在后台打开页面：交给保活 SDK 的后台启动
 */
public class IntentLauncher {

    public static void launch(Context context, Intent intent) {
        new AliveContextWrapper(context).startActivity(intent);
    }
}
