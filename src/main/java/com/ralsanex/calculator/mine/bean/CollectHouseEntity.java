/*
 * Plain holder for one saved house listing: eight public String fields with no behaviour, so unset
 * fields stay null.
 */
package com.ralsanex.calculator.mine.bean;

public class CollectHouseEntity {
    public String hid;
    public String name;
    public String pic;
    public String saletext;
    public String price;
    public String address;
    public String tel;
    public String city;
}
