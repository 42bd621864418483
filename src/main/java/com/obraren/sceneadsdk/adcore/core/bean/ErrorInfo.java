/*
 * Immutable pair: code and message are fixed by the constructor and cannot change afterwards.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * 广告的错误：错误码与说明
 */
public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
