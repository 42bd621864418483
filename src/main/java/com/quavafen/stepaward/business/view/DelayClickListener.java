/*
 * Passes a click to onDelayedClick unless the same view was accepted less than a second ago, and
 * reports every click to Sensors analytics either way.
 */
package com.quavafen.stepaward.business.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带防抖的点击监听器
 */
public abstract class DelayClickListener implements View.OnClickListener {
    private static final long DELAY_MILLIS = 1_000;
    private long lastClickTime;
    private View lastClickView;

    /**
     * 带防抖的点击回调
     *
     * @param view view
     */
    public abstract void onDelayedClick(View view);

    /**
     * Measures from the last accepted click: clicks on one view at 0, 600 and 1100 ms run the
     * first and the third. A click exactly 1000 ms later is still ignored, a different view always
     * passes, and a negative gap from a clock change counts as a new click.
     */
    private boolean isDoubleClick(View v) {
        if (lastClickView != v) {
            lastClickView = v;
            lastClickTime = System.currentTimeMillis();
        } else {
            long time = System.currentTimeMillis();
            long distance = time - lastClickTime;
            if (distance < 0 || distance > DELAY_MILLIS) {
                lastClickTime = time;
            } else {
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (!isDoubleClick(v)) {
            onDelayedClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
