/*
 * create and newRequest both return a POST RequestBuilder for the URL through
 * RequestBuilder.build.
 */
package com.obraren.tool.network;

public class RequestFactory {

    public static RequestBuilder create(String url) {
        return RequestBuilder.build(url);
    }

    public static RequestBuilder newRequest(String url) {
        return RequestBuilder.build(url);
    }
}
