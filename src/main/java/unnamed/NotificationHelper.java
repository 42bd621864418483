/*
 * Both entry points, init and prepareNotifications, have empty bodies, so calling them does
 * nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.xmbranch.app.StringCipher;

import net.keep.NotificationConfig;

public class NotificationHelper {
    private static final String TAG = StringCipher.encode("");

    public static void init(Application application, NotificationConfig notificationConfig){
    }

    public static void prepareNotifications(Context applicationContext) {
    }

}
