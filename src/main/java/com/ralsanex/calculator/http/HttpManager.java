package com.ralsanex.calculator.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Singleton sender on HttpRequester's shared client, used by ApiRequest and for fire-and-forget
 * GETs (analytics, ad click pings).
 */
public class HttpManager extends HttpRequester {

    private static HttpManager instance;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public static void cancel(Call call) {
        cancelCall(call);
    }

    /**
     * GET of url with params (may be null) in its query string.
     */
    public Call request(Context context, String url, RequestParams params, Callback callback) {
        return enqueueGet(context, AsyncHttpClient.getUrlWithQueryString(false, url, params), null, callback);
    }
}
