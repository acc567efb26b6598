/*
 * Declares the Retrofit calls used to reach the server; each takes its address per call through
 * @Url, and every method but download emits the response body as a String Observable.
 */
package com.ralnotor.huashun.net;

import io.reactivex.Observable;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 *
 * 访问服务端接口
 */

    public interface RestService {

        /**
         * get方式访问
         */
        @GET
        Observable<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

        /**
         * post方式访问
         */
        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

        /**
         * Sends the given RequestBody unchanged as the PUT body, unlike put, which form-encodes a
         * parameter map.
         */
        @PUT
        Observable<String> putRaw(@Url String url, @Body RequestBody body);

        @DELETE
        Observable<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

        @FormUrlEncoded
        @PUT
        Observable<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

        /**
         * Sends exactly one multipart part, which the caller builds with its own name and content
         * type.
         */
        @Multipart
        @POST
        Observable<String> upload(@Url String url, @Part MultipartBody.Part file);

        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);
    }
