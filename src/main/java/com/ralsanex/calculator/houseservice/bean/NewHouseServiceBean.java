/*
 * Public-field holder for the new-house home page: recommended project cards, furnishing and news
 * items, and three link or label strings, with no logic of its own.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.util.List;

/**
 * 新房首页 (house/index.json 的 entry)
 */
public class NewHouseServiceBean {

    /**
     * No field has an initializer, so each list stays null unless the parser fills it.
     */
    public List<ShowHouseInfo> show_house;
    public List<JiaJuInfo> jiaju_info;
    public String jiaju_link;
    public String news_link;
    public String more_word;

    /**
     * 推荐楼盘卡片；site 是楼盘所在城市
     */
    public static class ShowHouseInfo {
        public String hid;
        public String site;
        public String name;
        public String price_avg;
        public String pic_s;
    }

    /**
     * 家居/资讯条目
     */
    public static class JiaJuInfo {
        public String title;
        public String model;
        public String picUrl;
        public String url;
    }
}
