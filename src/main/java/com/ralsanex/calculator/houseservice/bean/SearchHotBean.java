package com.ralsanex.calculator.houseservice.bean;

/**
 * 热门搜索楼盘 (house/hot_house.json 的 entry 条目)
 */
public class SearchHotBean {
    public String name;
    public String hid;
}
