/*
 * Holds one row of a calculation result as three strings set once in the constructor. There are no
 * setters, but the package-private fields can still be written by code in the same package.
 */
package com.ralsanex.calculator.home.bean;

import java.io.Serializable;

/**
 * 计算结果的一项：名称、数值、单位
 */
public class ResultItme implements Serializable {

    String key;
    String value;
    String unit;

    public ResultItme(String key, String value, String unit) {
        this.key = key;
        this.value = value;
        this.unit = unit;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
