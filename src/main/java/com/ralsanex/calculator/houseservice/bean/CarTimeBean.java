/*
 * Plain public-field holder for a map of DateEntity by string key, one string, and a list of
 * AddInfoEntity.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.util.List;
import java.util.Map;

/**
 * 用车人信息 bean
 */
public class CarTimeBean {

    public Map<String,DateEntity> date_range;
    public String c_hours_earlier;
    public List<AddInfoEntity> addr_info;

    /**
     * DateEntity and AddInfoEntity are non-static inner classes, so each instance needs an
     * enclosing CarTimeBean.
     */
    public class DateEntity {
        public String has_order;
        public int remain_order;
        public int start;
        public int end;
        public String limit;
    }

    public class AddInfoEntity{
        public String alias;
        public String address;
        public String latitude;
        public String longitude;
        public String is_default;
    }
}
