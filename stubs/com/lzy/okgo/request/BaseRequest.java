// Stand-in for OkGo 2.x (not served by any registry): chainable request (tag, params, cacheKey,
// cacheMode) run over okhttp 3.x; callbacks are delivered on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.CacheStore;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    /** Text params in the order given; a key may hold several values (isReplace = false). */
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<String, List<String>>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return self();
    }

    /** isReplace: true or omitted replaces earlier values of the key, false adds another value. */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null) {
            List<String> values = urlParams.get(key);
            if (values == null || replace(isReplace)) {
                values = new ArrayList<String>();
                urlParams.put(key, values);
            }
            values.add(value == null ? "" : value);
        }
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    static boolean replace(boolean[] isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }

    /** The okhttp request; progressBody wraps the body (if any) so upload progress is reported. */
    protected abstract Request generateRequest(AbsCallback<?> callback) throws Exception;

    /** Default cache key: the url plus the text params. */
    protected String defaultCacheKey() {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
            for (String v : e.getValue()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(v);
            }
        }
        return sb.toString();
    }

    /** Runs the request asynchronously; see CacheMode for the cache paths. */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = OkGo.getDelivery();
        // Only a StringCallback takes part in the cache here, because bodies are stored as text;
        // OkGo caches the converted result of other callbacks as well.
        final boolean useCache = cacheMode != CacheMode.NO_CACHE && callback instanceof StringCallback;
        final String key = cacheKey != null ? cacheKey : defaultCacheKey();
        final CacheMode mode = cacheMode;

        runOnMain(main, new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
            }
        });

        final Request request;
        try {
            request = generateRequest(callback);
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        final Call call = OkGo.getOkHttpClient().newCall(request);

        if (useCache && mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final String cached = CacheStore.get(key);
            if (cached != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ((StringCallback) callback).onCacheSuccess(cached, call);
                    }
                });
            }
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    fail(c, response, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    fail(c, response, e);
                    return;
                }
                if (useCache && result != null) {
                    CacheStore.put(key, (String) result);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, c, response);
                    }
                });
            }

            private void fail(final Call c, final Response response, final Exception e) {
                if (useCache && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    final String cached = CacheStore.get(key);
                    if (cached != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                ((StringCallback) callback).onCacheSuccess(cached, c);
                            }
                        });
                        return;
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, response, e);
                    }
                });
            }
        });
    }

    private static void runOnMain(Handler main, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** Wraps a request body and reports upProgress on the main thread while it is written. */
    static RequestBody progressBody(final RequestBody body, final AbsCallback<?> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;
                    private long lastTime = System.currentTimeMillis();
                    private long lastWritten;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 200 || (total > 0 && written >= total)) {
                            long speed = (written - lastWritten) * 1000 / Math.max(1, now - lastTime);
                            post(written, total, speed);
                            lastTime = now;
                            lastWritten = written;
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }

            private void post(final long current, final long total, final long speed) {
                OkGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        float progress = total > 0 ? (float) current / total : 0f;
                        callback.upProgress(current, total, progress, speed);
                    }
                });
            }
        };
    }
}
