/*
 * Stand-in for the Alibaba feedback SDK's error callback: one method, told the context, a message
 * and the error kind.
 */
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

public interface FeedbackErrorCallback {
    void onError(Context context, String errorMessage, ErrorCode errorCode);
}
