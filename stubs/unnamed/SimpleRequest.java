// Stand-in for one of the Meizu push SDK's platform requests (see PlatformRequest).
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

class SimpleRequest extends PlatformRequest {
    SimpleRequest(Context context, PushRequestStore store, ScheduledExecutorService executor, boolean async) {
        super(context, store, executor, async);
    }
}
