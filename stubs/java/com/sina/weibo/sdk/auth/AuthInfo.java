package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the Weibo SDK: the app's key, redirect URL and scope. */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
