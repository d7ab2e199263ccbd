/*
 * Callback pair for one request outcome: failure carries a string code and message, success a
 * value of type T.
 */
package com.obraren.tool.network.response;

/**
 * 网络请求回调
 */
public interface IResponse<T> {
    void onFailure(String code, String msg);

    void onSuccess(T response);
}
