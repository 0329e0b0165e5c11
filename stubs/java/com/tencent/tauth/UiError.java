package com.tencent.tauth;

/** Stand-in for the QQ SDK: an error reported to a share callback. */
public class UiError {
}
