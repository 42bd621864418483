/*
 * Shows a single line that scrolls as a marquee with no repeat limit (-1); TextView only runs a
 * marquee while selected or focused, so resumeScroll and pauseScroll start and stop it by toggling
 * the selected state.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void resumeScroll() {
        setSelected(true);
    }

    public void pauseScroll() {
        setSelected(false);
    }
}
