package com.ralsanex.calculator.houseservice.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One car booking kept in the history list of CarActivity (stored through afinal).
 */
@Table(name = "CarEnrollHistoryBean")
public class CarEnrollHistoryBean {
    public int id;

    public String city;
    public String mobile;
    public String start_time;
    public String displayname;
    public String lng;
    public String lat;
    public String serial_id;
    public String c_name;
    public String city_en;
    public String username;

    public String getC_name() {
        return c_name;
    }

    public String getDisplayname() {
        return displayname;
    }
}
