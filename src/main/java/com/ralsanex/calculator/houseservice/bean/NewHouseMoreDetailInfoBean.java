/*
 * Holds the main-layout block and the service list as public fields without logic. Every scalar,
 * counts and prices included, is kept as a String.
 */
package com.ralsanex.calculator.houseservice.bean;

/**
 * 楼盘详情：主力户型与看房服务 (house/more.json 的 entry)
 */
public class NewHouseMoreDetailInfoBean {

    public HouseTypeEntity pic_type;
    public ServiceTypeEntity[] service;

    /**
     * 主力户型：总套数与户型列表
     */
    public static class HouseTypeEntity {
        /**
         * count is a separate server total, and nothing here checks that it matches the length of
         * list.
         */
        public String count;
        public HouseTypeInfoEntity[] list;
    }

    /**
     * 单个户型；price 为 "待定" 或以万为单位的数字
     */
    public static class HouseTypeInfoEntity {
        public String hx;
        public String area;
        public String price;
        public String pic;
    }

    /**
     * 楼盘服务：type 为 equan / wx / lookhouse / 91 / zhuanche
     */
    public static class ServiceTypeEntity {
        public String type;
        public String title;
        public String lid;
        public String btn_title;
        public String date;
        public String num;
        public String url;
    }
}
