package com.obraren.sceneadsdk.base.net;

/**
 * 请求的回调，同 {@link RequestCallback}
 */
public interface NetRequestCallback<T> extends RequestCallback<T> {
}
