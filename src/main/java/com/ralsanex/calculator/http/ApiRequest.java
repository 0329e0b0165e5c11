/*
 * Base class for app API calls that keeps one JSON parameter map per instance and is itself the
 * OkHttp Callback for the calls it sends. The constructor seeds the map through the subclass's
 * fillCommonParams. enqueueGet or enqueuePost then sends the request through HttpManager, but only
 * while a network is connected. Subclasses implement onResponse, usually by calling parseResponse,
 * which sends every failure to the ResponseHandler. Each instance tracks one call: starting a new
 * request cancels the one stored before it.
 */
package com.ralsanex.calculator.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest implements Callback {

    protected ResponseHandler callback;
    protected Context context;
    private JSONObject params;
    private Call call;

    /**
     * fillCommonParams runs here, before any subclass constructor body, so implementations can
     * only rely on static or global state, as both shown ones do.
     */
    public ApiRequest(Context context, ResponseHandler callback) {
        this.context = context;
        this.callback = callback;
        params = new JSONObject();
        try {
            fillCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no active network or it is not connected, which makes both
     * enqueue methods fail early.
     */
    protected boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }

    protected Call enqueueGet(String api, boolean isComplete, JSONObject params) {
        Call call = null;
        if (isNetworkConnected(context)) {
            // Cancels the call this instance started before, then stores the new one.
            HttpManager.cancelCall(this.call);
            call = HttpManager.getInstance().enqueueGet(context, buildUrl(api, isComplete), params, this);
            this.call = call;
        } else {
            // Offline requests never reach HttpManager: the handler gets an empty code at once and
            // the method returns null.
            callback.handleFailure(context, "", context.getString(R.string.network_disconnect));
        }
        return call;
    }

    /**
     * Same flow as enqueueGet, but sends a POST through HttpManager.
     */
    protected Call enqueuePost(String api, boolean isComplete, JSONObject params) {
        Call call = null;
        if (isNetworkConnected(context)) {
            HttpManager.cancelCall(this.call);
            call = HttpManager.getInstance().enqueuePost(context, buildUrl(api, isComplete), params, this);
            this.call = call;
        } else {
            callback.handleFailure(context, "", context.getString(R.string.network_disconnect));
        }
        return call;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Transport errors use an empty code and the exception message, so a toast appears only
        // when that message is non-empty.
        callback.handleFailure(context, "", e.getMessage());
    }

    /**
     * Returns the parsed body only when response.isSuccessful() is true, the body is non-empty, it
     * parses as JSON and it has no "error_code" key. Every other path has already called
     * handleFailure and returns null, so callers must not report the error again.
     */
    protected JSONObject parseResponse(Response response) throws IOException {
        // string() consumes the body, so this is the only place the response body is read.
        String result = response.body().string();
        Logger.debug("RESPONSE-RESULT: " + result);
        JSONObject map = null;
        if (response.isSuccessful() && !EmptyChecks.isEmpty(result)) {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A body that fails to parse leaves json null and is reported the same way as an HTTP
            // error.
            if (EmptyChecks.isEmpty(json)) {
                callback.handleFailure(context, "", context.getString(R.string.network_anomaly));
            } else if (json.has("error_code")) {
                callback.handleFailure(context, json.optString("error_code"), json.optString("error"));
            } else {
                map = json;
            }
        } else {
            callback.handleFailure(context, "", context.getString(R.string.network_anomaly));
        }
        return map;
    }

    public void removeParam(String key) {
        params.remove(key);
    }

    /**
     * This leaves the map empty and does not restore the common params; PlainRequester.reset adds
     * them back afterwards.
     */
    public void clearParams(){
        params = null;
        params = new JSONObject();
    }

    public void putParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map rather than a copy, so changes the caller makes are included in the
     * next send.
     */
    public JSONObject getParams() {
        return params;
    }

    public abstract void fillCommonParams(JSONObject params) throws JSONException;
    public abstract String buildUrl(String api, boolean isComplete);
}
