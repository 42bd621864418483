/*
 * Subclass of the ticker library's view that limits its animated characters to the library's
 * number list, set in the XML constructor.
 */
package com.obraren.sceneadsdk.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import com.robinhood.ticker.TickerUtils;

/**
 * 数字滚动变化的文本
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCharacterLists(TickerUtils.provideNumberList());
    }
}
