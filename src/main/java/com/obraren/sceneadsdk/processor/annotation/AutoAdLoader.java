/*
 * Annotation with two required members: an adSource string and an int adType.
 */
package com.obraren.sceneadsdk.processor.annotation;

/**
 * 标记一个广告加载器：广告源与广告类型，由注解处理器登记
 */
public @interface AutoAdLoader {

    String adSource();

    int adType();
}
