/*
 * Error value with three constructors; any field left out defaults to code 0 or message null.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * 一个错误：错误码和说明
 */
public class CommonError {

    private int code;
    private String message;

    public CommonError() {
    }

    public CommonError(int code) {
        this.code = code;
    }

    public CommonError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
