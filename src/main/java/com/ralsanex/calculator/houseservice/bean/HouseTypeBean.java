/*
 * Holds one building's header data and its house-type entries. Every value, prices, counts and
 * trend included, is kept as a String.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;

public class HouseTypeBean implements Serializable {
    private static final long serialVersionUID = -2962161418145177959L;
    public String city; //城市名称
    public String hid;
    public String name; //楼盘名称
    public String total; //户型总数
    public String price_avg;//均价
    public String price_display;// 均价趋势说明
    public String price_rate;//趋势百分比
    public String price_trend;//趋势 up 1 down -1 flat 0
    public String pic_thumb; //楼盘图片
    public String clicks; //点击量
    /**
     * Null unless filled in; total is a separate string and is not checked against this array's
     * length.
     */
    public HomeBean[] hx_pics; //户型图片

    public static class HomeBean implements Serializable {
        private static final long serialVersionUID = -2962161418145177959L;
        public String id;
        public String pic;
        public String pic_s256; //图片地址
        public String pic_s800; //图片地址
        public String title;
        public String area;
        public String price;//户型价格
    }
}
