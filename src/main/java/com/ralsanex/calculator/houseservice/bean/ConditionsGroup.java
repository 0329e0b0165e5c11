/*
 * Lists filter groups, each with a transfer value, a display name and a drawable id that is 0
 * where no icon is set. getConditionGroupByTransferValue maps a transfer value back to its
 * constant.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.R;

/**
 * 二手房条件Group
 */
public enum ConditionsGroup {
    NONE("", "", 0),//无
    DISTRICT("district", "区域", 0),//区域
    SUBWAY("subway", "地铁", 0),//地铁
    HOME_TAG("hometag", "特色楼盘", R.drawable.ic_home_tag),//特色楼盘
    PRICE_RANGE("pricerange", "单价", 0),//单价
    HOME_TYPE("hometype", "物业类型", R.drawable.ic_home_type),//物业类型
    HOUSE_TYPE("housetype", "户型", R.drawable.ic_house_type),//户型
    COMPLEX("complex", "综合", 0),//综合
    SERVICE("service", "看房服务", R.drawable.ic_house_service),//看房服务
    OPEN_TIME("opentime", "开盘时间", R.drawable.ic_open_time);//开盘时间

    public String transferValue = "";
    public String displayName = "";
    public int drawableId = 0;

    ConditionsGroup(String transferValue, String displayName, int drawableId) {
        this.transferValue = transferValue;
        this.displayName = displayName;
        this.drawableId = drawableId;
    }

    /**
     * 通过transfer value得到对应的枚举值
     */
    public static ConditionsGroup getConditionGroupByTransferValue(final String transferValue) {
        // Linear scan in declaration order using exact, case-sensitive equals. "subway" gives
        // SUBWAY, while "Subway", null or an unknown value falls through to NONE.
        for (ConditionsGroup conditionsGroup : ConditionsGroup.values())
            if (conditionsGroup.transferValue.equals(transferValue)) return conditionsGroup;
        return NONE;
    }
}
