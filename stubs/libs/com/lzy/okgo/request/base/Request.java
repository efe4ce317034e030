/*
 * Stand-in for OkGo's request base (com.lzy.okgo), written from this app's callers: headers, params
 * and execute. The call goes through okhttp3 asynchronously; the callback runs on the main thread:
 * onError for an IO failure, HTTP 404 or 5xx, onSuccess otherwise, then onFinish.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    /**
     * A plain OkHttpClient with OkHttp's default timeouts of 10 seconds; OkGo sends through the
     * client made in its init, whose timeouts default to 60 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    protected abstract String method();

    /** The request body; null for a GET. */
    protected abstract RequestBody body();

    /** Whether the url params go in the query string rather than the body. */
    protected boolean paramsInQuery() {
        return true;
    }

    protected HttpUrl buildUrl() {
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        if (paramsInQuery()) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
            }
        }
        return b.build();
    }

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(buildUrl()).method(method(), body());
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
        CLIENT.newCall(b.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure's IOException is dropped here, so onError sees only a null body;
                // OkGo's error Response keeps the exception for getException().
                deliver(callback, new Response<T>(null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                String text = response.body() == null ? null : response.body().string();
                response.close();
                deliver(callback, new Response<T>((T) text), code != 404 && code < 500);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean ok) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ok) callback.onSuccess(response);
                    else callback.onError(response);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
