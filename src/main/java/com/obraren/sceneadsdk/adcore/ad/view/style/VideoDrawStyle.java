/*
 * Extends the default block by stacking it in a FrameLayout with a colored bar pinned to the
 * bottom. The bar's colors must be set before render is called, because createAdView reads them
 * only at that point.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 竖版视频样式：视频铺满容器，底部一个按钮
 */
public class VideoDrawStyle extends BaseNativeAdRender {

    private int[] btnBackgroundColors;
    private int btnTextColor = Color.WHITE;

    public VideoDrawStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setBtnBackgroundColors(int[] colors) {
        btnBackgroundColors = colors;
    }

    public void setBtnTextColor(int color) {
        btnTextColor = color;
    }

    @Override
    protected View createAdView() {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(super.createAdView());
        TextView button = new TextView(context);
        button.setTextColor(btnTextColor);
        // Only the first configured color is used; a null or empty array falls back to dark gray.
        button.setBackgroundColor(btnBackgroundColors != null && btnBackgroundColors.length > 0 ? btnBackgroundColors[0] : Color.DKGRAY);
        // The height of 120 is in raw pixels, not dp, so the bar looks shorter on denser screens.
        layout.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120, Gravity.BOTTOM));
        return layout;
    }
}
