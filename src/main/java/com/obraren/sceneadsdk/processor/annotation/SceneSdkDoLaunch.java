package com.obraren.sceneadsdk.processor.annotation;

/**
 * 标记一个跳转处理类，由注解处理器把所有标记的类串成一条链
 */
public @interface SceneSdkDoLaunch {
}
