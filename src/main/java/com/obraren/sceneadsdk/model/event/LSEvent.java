/*
 * Event that carries only an int what, fixed when it is constructed.
 */
package com.obraren.sceneadsdk.model.event;

/**
 * 经 EventBus 发出的一个事件，what 为事件类型
 */
public class LSEvent {

    private final int what;

    public LSEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
