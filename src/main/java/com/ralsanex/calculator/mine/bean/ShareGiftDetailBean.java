/*
 * Holds share-gift page data as public strings. top_list holds ShareGiftInfo entries, each with
 * mobile, total, title and city name strings.
 */
package com.ralsanex.calculator.mine.bean;

import java.io.Serializable;
import java.util.List;

public class ShareGiftDetailBean implements Serializable {
    public String pic;
    public String title;
    public String desc;
    public String url;
    public String login_count;
    public String lottery_count;

    /**
     * Starts null, so readers must check it before iterating.
     */
    public List<ShareGiftInfo> top_list;

    public static class ShareGiftInfo{
        public String mobile;
        public String total;
        public String title;
        public String city_cn;
        public String city_en;
    }
}
