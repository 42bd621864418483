// Stand-in for the Meizu push SDK's command request (see PlatformRequest): a command with its argument or ids.
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

class CommandRequest extends PlatformRequest {
    CommandRequest(Context context, ScheduledExecutorService executor, boolean async) {
        super(context, new PushRequestStore(context), executor, async);
    }

    void setCommand(String command) { args.put("command", command); }

    void setArgument(String argument) { args.put("argument", argument); }

    void setIds(int... ids) { args.put("ids", ids); }
}
