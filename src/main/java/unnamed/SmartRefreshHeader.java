/*
 * Declares what a pull-to-refresh header must give the refresh layout: its view, how it sits
 * relative to the content, and whether horizontal drag is allowed. It also declares the callbacks
 * the layout drives during a refresh, on top of the state callbacks from RefreshStateListener.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新（上啦加载更多）的Header
 *
 */

public interface SmartRefreshHeader extends RefreshStateListener {
    /**
     * 获取Header注入样式
     * @return 注入样式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取当前视图
     * @return 视图
     */
    @NonNull
    View getView();

    /**
     * 是否支持水平拖动
     * @return true 支持水平拖动
     */
    boolean isHorizontalDragEnabled();

    /**
     * These hooks are restricted to the library and its subclasses; the layout calls them, not app
     * code.
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);
    /**
     * Called once at setup with the layout controller plus the header's height and extended
     * height.
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES}) void onInitialized(@NonNull LayoutController layout, int height, int extendHeight);
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES}) void onPulling(float percent, int offset, int height);
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES}) void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight);
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES}) void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight);
    /**
     * Told whether the refresh succeeded, and returns an int back to the layout.
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES}) int onFinish(@NonNull RefreshLayout layout, boolean success);
    /**
     * Reports each move with whether the user is still dragging, the pull percent, the offset and
     * both heights.
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES}) void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);
}
