/*
 * Stand-in for the Alibaba feedback SDK's com.alibaba.sdk.android.feedback.impl.FeedbackAPI: its
 * feedback page is a hosted service that can't be had, so openFeedbackActivity opens the device's
 * mail app (ACTION_SENDTO mailto:) for the feedback; when nothing can take it, the error callback
 * is told.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;

import java.util.concurrent.Callable;

public class FeedbackAPI {

    private static Application application;
    private static String appKey;
    private static FeedbackErrorCallback errorCallback;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static void openFeedbackActivity() {
        if (application == null) {
            if (errorCallback != null) {
                errorCallback.onError(null, "FeedbackAPI not initialized", ErrorCode.INIT_FAILED);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈 (" + appKey + ")");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (errorCallback != null) {
                errorCallback.onError(application, e.getMessage(), ErrorCode.NETWORK_ERROR);
            }
        }
    }

    public static void addErrorCallback(FeedbackErrorCallback callback) {
        errorCallback = callback;
    }

    /** The mail app tells nothing back when it is left, so the callback is not kept. */
    public static void addLeaveCallback(Callable<Void> callback) {
    }
}
