/*
 * A process-wide singleton that registers a receiver for connectivity change broadcasts and keeps
 * a list of NetworkStateListener instances. init must run before getInstance, which returns null
 * until then. Both the receiver and the handler get a reference to this monitor, and the handler
 * runs on the looper of NetworkStateHandler's thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    /**
     * addListener locks on this list itself, so other code that reads or changes it should hold
     * the same lock.
     */
    List<NetworkStateListener> listeners;
    Handler handler;
    private static NetworkMonitor instance;
    private BroadcastReceiver receiver;
    private Context context;

    private NetworkMonitor(Context context) {
        this.context = context;
        listeners = new ArrayList<>();
        handler = new ConnectivityHandler(this, NetworkStateHandler.getInstance().getHandlerThread().getLooper());
        receiver = new ConnectivityReceiver(this);
        // The receiver is registered in the constructor, so registration happens once as long as
        // init is the only caller of the constructor.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Later calls are ignored, so the monitor keeps the first context it was given.
        if(instance == null) {
            instance = new NetworkMonitor(context);
        }
    }

    public void addListener(NetworkStateListener listener) {
        synchronized(listeners) {
            // Duplicates are not checked, so a listener added twice is stored twice.
            listeners.add(listener);
        }
    }
}
