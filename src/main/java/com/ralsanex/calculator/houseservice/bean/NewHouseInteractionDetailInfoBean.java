/*
 * Public-field holder with no logic for a project's nearby list, same-price list, comments and
 * forum link. Every value, counts and rates included, is kept as a String, so any number
 * conversion happens wherever these fields are read.
 */
package com.ralsanex.calculator.houseservice.bean;

/**
 * 楼盘详情：周边楼盘、同价位楼盘与点评 (house/interaction.json 的 entry)；url 是业主论坛
 */
public class NewHouseInteractionDetailInfoBean {

    /**
     * Nearby and same-price projects use the one HotHouseInfo shape, so the same reading code can
     * handle either array.
     */
    public HotHouseInfo[] around;
    public HotHouseInfo[] price;
    public CommentsInfoEntity[] comment;
    public String url;

    /**
     * 周边/同价位楼盘；price_trend 为 "上涨" 或 "下跌"
     */
    public static class HotHouseInfo {
        public String hid;
        public String city;
        public String name;
        public String pic_s;
        public String price_avg;
        public String have_coupon;
        public String salestate;
        public String district;
        public String im_state;
        public String vr_video_exist;
        public String video_exist;
        public String main_housetype;
        public String price_trend;
        /**
         * price_rate stays as text next to price_trend, and nothing here converts it or checks
         * that the two agree.
         */
        public String price_rate;
        public String support_car;
        public String kft;
        public String proj121;
        public String ejq_state;
        public String wx;
    }

    /**
     * 楼盘点评
     */
    public static class CommentsInfoEntity {
        public String pic;
        public String name;
        public String content;
        public String datetime;
        /**
         * up and down are vote counts kept as strings.
         */
        public String up;
        public String down;
        public String url;
    }
}
