/*
 * Holds one calculation result: a name, a head text, an optional average price, and two lists of
 * ResultItme key-value pairs called contener and details. saveSelf appends each pair in contener
 * to info as one "key:  value" line, so it has to run after the items are added; calling it twice
 * repeats every line. The constructor stores its Context in a static field, so all instances share
 * whichever Context was passed last.
 */
package com.ralsanex.calculator.home.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算结果实体
 */
public class Result implements Serializable {

    private static final long serialVersionUID = -718297575568647222L;

    /**
     * Static, so every new Result replaces the value for all instances, and the field is not
     * written when a Result is serialized.
     */
    static Context mContext = null;
    String name;// 结果名称
    String info = "";// 此结果的信息， 已格式化
    ArrayList<ResultItme> contener = new ArrayList<ResultItme>(); // 保存此结果的键值对
    ArrayList<ResultItme> details = new ArrayList<ResultItme>(); // 保存此结果的键值对
    String headText;
    String housePrice = null; //均价

    public Result(Context context) {
        mContext = context;
    }

    public void addItem(ResultItme itme) {
        contener.add(itme);
    }

    public void addItems(List<ResultItme> itemes) {
        contener.addAll(itemes);
    }

    public void clearContener() {
        contener.clear();
    }

    public ArrayList<ResultItme> getContener() {
        return contener;
    }

    public ArrayList<ResultItme> getDetails() {
        return details;
    }

    public String getHeadText() {
        return headText;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public void saveSelf() {
        for (ResultItme itme : contener) {
            // Appends to info rather than replacing it. For example, items ("Rate","4.9%") and
            // ("Term","20") add "Rate:  4.9%\nTerm:  20\n", with two spaces after each colon.
            info += itme.key + ":  " + itme.value + "\n";
        }
    }

    public void setDetails(ArrayList<ResultItme> details) {
        this.details = details;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }
}
