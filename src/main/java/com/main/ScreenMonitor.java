/*
 * Turns the system screen-on, screen-off and unlock broadcasts into calls on a Listener. Every
 * register call adds a new receiver on the application object held by the one shared instance.
 */
package com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import net.talrolor.BaseApp;

/**
 * 亮屏、灭屏、解锁广播的监听
 */
public class ScreenMonitor {

    public interface Listener {
        void onUserPresent();

        void onScreenOff();

        void onScreenOn();
    }

    private static final ScreenMonitor INSTANCE = new ScreenMonitor();

    public static ScreenMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * onReceive runs on the given handler's thread, or on the main thread when handler is null.
     * The null permission means the sender needs no permission.
     */
    public void register(Listener listener, Handler handler) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        BaseApp.Companion.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                } else {
                    listener.onUserPresent();
                }
            }
        }, filter, null, handler);
    }
}
