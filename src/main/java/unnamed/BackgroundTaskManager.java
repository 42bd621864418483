/*
 * Runs work on one background HandlerThread that is created on the first init call and reused
 * after that. init also adds a listener to NetworkMonitor and, if NetworkStateHandler reports a
 * connection, posts a ConditionalRunner at once. postTask posts another one later and does nothing
 * until init has built the handler. register, unregister and release pass through to the
 * HandlerHost singleton.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundTaskManager {

    /**
     * Created lazily by getInstance, with no locking around the null check.
     */
    private static BackgroundTaskManager instance;

    private Context context;

    private HandlerThread handlerThread;
    private Handler handler;

    private boolean threadStarted;

    private boolean registered;

    private NetworkStateListener networkListener;

    final void register() {
        HandlerHost.getInstance().register(context);
        registered = true;
    }

    final void unregister() {
        HandlerHost.getInstance().unregister();
        registered = false;
    }

    public static BackgroundTaskManager getInstance() {
        if (instance == null) {
            instance = new BackgroundTaskManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        NetworkMonitor.init(context);
        // Later init calls only replace the context and call NetworkMonitor.init again; the
        // thread, handler and listener are set up once.
        if (threadStarted) {
            return;
        }
        threadStarted = true;
        handlerThread = new HandlerThread("metoknlp_cl");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        networkListener = new BackgroundNetworkListener(this);
        NetworkMonitor.getInstance().addListener(networkListener);
        if (NetworkStateHandler.getInstance().isConnected()) {
            postTask();
        }
    }

    public void postTask() {
        if (handler == null) {
            return;
        }
        handler.post(new ConditionalRunner(this));
    }

    public void release() {
        HandlerHost.getInstance().release();
    }
}
