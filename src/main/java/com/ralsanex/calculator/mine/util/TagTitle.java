/*
 * Picks a page title. A non-empty myTitle always wins; otherwise the tag selects one of three
 * fixed titles, and any other tag gives the default home title.
 */
package com.ralsanex.calculator.mine.util;

import android.text.TextUtils;

public class TagTitle {
    public static String getTagTitle(String tag, String myTitle) {
        String def = "我的首页";
        switch (tag) {
            case "tag_from_cardholder":
                def = "我的卡包";
                break;

            case "tag_from_comment":
                def = "我的评论";
                break;

            case "tag_from_collect":
                def = "我的收藏";
                break;
        }

        if (TextUtils.isEmpty(myTitle)) {
            myTitle = "";
        }

        // E.g. myTitle "" with tag "tag_from_comment" returns the comment title.
        if (!TextUtils.isEmpty(myTitle)) {
            return myTitle;
        } else {
            return def;
        }
    }
}
