/*
 * Sends REST calls through one shared Retrofit RestService whose methods return
 * Observable<String>. The call runs on an IO thread, and callbacks arrive on the main thread. A
 * Builder collects the url, params, optional loading context and callbacks; request picks the HTTP
 * verb, fires onStart, shows a ProgressDialog when the context is a live Activity, then
 * subscribes. The raw string is classified by NetUtils status, while transport and non-2xx
 * failures go to the error callback. Two private factories make Retrofit return bodies as String
 * and wrap each call in a cold Observable.
 */
package com.ralnotor.huashun.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.IStart;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.NetUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络请求：RestClient.builder().url(..).params(..).success(..).build().request(HttpMethod.POST)。
 * 经 RestService 发出请求，回调在主线程：
 * status "1" 时 success 收到返回结果的 data 部分；其他 status 时 fail 收到 info，
 * 登录过期（status "-99"）时 fail 收到 "-99"；网络或 HTTP 错误时 error 收到错误码与信息。
 */
public class RestClient {

    /**
     * Built lazily by getRestService and shared by every RestClient; once built, later changes to
     * Config.ServerIP are not picked up.
     */
    private static RestService sRestService;

    private final String mUrl;
    /**
     * Never null after construction: when the builder got no params, an empty map is used, so
     * every service call receives a map.
     */
    private final WeakHashMap<String, Object> mParams;
    private final Context mContext;
    private final IStart mStart;
    private final ISuccess mSuccess;
    private final IFailed mFailed;
    private final IError mError;
    /**
     * Set only while a request from an Activity context is in flight; dismissLoader clears it
     * again.
     */
    private ProgressDialog mLoader;

