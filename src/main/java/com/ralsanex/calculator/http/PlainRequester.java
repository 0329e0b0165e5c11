/*
 * Sends unencrypted GET requests. Common params are seeded at construction, callers add their own
 * with putParam, and get() sends the map as a query string to plainBaseUrl plus the api path. A
 * parsed JSON response goes straight to the handler without decryption.
 */
package com.ralsanex.calculator.http;

import android.content.Context;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.PhoneCodec;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainRequester extends ApiRequest {

    public PlainRequester(Context context, ResponseHandler callback) {
        super(context, callback);
    }

    /**
     * Drops every param and puts the common ones back, so one instance can send again.
     */
    public void reset() {
        clearParams();
        try {
            fillCommonParams(getParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Call get(String api) {
        return get(api, true);
    }

    /**
     * Passes the live param map, so anything added since the last send is included.
     */
    public Call get(String api, boolean isComplete) {
        Logger.debug("PARAMS-GET-PARAMS: " + getParams().toString() + " URL: " + buildUrl(api, isComplete));
        return enqueueGet(api, isComplete, getParams());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // A null result means parseResponse has already reported the failure, so nothing more is
        // done.
        JSONObject hash = parseResponse(response);
        if (!EmptyChecks.isEmpty(hash)) {
            callback.handleSuccess(hash);
        }
    }

    @Override
    public void fillCommonParams(JSONObject params) throws JSONException {
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("v", LejuApplication.appVersion);
        params.put("device", LejuApplication.deviceId);
        UserBean userBean = UserBean.getInstance();
        if (userBean.isLogin()) {
            if (EmptyChecks.isNotEmpty(userBean.getMobile())) {
                params.put("user_mb", UserBean.getInstance().getEncryptMobile());
            }
            if (EmptyChecks.isNotEmpty(userBean.getToken())) {
                params.put("user_summary", PhoneCodec.encode(userBean.getToken()));
            }
        }
    }

    @Override
    public String buildUrl(String api, boolean isComplete) {
        // With isComplete false, api must already be a full URL.
        if (isComplete) {
            return ApiUrls.plainBaseUrl + api;
        }
        return api;
    }

}
