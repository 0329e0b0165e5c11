/*
 * Plain holder for one bound account record: seventeen public String fields and no methods, so
 * values such as ctime, utime and lastlogin stay in whatever string form they were set, and any
 * field never set is null.
 */
package com.ralsanex.calculator.mine.bean;

public class BindEntity {

    public String id;
    public String username;
    public String userdata;
    public String third_source;
    public String openid;
    public String sync;
    public String realname;
    public String gender;
    public String city;
    public String district;
    public String province;
    public String headurl;
    public String source;
    public String birthday;
    public String ctime;
    public String utime;
    public String lastlogin;

}
