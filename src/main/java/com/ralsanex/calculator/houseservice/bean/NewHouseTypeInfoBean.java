package com.ralsanex.calculator.houseservice.bean;

import java.util.Map;

/**
 * 楼盘户型 (house/housetype.json 的 entry)：type 为户型分类名 → 套数，list 为同名分类 → 户型列表
 */
public class NewHouseTypeInfoBean {

    public Map<String, String> type;
    public Map<String, HouseTypeEntity[]> list;

    /**
     * 单个户型
     */
    public static class HouseTypeEntity {
        public String name;
        public String area;
        public String price;
        public String pic;
    }
}
