/*
 * The same single Context getter as IBaiduModule, for the content code in general.
 */
package com.obraren.content.module;

import android.content.Context;

/**
 * 内容模块从宿主取的应用 Context
 */
public interface IContentBaseModule {

    Context getApplicationContent();
}
