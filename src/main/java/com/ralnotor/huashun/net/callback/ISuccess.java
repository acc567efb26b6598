/*
 * Callback that receives the successful response body as a string.
 */
package com.ralnotor.huashun.net.callback;

/**
 * 类的简述：用于网络请求成功回调
 */

public interface ISuccess {
    void onSuccess(String msg);
}
