/*
 * Keeps one process-wide list of callbacks, reached through getInstance, and runs each registered
 * callback in order when notifyCallbacks is called; every list access is synchronized on the
 * registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {

    private static final class SingletonHolder {
        /**
         * Class initialization creates the instance once, on the first getInstance call.
         */
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private List<Callback> callbacks = new ArrayList<>();

    private CallbackRegistry() { }

    public interface Callback {
        void onNotify();
    }

    public synchronized void clear() {
        callbacks.clear();
    }

    public synchronized void notifyCallbacks() {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.onNotify();
            }
        }
    }

    public synchronized void addCallback(Callback newCallback) {
        // Nulls and entries already present by equals are skipped, so a callback added twice is
        // notified once.
        if (newCallback != null && !callbacks.contains(newCallback)) {
            callbacks.add(newCallback);
        }
    }
}
