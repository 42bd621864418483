/*
 * post sends a local broadcast inside the app process with the key as the Intent action and the
 * int under EXTRA_VALUE; receivers must register for that action.
 */
package com.obraren.tool.core.bus;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraren.tool.bucket.BucketManager;

/**
 * 应用内消息：以 key 为 action 发出本地广播，值放在 {@link #EXTRA_VALUE}
 */
public class MessageBus {

    public static final String EXTRA_VALUE = "value";

    public static void post(String key, int value) {
        // BucketManager.getApplication() must be ready before the first post.
        LocalBroadcastManager.getInstance(BucketManager.getApplication())
                .sendBroadcast(new Intent(key).putExtra(EXTRA_VALUE, value));
    }
}
