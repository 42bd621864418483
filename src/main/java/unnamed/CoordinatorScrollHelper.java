/*
 * Turns off nested scrolling on the refresh layout when the given view is a CoordinatorLayout,
 * then reports each AppBarLayout child's offset changes to a listener as two flags: fully expanded
 * and fully collapsed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 用于用户滑条监听
 */
public class CoordinatorScrollHelper {
    public static void disableNestedScroll(View view, LayoutController layoutController, final AppBarStateListener appBarListener) {
        // Any failure, including a null controller or refresh layout, is swallowed, so the caller
        // never sees an exception.
        try {
            if (!(view instanceof CoordinatorLayout)) {
                return;
            }

            layoutController.getRefreshLayout().setEnableNestedScroll(false);

            addAppBarListener((ViewGroup) view, appBarListener);
        } catch (Throwable ignored) {
        }
    }


    private static void addAppBarListener(ViewGroup view, final AppBarStateListener appBarListener) {
        // Walks children from last to first, and every AppBarLayout found gets its own listener,
        // so the callback can fire once per bar.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset is 0 when expanded and negative while collapsing; with a
                        // total range of 300, offset 0 gives (true, false) and offset -300 gives
                        // (false, true).
                        appBarListener.onAppBarStateChanged(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
