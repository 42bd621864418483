package com.obraren.sceneadsdk.model.event;

/**
 * 锁屏相关的事件，what 说明是哪一种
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
