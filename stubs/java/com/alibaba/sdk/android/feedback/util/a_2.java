/*
 * Stand-in for the Alibaba feedback SDK's error callback (FeedbackErrorCallback), under the
 * obfuscated name com.alibaba.sdk.android.feedback.util.a_2 that MineFragment imports: one method,
 * told the context, a message and the error kind.
 */
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

public interface a_2 {
    void a(Context context, String message, ErrorCode errorCode);
}
