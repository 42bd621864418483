/*
 * Service that cannot be bound: onBind returns null, so the service can only be started.
 */
package com.obraren.stepaward.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 注册给个推、接收推送消息的服务
 */
public class GTPushReceiverIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
