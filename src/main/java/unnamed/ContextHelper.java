/*
 * Returns the application context of any given context, so long-lived holders keep no Activity.
 */
package unnamed;

import android.content.Context;

public class ContextHelper {

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }
}
