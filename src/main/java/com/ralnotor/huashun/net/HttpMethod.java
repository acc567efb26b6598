/*
 * Lists the seven request kinds, GET through UPLOAD, carrying no extra data.
 */
package com.ralnotor.huashun.net;

public enum  HttpMethod {
    GET,
    POST,
    POST_ROW,
    PUT,
    PUT_ROW,
    DELETE,
    UPLOAD
}
