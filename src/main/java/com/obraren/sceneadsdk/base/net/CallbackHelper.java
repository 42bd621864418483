/*
 * Null-safe notifiers. Each one forwards to the callback's onSuccess or onFail, and quietly does
 * nothing when the callback is null.
 */
package com.obraren.sceneadsdk.base.net;

public class CallbackHelper {

    public static <T> void notifySuccess(RequestCallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void notifyFailure(RequestCallback<?> callback, String errorMsg) {
        if (callback != null) {
            callback.onFail(errorMsg);
        }
    }
}
