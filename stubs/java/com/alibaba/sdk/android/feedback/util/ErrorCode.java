/*
 * Stand-in for the Alibaba feedback SDK's com.alibaba.sdk.android.feedback.util.ErrorCode: the
 * error kinds an error callback is told about. The SDK is not served here; only the type that
 * MineFragment's callback names is given.
 */
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
    NETWORK_ERROR,
    INIT_FAILED
}
