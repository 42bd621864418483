/*
 * Result callback for a request: typed data on success, a message string on failure.
 */
package com.obraren.sceneadsdk.base.net;

public interface RequestCallback<T> {

    void onSuccess(T data);

    void onFail(String errorMsg);
}
