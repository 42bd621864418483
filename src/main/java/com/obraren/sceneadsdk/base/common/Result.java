/*
 * Immutable pairing of a type code with a generic value, fixed at construction.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * 一个结果：类型和结果值
 */
public class Result<T> {

    private final int type;
    private final T result;

    public Result(int type, T result) {
        this.type = type;
        this.result = result;
    }
}
