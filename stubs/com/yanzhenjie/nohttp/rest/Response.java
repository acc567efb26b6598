// Stand-in for NoHttp 1.1.x (not served by any registry): the result type HttpListener names.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
}
