/*
 * create returns a POST RequestBuilder for the URL through RequestBuilder.build.
 */
package com.obraren.tool.network;

public class RequestHelper {

    public static RequestBuilder create(String url) {
        return RequestBuilder.build(url);
    }
}
