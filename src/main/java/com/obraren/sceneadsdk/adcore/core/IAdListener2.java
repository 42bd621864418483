/*
 * Adds an onAdShowFailed overload that carries an ErrorInfo; the inherited no-argument form
 * remains.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * 广告回调，展示失败时带上原因
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);
}
