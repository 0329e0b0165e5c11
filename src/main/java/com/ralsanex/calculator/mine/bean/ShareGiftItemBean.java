/*
 * Pairs two ShareGiftInfo entries in one Serializable holder. Both fields are public and start
 * null, so either may be absent, and the getters and setters are plain field access.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;

public class ShareGiftItemBean implements Serializable {

    public ShareGiftDetailBean.ShareGiftInfo shareGiftInfoBean1, shareGiftInfoBean2;

    public ShareGiftDetailBean.ShareGiftInfo getShareGiftInfoBean1() {
        return shareGiftInfoBean1;
    }

    public ShareGiftDetailBean.ShareGiftInfo getShareGiftInfoBean2() {
        return shareGiftInfoBean2;
    }

    public void setShareGiftInfoBean1(ShareGiftDetailBean.ShareGiftInfo shareGiftInfoBean1) {
        this.shareGiftInfoBean1 = shareGiftInfoBean1;
    }

    public void setShareGiftInfoBean2(ShareGiftDetailBean.ShareGiftInfo shareGiftInfoBean2) {
        this.shareGiftInfoBean2 = shareGiftInfoBean2;
    }
}
