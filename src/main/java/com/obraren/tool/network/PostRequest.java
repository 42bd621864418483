/*
 * A RequestBuilder fixed to POST; send runs execute and drops its Cancellable, so a request sent
 * this way cannot be cancelled.
 */
package com.obraren.tool.network;

import com.obraren.tool.network.response.IResponse;

/**
 * 一次接口请求，同 {@link RequestBuilder#build}：以 POST 发出
 */
public class PostRequest extends RequestBuilder {

    private PostRequest(String url) {
        super(true, url);
    }

    public static PostRequest create(String url) {
        return new PostRequest(url);
    }

    public <T> void send(IResponse<T> response) {
        execute(response);
    }
}
