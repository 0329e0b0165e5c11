package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's API (there is no Weibo app here): acts as an installed Weibo and
 * records (and logs) each request sent to it in {@link #sent}.
 */
public class IWeiboShareAPI {
    public static final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<SendMultiMessageToWeiboRequest>();

    public boolean isWeiboAppInstalled() {
        return true;
    }

    public int getWeiboAppSupportAPI() {
        return 10351;
    }

    public boolean registerApp() {
        return true;
    }

    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                               String token, WeiboAuthListener listener) {
        Log.i("Weibo", "share: " + request.multiMessage.textObject.text);
        sent.add(request);
        return true;
    }
}
