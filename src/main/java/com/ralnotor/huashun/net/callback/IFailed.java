/*
 * Callback for a request failure that carries only a message string.
 */
package com.ralnotor.huashun.net.callback;

/**
 * 类的简述：用于网络请求失败回调
 */

public interface IFailed {
    void onFail(String msg);
}
