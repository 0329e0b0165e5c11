/*
 * Public string fields for one user's profile, all null until assigned.
 */
package com.ralsanex.calculator.mine.bean;

public class ScanQRcodeBean {

    public String username;
    public String realname;
    public String headurl;
    public String member_info;
    public String mobile;
}
