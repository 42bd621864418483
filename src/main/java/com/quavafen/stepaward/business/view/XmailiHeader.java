/*
 * Pull-to-refresh header that inflates its own layout into itself and changes its label and GIF
 * playback as the refresh layout reports state changes. The constructors differ only in whether
 * the top spacer is shown. That flag must be known before inflation, because initView reads it. Of
 * the RefreshHeader callbacks, only getSpinnerStyle, onStateChanged, getView, onFinish and
 * isHorizontalDragEnabled return or change anything.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.LayoutController;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public class XmailiHeader extends RelativeLayout implements RefreshHeader {

    private TextView refreshContentView;
    private GifImageView refreshIconView;
    /**
     * Read once, inside initView, so changing it later does not touch the inflated spacer; every
     * constructor except the two-argument one leaves it false and the spacer GONE.
     */
    private boolean showTopEmptyView;

    public XmailiHeader(Context context) {
        super(context);
        initView(context);
    }

    public XmailiHeader(Context context, boolean isShowTopEmptyView) {
        super(context);
        showTopEmptyView = isShowTopEmptyView;
        initView(context);
    }


    public XmailiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.header_leaf, this);
        // header_leaf must contain top_empty_view, tv_refresh_content and iv_refresh_icon; without
        // the spacer id this line throws on setVisibility.
        inflate.findViewById(R.id.top_empty_view).setVisibility(showTopEmptyView ? VISIBLE : GONE);
        refreshContentView = inflate.findViewById(R.id.tv_refresh_content);
        refreshIconView = inflate.findViewById(R.id.iv_refresh_icon);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only these two states change the view, and every other state keeps the last label and
        // GIF state. Both branches cast the icon's drawable to GifDrawable, so iv_refresh_icon
        // must hold a GIF drawable or a ClassCastException follows.
        switch (newState) {
            case Refreshing:
                refreshContentView.setText("正在刷新");
                ((GifDrawable)refreshIconView.getDrawable()).reset();
                break;
            case PullDownToRefresh:
                refreshContentView.setText("松开立即刷新");
                ((GifDrawable)refreshIconView.getDrawable()).stop();
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(LayoutController kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Fixed 500 whether or not the refresh succeeded.
        return 500;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isHorizontalDragEnabled() {
        return false;
    }
}
