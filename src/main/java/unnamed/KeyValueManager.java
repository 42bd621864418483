/*
 * Lazily created singleton that saves and reads a single string through SharedPrefsHelper, with
 * the store name, key and log text produced by StringCipher.encode.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class KeyValueManager {

    public static final String TAG = StringCipher.encode("");
    private static KeyValueManager instance;
    private SharedPrefsHelper storage;

    private KeyValueManager(Context context) {
        storage = new SharedPrefsHelper(context, StringCipher.encode(""));
    }

    public static KeyValueManager getInstance(Context context) {
        // Only the context from the first call builds the instance; later calls ignore their
        // context argument.
        if (instance == null) {
            instance = new KeyValueManager(context);
        }

        return instance;
    }

    public String getSavedValue() {
        return storage.getString(StringCipher.encode(""));
    }

    public void saveValue(String value) {
        // Logs the value before it is written.
        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("") + value);
        storage.putString(StringCipher.encode(""), value);
    }
}
