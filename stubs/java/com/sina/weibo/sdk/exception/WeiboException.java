package com.sina.weibo.sdk.exception;

/** Stand-in for the Weibo SDK: an error reported to a callback. */
public class WeiboException extends RuntimeException {
}
