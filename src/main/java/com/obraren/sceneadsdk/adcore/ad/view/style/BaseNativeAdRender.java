/*
 * Default render: replaces whatever the container holds with a light-gray block of fixed height,
 * then tells the ad it was shown.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 默认样式：在广告容器里放一块广告视图
 */
public class BaseNativeAdRender implements INativeAdRender {

    /**
     * 广告视图的高度（横幅广告的常用高度，dp）：在 wrap_content 的容器里也有高度，又不盖住页面的其余部分
     */
    private static final int AD_HEIGHT_DP = 50;

    protected final Context context;
    protected final ViewGroup container;

    public BaseNativeAdRender(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    protected View createAdView() {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        // Converts dp to pixels with rounding: at density 2.75, 50 × 2.75 + 0.5 = 138.0, so the
        // view is 138 px tall.
        int height = (int) (AD_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        // Clearing first keeps repeated renders from stacking views.
        container.removeAllViews();
        container.addView(createAdView());
        nativeAd.onShowed();
    }
}
