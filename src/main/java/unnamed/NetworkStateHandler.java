/*
 * A lazily created single instance owns one HandlerThread and starts it in its constructor.
 * Connection checks use the application context.
 */
package unnamed;

import android.os.HandlerThread;

/**
 * 网络状态在自己的线程上分发；是否联网按当前的网络
 */
class NetworkStateHandler {

    private static NetworkStateHandler instance;

    private final HandlerThread thread = new HandlerThread("NetworkStateHandler");

    private NetworkStateHandler() {
        thread.start();
    }

    /**
     * Synchronized so that two first callers cannot create two instances and start two threads.
     */
    static synchronized NetworkStateHandler getInstance() {
        if (instance == null) {
            instance = new NetworkStateHandler();
        }
        return instance;
    }

    HandlerThread getHandlerThread() {
        return thread;
    }

    boolean isConnected() {
        return NetworkUtils.isConnected(AppContextHolder.getAppContext());
    }

    void handleNetworkLost() {
        DebugLog.log("network lost");
    }
}
