// Stand-in for the Meizu push SDK's platform requests (register, switch, tags, alias, ...: renamed into this package; the
// SDK is not served and its push server cannot be had): a request's arguments go to the store, on the executor when
// it runs asynchronously.
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

class PlatformRequest {
    final Context context;
    final PushRequestStore store;
    final ScheduledExecutorService executor;
    final boolean async;
    final Map<String, Object> args = new LinkedHashMap<>();

    PlatformRequest(Context context, PushRequestStore store, ScheduledExecutorService executor, boolean async) {
        this.context = context;
        this.store = store;
        this.executor = executor;
        this.async = async;
    }

    void setArg1(String value) { args.put("arg1", value); }

    void setArg2(String value) { args.put("arg2", value); }

    void setArg3(String value) { args.put("arg3", value); }

    void setArg4(String value) { args.put("arg4", value); }

    void setArg5(String value) { args.put("arg5", value); }

    void setType(int type) { args.put("type", type); }

    void setFlag(boolean flag) { args.put("flag", flag); }

    void setDebugMode(boolean debug) { args.put("debug", debug); }

    boolean execute() {
        Map<String, Object> sent = new LinkedHashMap<>(args);
        Runnable send = () -> store.submit(getClass().getSimpleName(), sent);
        if (async && executor != null) {
            executor.execute(send);
        } else {
            send.run();
        }
        return true;
    }
}
