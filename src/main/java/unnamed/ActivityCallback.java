/*
 * Single-method callback that receives an Activity, usable as a lambda target.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void call(Activity activity);
}