    private RestClient(Builder builder) {
        mUrl = builder.mUrl;
        // The builder's map is kept by reference, not copied, so changes the caller makes to it
        // before request are sent too.
        mParams = builder.mParams == null ? new WeakHashMap<String, Object>() : builder.mParams;
        mContext = builder.mContext;
        mStart = builder.mStart;
        mSuccess = builder.mSuccess;
        mFailed = builder.mFailed;
        mError = builder.mError;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Must be called on the main thread, because onStart and showLoader run on the calling thread
     * and the dialog is a UI object. Each call builds and subscribes a new Observable, so calling
     * it twice sends the request twice.
     */
    public void request(HttpMethod method) {
        RestService service = getRestService();
        Observable<String> observable;
        switch (method) {
            case GET:
                observable = service.get(mUrl, mParams);
                break;
            case POST:
                observable = service.post(mUrl, mParams);
                break;
            case PUT:
                observable = service.put(mUrl, mParams);
                break;
            case DELETE:
                observable = service.delete(mUrl, mParams);
                break;
            // An unsupported method throws before onStart or the loader, so nothing is left
            // showing.
            default:
                throw new UnsupportedOperationException("RestClient sends no body for " + method);
        }
        // Order matters: onStart fires first, then the loader appears, and only then does
        // subscribing start the network call.
        if (mStart != null) {
            mStart.onStart();
        }
        showLoader();
        // subscribeOn moves the blocking execute in ObservableCallAdapterFactory onto an IO
        // thread; observeOn brings both result paths back to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        // Dismissing before onResponse means a callback that finishes the Activity
                        // or starts another request never meets a leftover dialog.
                        dismissLoader();
                        onResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    // RxJava also routes here any exception thrown inside a success or fail
                    // callback, so such a bug reaches mError with code -1.
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoader();
                        if (mError != null) {
                            // A non-2xx reply carries its status code: for example, a 404 gives
                            // onError(404, its message). Failures such as no network or a timeout
                            // give -1. String.valueOf turns a null message into the text "null".
                            if (throwable instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable;
                                mError.onError(httpException.code(), httpException.message());
                            } else {
                                mError.onError(-1, String.valueOf(throwable.getMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * Maps the server's own status to one callback. "1" passes NetUtils.getData to onSuccess. An
     * empty status is read as malformed and goes to onError(-1). Any other status, for example
     * "0", goes to onFail with the info text, or with "-99" when NetUtils reports the login
     * expired. A missing callback drops its case silently.
     */
    private void onResponse(String response) {
        String status = NetUtils.getStatus(response);
        if ("1".equals(status)) {
            if (mSuccess != null) {
                mSuccess.onSuccess(NetUtils.getData(response));
            }
        } else if ("".equals(status)) {
            if (mError != null) {
                mError.onError(-1, "返回数据格式错误");
            }
        } else if (mFailed != null) {
            mFailed.onFail(NetUtils.isLoginExpired(response) ? "-99" : NetUtils.getInfo(response));
        }
    }

    /**
     * Only a live Activity can host the dialog; an Application context, a null context or a
     * finishing Activity makes the request run without one. Outside taps cannot close it, but the
     * back key still can.
     */
    private void showLoader() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mLoader = new ProgressDialog(mContext);
            mLoader.setMessage("加载中...");
            mLoader.setCanceledOnTouchOutside(false);
            mLoader.show();
        }
    }

    /**
     * Clearing mLoader makes a second dismiss a no-op, and isShowing skips a dialog the user
     * already closed.
     */
    private void dismissLoader() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
        mLoader = null;
    }

    /**
     * synchronized lets only one thread build the service, so all clients share a single instance.
     * The "/" is appended because Retrofit rejects a base URL whose path does not end in a slash.
     */
    private static synchronized RestService getRestService() {
        if (sRestService == null) {
            sRestService = new Retrofit.Builder()
                    .baseUrl(Config.ServerIP + "/")
                    .client(OkGo.getOkHttpClient())
                    .addConverterFactory(new StringConverterFactory())
                    .addCallAdapterFactory(new ObservableCallAdapterFactory())
                    .build()
                    .create(RestService.class);
        }
        return sRestService;
    }

    public static class Builder {
        private String mUrl;
        /**
         * The request parameters; with none given, RestClient substitutes an empty map.
         */
        private WeakHashMap<String, Object> mParams;
        private Context mContext;
        private IStart mStart;
        private ISuccess mSuccess;
        private IFailed mFailed;
        private IError mError;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder params(WeakHashMap<String, Object> params) {
            mParams = params;
            return this;
        }

        /**
         * 请求期间显示加载对话框
         */
        public Builder load(Context context) {
            // The context is held strongly for as long as the RestClient lives, including the
            // running request.
            mContext = context;
            return this;
        }

        public Builder start(IStart start) {
            mStart = start;
            return this;
        }

        public Builder success(ISuccess success) {
            mSuccess = success;
            return this;
        }

        public Builder fail(IFailed failed) {
            mFailed = failed;
            return this;
        }

        public Builder error(IError error) {
            mError = error;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }

    /**
     * 把返回内容读成 String
     */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory cannot convert the type. Since no other
            // converter is added, any RestService method returning a non-String body fails when
            // Retrofit builds that method.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory, decoding with the Content-Type
                    // charset or UTF-8. The finally block closes the body even when reading fails.
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }

    /**
     * RestService 的 Observable 返回值：订阅时同步执行请求，HTTP 状态非 2xx 时发出 HttpException
     */
    private static final class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // A null return leaves non-Observable methods to Retrofit's built-in adapter.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // For Observable<String> this yields String, the one type StringConverterFactory
            // accepts.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Observable<Object> adapt(final Call<Object> call) {
                    // fromCallable is cold: nothing is sent until subscription, and each
                    // subscription runs the callable once.
                    return Observable.fromCallable(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // A Retrofit Call can execute only once, so cloning gives every
                            // subscription a fresh call. execute blocks, so it runs on the
                            // subscribeOn thread.
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                // A 500 reply, for example, becomes an HttpException that reaches
                                // the error consumer as onError(500, ...).
                                throw new HttpException(response);
                            }
                            // A null body, which Retrofit gives for 204 and 205 replies, makes
                            // RxJava signal a NullPointerException, so the caller sees onError(-1,
                            // ...).
                            return response.body();
                        }
                    });
                }
            };
        }
    }
}
