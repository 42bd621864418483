package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 用于用户滑条监听
 */
public class CoordinatorScrollHelper {
    public static void disableNestedScroll(View view, LayoutController layoutController, final ConnectionStateListener connectionListener) {
        try {
            if (!(view instanceof CoordinatorLayout)) {
                return;
            }

            layoutController.getLayoutSpec().setEnableNestedScroll(false);

            addAppBarListener((ViewGroup) view, connectionListener);
        } catch (Throwable ignored) {
        }
    }


    private static void addAppBarListener(ViewGroup view, final ConnectionStateListener connectionListener) {
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        connectionListener.onConnectionChanged(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
