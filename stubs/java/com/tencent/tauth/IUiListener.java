package com.tencent.tauth;

/** Stand-in for the QQ SDK: the result callback of a share. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
