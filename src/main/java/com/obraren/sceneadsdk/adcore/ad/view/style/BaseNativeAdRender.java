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

    protected final Context context;
    protected final ViewGroup container;

    public BaseNativeAdRender(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    protected View createAdView() {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        container.removeAllViews();
        container.addView(createAdView());
        nativeAd.onShowed();
    }
}
