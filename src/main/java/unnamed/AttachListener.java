/*
 * Callback contract that receives the Application and an Activity on attach.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public interface AttachListener {
    void onAttach(Application context, Activity activity);
}
