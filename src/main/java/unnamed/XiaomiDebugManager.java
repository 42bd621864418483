/*
 * Keeps one lazily created instance that registers a broadcast receiver for four debug and staging
 * actions. register must be called to start listening and does nothing after its first call. On
 * receipt, the receiver forwards the broadcast to the tracking helper and logs the action. For the
 * two debug actions it writes true or false into a static field of another class; the staging
 * actions have no effect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Listens for broadcasts that switch the analytics debug flag.
 */
public final class XiaomiDebugManager {
    private static final String TAG = "Debugger";
    private static final String ACTION_DEBUG_ON = "com.xiaomi.analytics.intent.DEBUG_ON";
    private static final String ACTION_DEBUG_OFF = "com.xiaomi.analytics.intent.DEBUG_OFF";
    private static final String ACTION_STAGING_ON = "com.xiaomi.analytics.intent.STAGING_ON";
    private static final String ACTION_STAGING_OFF = "com.xiaomi.analytics.intent.STAGING_OFF";
    public static boolean debugEnabled;
    private static volatile XiaomiDebugManager instance;
    private Context context;
    private volatile boolean registered = false;

    private XiaomiDebugManager(Context context) {
        this.context = ContextHelper.getAppContext(context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static synchronized XiaomiDebugManager getInstance(Context context) {
        if (instance == null) {
            instance = new XiaomiDebugManager(context);
        }
        return instance;
    }

    private void unregister() {
        context.unregisterReceiver(receiver);
        registered = false;
    }

    public final void register() {
        if (registered) {
            return;
        }
        // Because the flag is set before registerReceiver, later calls do not retry a registration
        // that threw.
        registered = true; // just make it try once
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DEBUG_ON);
        intentFilter.addAction(ACTION_DEBUG_OFF);
        intentFilter.addAction(ACTION_STAGING_ON);
        intentFilter.addAction(ACTION_STAGING_OFF);
        context.registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The tracking helper runs before the null check, so it is called for every delivery.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;
            String action = intent.getAction();
            Log.d(com.xiaomi.analytics.a.a.u168f.ᚏ(TAG), "action = " + action);
            // Only the two debug actions change anything; the staging branches are empty.
            if (ACTION_DEBUG_ON.equals(action)) {
                com.xiaomi.analytics.a.a.u168f.ᚏ = true;
            } else if (ACTION_DEBUG_OFF.equals(action)) {
                com.xiaomi.analytics.a.a.u168f.ᚏ = false;
            } else if (ACTION_STAGING_ON.equals(action)) {
            } else if (ACTION_STAGING_OFF.equals(action)) {
            }
        }
    };

}
