package com.obraren.sceneadsdk.base.services.function;

/**
 * 友盟功能
 */
public interface FunctionUm {
}
