/*
 * Receives a typed NoHttp Response together with an int what, on success or on failure.
 */
package com.ralnotor.huashun.service;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

}
