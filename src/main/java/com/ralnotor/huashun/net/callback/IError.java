/*
 * Callback for a failed request that carries an int code and a message.
 */
package com.ralnotor.huashun.net.callback;

/**
 * 类的简述：用于网络请求错误（服务器返回的错误）回调
 */

public interface IError {
    void onError(int code, String msg);
}
