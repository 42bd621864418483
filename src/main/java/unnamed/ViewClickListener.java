/*
 * Callback for a view's clicks and long clicks, each returning a boolean to its caller.
 */
package unnamed;

import android.view.View;

public interface ViewClickListener {
    boolean onViewClick(View v);

    boolean onViewLongClick(View v);
}
