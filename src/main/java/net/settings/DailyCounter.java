/*
 * Keeps the context and tag it is built with in final fields that never change afterwards.
 */
package net.settings;

import android.content.Context;

/**
 * 按标签区分的每日计数
 */
public class DailyCounter {

    private final Context context;
    private final String tag;

    public DailyCounter(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }
}
