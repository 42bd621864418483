/*
 * Generic event; the no-argument constructor leaves what at 0 and data null, and the one-argument
 * form leaves data null.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * 经 EventBus 发出的一个事件：事件类型和它带的数据
 */
public class BaseEvent<T> {

    private int what;
    private T data;

    public BaseEvent() {
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
