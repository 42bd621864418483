/*
 * Accepts NetRequestCallback instances and passes them to CallbackHelper, which takes them as
 * RequestCallback because the former extends it.
 */
package com.obraren.sceneadsdk.base.net;

/**
 * 通知回调，同 {@link CallbackHelper}：回调为空时不通知
 */
public class CallbackNotifier {

    public static <T> void notifySuccess(NetRequestCallback<T> callback, T data) {
        CallbackHelper.notifySuccess(callback, data);
    }

    public static void notifyFailure(NetRequestCallback<?> callback, String errorMsg) {
        CallbackHelper.notifyFailure(callback, errorMsg);
    }
}
