/*
 * Service whose onBind returns null, so clients cannot bind to it.
 */
package com.obraren.stepaward.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推初始化时启动的服务
 */
public class GTPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
