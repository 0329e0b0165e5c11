/*
 * Plain holder of four public string fields, with no behavior.
 */
package com.ralsanex.calculator.houseservice.bean;

public class DianZanBean {

    public String city_code;
    public String hid;
    public String status;
    public String score;

}
