package com.obraren.sceneadsdk.base.net;

/**
 * 通知回调（混淆后的名字），同 {@link CallbackHelper}：回调为空时不通知
 */
public class u30e1 {

    public static <T> void ⰻ(u149a<T> callback, T data) {
        CallbackHelper.notifySuccess(callback, data);
    }

    public static void ᚏ(u149a<?> callback, String errorMsg) {
        CallbackHelper.notifyFailure(callback, errorMsg);
    }
}
