/*
 * A single getter through which the host hands over its application Context.
 */
package com.obraren.content.module;

import android.content.Context;

/**
 * 百度内容模块从宿主取的东西
 */
public interface IBaiduModule {

    Context getApplicationContent();
}
