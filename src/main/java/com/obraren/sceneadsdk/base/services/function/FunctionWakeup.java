/*
 * Declares wakeup source checks, listener registration and an enable switch.
 */
package com.obraren.sceneadsdk.base.services.function;

/**
 * 拉活功能：是否由 Mob 或友盟拉起，注册拉活监听，开关拉活
 */
public interface FunctionWakeup {

    boolean isMob();

    boolean isUMeng();

    void registerWakeupListener();

    void setEnable(boolean enable);
}
