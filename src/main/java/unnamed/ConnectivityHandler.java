/*
 * Runs on the given Looper and passes network-change messages to every listener registered on a
 * NetworkMonitor. Code 200 delivers onNetworkLost and code 201 delivers onNetworkAvailable, each
 * with the NetworkInfo taken from msg.obj.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ConnectivityHandler extends Handler {

    final NetworkMonitor monitor;

    public ConnectivityHandler(NetworkMonitor monitor, Looper looper) {
        super(looper);
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // The loop holds the list's lock, so code that locks the same list cannot change
                // it mid-loop; listeners also run while the lock is held.
                synchronized (monitor.listeners) {
                    for (NetworkStateListener l : monitor.listeners) {
                        l.onNetworkLost((NetworkInfo) msg.obj);
                    }
                }
                break;

            case 201:
                synchronized (monitor.listeners) {
                    for (NetworkStateListener l : monitor.listeners) {
                        l.onNetworkAvailable((NetworkInfo) msg.obj);
                    }
                }
                break;

            default:
                // Any other code is only logged, and no listener is called.
                Log.e("ConnectivityMonitor", "unknown message type: " + msg.what);
                break;
        }
    }
}
