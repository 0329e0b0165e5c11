package com.tencent.mm.sdk.openapi;

import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's API (there is no WeChat app here): acts as an installed WeChat
 * that supports timeline sharing, and records (and logs) each request sent to it in {@link #sent}.
 */
public class IWXAPI {
    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public int getWXAppSupportAPI() {
        return 0x21020001;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        Log.i("WeChat", "share scene " + req.scene + ": " + req.message.title + " " + req.message.mediaObject.webpageUrl);
        sent.add(req);
        return true;
    }
}
