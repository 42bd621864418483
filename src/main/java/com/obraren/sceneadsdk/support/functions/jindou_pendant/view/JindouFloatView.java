/*
 * A FrameLayout that is built from XML attributes; calling startListener sets it to VISIBLE, and
 * until then it keeps whatever visibility the layout gave it.
 */
package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 金豆挂件：开始监听后显示
 */
public class JindouFloatView extends FrameLayout {

    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startListener(SceneAdPath adPath) {
        setVisibility(VISIBLE);
    }
}
