package com.obraren.tool.network;

import com.obraren.tool.network.response.IResponse;

/**
 * 一次接口请求（混淆后的名字），同 {@link RequestBuilder#build}：以 POST 发出
 */
public class u2c3b extends RequestBuilder {

    private u2c3b(String url) {
        super(true, url);
    }

    public static u2c3b ᮎ(String url) {
        return new u2c3b(url);
    }

    public <T> void ᚏ(IResponse<T> response) {
        execute(response);
    }
}
