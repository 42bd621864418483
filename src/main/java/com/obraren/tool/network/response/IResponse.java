/*
 * RequestBuilder passes code as a string and calls both methods on the main thread.
 */
package com.obraren.tool.network.response;

/**
 * 网络请求回调，T 为服务端返回的 data 的类型
 */
public interface IResponse<T> {

    void onFailure(String code, String msg);

    void onSuccess(T data);
}
