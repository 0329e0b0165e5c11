/*
 * Models a recommendation payload as public, Serializable nested classes that hold data and have
 * no behaviour. RecommendBean groups one featured Recommend, lists of RecommendTop and
 * RecommendNav, and an ActivityData. Recommend keeps listing fields alongside sections marked for
 * rental and second-hand items in one flat class. RecommendItemEntry wraps a list of RecommendItem
 * with a total; each item can nest further items in data and carry a NewsGroupType for its place
 * in a group. The outer class itself declares no fields.
 */
package com.ralsanex.calculator.home.bean;

import com.ralsanex.calculator.ad.AdBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新房，二手房，出租房推荐Bean
 */
public class RecommendInfo implements Serializable {

    public static class RecommendBean implements Serializable {
        public Recommend recommend;
        public List<RecommendTop> top;
        public List<RecommendNav> nav;
        public ActivityData activity;
    }

    public static class RecommendTop implements Serializable {
        public String pic;
        public String title;
        public String link;
        public String city;
        public String news_id;

    }

    /**
     * Extends AdBean, adding a picture and a name on top of the fields AdBean provides.
     */
    public static class RecommendNav extends AdBean implements Serializable {
        public String pic;
        public String name;
    }


    public static class ActivityData implements Serializable {
        public String pic;
        public String link;
        /**
         * is_show is a string rather than a boolean, so callers compare its text instead of
         * testing a flag.
         */
        public String is_show;

    }

    public static class Recommend implements Serializable {

        public String lid;//楼盘id
        public String title;//楼盘名
        public String pic;//楼盘封面
        public String link;//楼盘详情链接
        public String price;//楼盘均价
        public String city;//楼盘所在城市
        public String tel400;//楼盘400电话
        public String review;//楼盘点评
        public String view;
        public String date;
        public String author;
        public String source;
        public String news_id;
        public String type;
        public String desc;
        public String type_name;
        //出租
        public String num;
        public String reason;
        //二手房
        public String hcity;
        public String hid;
        public String leid;
        public String aid;
        public String percent;
        public String day;
        public String name;


    }

    public static class RecommendItemEntry implements Serializable{

        public List<RecommendItem> entry;
        /**
         * total is a separate string; nothing here keeps it equal to entry.size().
         */
        public String total;

        public static class RecommendItem implements Serializable {

            public String title;
            public String link;
            public String pic;
            public String vid;
            public String type;
            public String  length;
            public String  platform;
            public String  desc;
            public String pic1;
            public String pic2;
            public String pic3;
            public String tagtype;
            public String hit;
            public String author;
            public String date;
            public String city_en;
            public String news_id;
            public String review;
            public String view;
            public String status;
            public String type_name;
            public String textcolor;
            public String color;
            public String bordercolor;


            //用于标识两者关系
            public boolean isBeforeOfGroupHeader;
            /**
             * Together with isBeforeOfGroupHeader, this places an item within a grouped list; the
             * flag defaults to false and this field to null until they are set.
             */
            public NewsGroupType newsGroupType;

            //用于统计目的
            public int statisticsIndex;
            /**
             * Lets an item hold child items of its own type, so entries can nest to any depth;
             * null means the item has no children.
             */
            public List<RecommendItem> data;
        }
    }

    //用于区分是组与组的哪种关系，header/footer/content
    public static enum NewsGroupType {
        /**
         * The three roles an item can play within a group.
         */
        NEWS_GROUP_HEADER, NEWS_GROUP_FOOTER, NEWS_GROUP_CONTENT
    }
}
