/*
 * Record with an int id and uid, flag and hid strings, mapped through the afinal @Table annotation
 * to a table named HouseSaveBean. The public fields are also exposed through getters and setters
 * that read and write them unchanged.
 */
package com.ralsanex.calculator.houseservice.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "HouseSaveBean")
public class HouseSaveBean {
    public int id;

    public String uid;
    public String flag;

    public String hid;

    public String getFlag() {
        return flag;
    }

    public String getHid() {
        return hid;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
