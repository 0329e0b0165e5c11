package com.tencent.connect.auth;

/** Stand-in for the QQ SDK: the app's token. */
public class QQToken {
}
