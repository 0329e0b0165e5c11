package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK: the web page a message links to. */
public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }
}
