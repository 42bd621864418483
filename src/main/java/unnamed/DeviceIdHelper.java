/*
 * Static lookup of the device id through the given context's content resolver, read fresh on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdHelper {

    /**
     * 设备 id：系统的 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
