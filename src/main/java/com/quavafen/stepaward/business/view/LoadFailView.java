/*
 * Inflates view_load_fail into itself and forwards taps on the retry text to a caller's
 * OnRefreshListener; showLoading only sets the whole view GONE.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quavafen.stepaward.R;

/**
 * 加载失败：点重试时隐藏自己并通知刷新
 */
public class LoadFailView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_load_fail, this, true);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Each call replaces the click listener on tv_retry, so only the latest listener is
        // notified, once per tap.
        findViewById(R.id.tv_retry).setOnClickListener(v -> listener.onRefresh());
    }

    /**
     * 重新加载中
     */
    public void showLoading() {
        setVisibility(GONE);
    }
}
