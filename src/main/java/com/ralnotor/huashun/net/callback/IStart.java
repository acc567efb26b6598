/*
 * Callback with no arguments, invoked when a network request starts.
 */
package com.ralnotor.huashun.net.callback;

/**
 * 类的简述：用于网络请求开始
 */

public interface IStart {
    void onStart();
}
