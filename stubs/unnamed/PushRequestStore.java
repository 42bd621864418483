// Stand-in for the Meizu push SDK's request store and uploader (renamed into this package; the SDK is not served and its
// push server cannot be had): it keeps the requests it is given, and an upload fails for want of a server.
package unnamed;

import android.content.Context;

import com.meizu.cloud.pushsdk.b.a.u1840;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushRequestStore {

    /** request kind and arguments, oldest first */
    public static final List<Map.Entry<String, Map<String, Object>>> submitted = new CopyOnWriteArrayList<>();

    public PushRequestStore(Context context) {
    }

    void submit(String kind, Map<String, Object> args) {
        submitted.add(Map.entry(kind, args));
    }

    public u1840<String> upload(String tag1, String tag2, String key, File file) {
        Exception error = file.isFile() ? new IOException("no push server") : new FileNotFoundException(file.getPath());
        return new u1840<>(null, error);
    }
}
