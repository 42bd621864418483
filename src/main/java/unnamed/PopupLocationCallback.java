/*
 * Declares callbacks typed by a BasePopupWindow subtype that take the popup, an anchor view and
 * int match and offset values; two return a boolean decision, one returns a Point, and two are
 * deprecated.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * 悬浮窗位置定位回调
 */
public interface PopupLocationCallback<P extends BasePopupWindow> {

    int computeAnimationOffset(int property, boolean isMeasure, int offset);


    @Deprecated
    Point calculateOffset(P popup, View anchor, int match, int offset);

    boolean onPreShow(P basePopup, PopupWindow popupWindow, View anchor, int match, int offset, int anchorViewProperty);


    boolean shouldInterceptAnchor(P popup, View anchor, int match, int offset);


    @Deprecated
    void updateLocation(P popup, View target, Point point, int match, int offset);
}
