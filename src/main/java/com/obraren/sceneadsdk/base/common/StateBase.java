/*
 * Holds an int state set at construction; subclasses may change it directly.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * 带状态值的对象
 */
public class StateBase {

    protected int state;

    public StateBase(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
