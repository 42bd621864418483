package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface PopupHost {
    /**
     * get context
     */
    Context getContext();

    /**
     * get current viewContainer
     */
    ViewGroup getViewContainer();

    /**
     * dismiss self
     */
    void dismiss();
}
