/*
 * post and get create a RequestBuilder for the given URL with the post flag set to true or false.
 */
package com.obraren.tool.network;

public class NetworkRequests {

    public static RequestBuilder post(String url) {
        return new RequestBuilder(true, url);
    }

    public static RequestBuilder get(String url) {
        return new RequestBuilder(false, url);
    }
}
