/*
 * Immutable wrapper around one reason code, handed to downloadNeed.
 */
package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * 引导出错的原因：1 下载失败，2 安装包不存在
 */
public class InsideGuideError {

    private final int code;

    public InsideGuideError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
