/*
 * Base callback for API results. handleFailure and handleSuccess are final entry points: each
 * calls the matching subclass hook and then onFinish, so onFinish runs once for every outcome that
 * reaches them.
 */
package com.ralsanex.calculator.http;

import android.content.Context;

import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.AppUtil;

import org.json.JSONObject;

public abstract class ResponseHandler {

    protected final void postTask(Runnable r) {
        StatusBarUtil.post(r);
    }

    protected final void postTaskDelayed(Runnable r, long delayMillis) {
        StatusBarUtil.postDelayed(r, delayMillis);
    }

    public abstract void onSuccess(JSONObject result);

    /**
     * A toast with the message is shown only when onFailure returns false and the message is
     * non-empty. For example, a failure with an empty message calls onFailure and onFinish but
     * shows nothing. The result from onFailure is returned.
     */
    public final boolean handleFailure(final Context context, String code, final String message) {
        Logger.error("handleFailure:" + message);
        boolean result = onFailure(code, message);
        if (!result && EmptyChecks.isNotEmpty(message)) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.showToast(context, message);
                        }
                    });
                }
            });
        }
        onFinish();
        return result;
    }

    public abstract boolean onFailure(String code, String message);

    /**
     * Every success passes through here, so onFinish always runs after onSuccess.
     */
    public final void handleSuccess(JSONObject result){
        Logger.error("handleSuccess:" + result);
        onSuccess(result);
        onFinish();
    }

    public abstract void onFinish();

}
