package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK: the share request. */
public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public String transaction;
        public int scene;
    }
}
