package com.obraren.sceneadsdk.base.net;

/**
 * 请求的回调（混淆后的名字），同 {@link RequestCallback}
 */
public interface u149a<T> extends RequestCallback<T> {
}
