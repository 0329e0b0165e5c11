/*
 * Thin wrapper over OkHttp that turns a flat JSONObject into either GET query parameters or a POST
 * form body and enqueues the call asynchronously with the given Callback. The client is a static
 * field that each subclass constructor builds again. Each client uses 20-second connect, write and
 * read timeouts.
 */
package com.ralsanex.calculator.http;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.FormBody;

import org.json.JSONObject;

import com.ralsanex.calculator.lib.util.EmptyChecks;

public abstract class HttpRequester {

    protected static OkHttpClient client;

    protected HttpRequester() {
        client = createClientBuilder().build();
    }

    /**
     * Accepts null, so callers can pass a call that may never have been started.
     */
    public static void cancelCall(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    public Call enqueueGet(final Context context, String api, JSONObject params,
                                 final Callback callback) {
        Call call = null;
        // With no callback nothing is sent, and null is returned.
        if (callback != null) {
            Request request = buildGetRequest(api, params);
            call = client.newCall(request);
            call.enqueue(callback);
        }
        return call;
    }

    /**
     * 20 * 1000 ms gives a 20-second limit each for connecting, writing and reading.
     */
    public OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        return builder;
    }

    /**
     * Each value is read with optString, so non-string values are sent as text. For example,
     * {"os":"android","v":"1.2"} becomes ?os=android&v=1.2 on the URL.
     */
    protected Request buildGetRequest(String api, JSONObject paramMap) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(api).newBuilder();
        if (EmptyChecks.isNotEmpty(paramMap)) {
            Iterator<String> iterator = paramMap.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                httpBuilder.addQueryParameter(key, paramMap.optString(key));
            }
        }
        httpBuilder.build();
        return new Request.Builder().url(httpBuilder.build()).get().build();
    }

    public Call enqueuePost(final Context context, String api, JSONObject paramMap,
                                  final Callback callback) {
        Call call = null;
        if (callback != null) {
            Request request = buildPostRequest(api, paramMap);
            // A null request, which an empty param map produces, means nothing is enqueued and
            // null is returned.
            if (request != null) {
                call = client.newCall(request);
                call.enqueue(callback);
            }
        }
        return call;
    }

    protected Request buildPostRequest(String api, JSONObject paramMap) {
        Request request = null;
        Request.Builder requestBuilder;
        // A POST needs at least one param; when the map is null or empty, no request is built at
        // all.
        if (EmptyChecks.isNotEmpty(paramMap)) {
            requestBuilder = new Request.Builder().url(api);
            FormBody.Builder builder = new FormBody.Builder();
            Iterator<String> iterator = paramMap.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.add(key, paramMap.optString(key));
            }
            requestBuilder.post(builder.build());
            request = requestBuilder.build();
        }
        return request;
    }
}
