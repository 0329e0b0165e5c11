package com.tencent.connect.auth;

import android.content.Context;

/** Stand-in for the QQ SDK: hands out the app's token. */
public class QQAuth {
    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public QQToken getQQToken() {
        return new QQToken();
    }
}
