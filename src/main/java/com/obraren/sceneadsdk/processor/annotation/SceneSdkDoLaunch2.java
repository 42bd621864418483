package com.obraren.sceneadsdk.processor.annotation;

/**
 * 标记一个 SDK 跳转处理类，由 SceneSdkLaunchProcessor 把所有标记的类串成一条链
 */
public @interface SceneSdkDoLaunch2 {
}
