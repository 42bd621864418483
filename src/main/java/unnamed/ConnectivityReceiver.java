/*
 * A BroadcastReceiver that, on each broadcast, reads the active network and posts a message
 * carrying its NetworkInfo to the monitor's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化时把当前网络交给 NetworkMonitor 的 handler：连上为 201，断开为 200
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null info, which still goes out as the message object with code
        // 200.
        boolean connected = info != null && info.isConnected();
        monitor.handler.obtainMessage(connected ? 201 : 200, info).sendToTarget();
    }
}
