/*
 * Holds one city's record as public string fields with matching getters and setters, tagged
 * through afinal's Table annotation with the table name citybean. Every string field starts as ""
 * rather than null, so a field that was never set reads back as an empty string. city_esf carries
 * the Transient annotation, which sets it apart from the other string fields in that mapping. Some
 * accessor pairs are aliases over a shared field: getCity_en/setCity_en and getId/setId both use
 * id, and getMcard/setMcard and getmCard/setmCard both use mcard.
 */
package com.ralsanex.calculator.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "citybean")
public class CityBean implements Serializable {

    /**
     * Also exposed as getCity_en and setCity_en, so both accessor pairs read and write this one
     * value.
     */
    public String id = "";
    public String city_cn = "";
    public String city_py = "";
    public String city_pub = "";
    public String esf = "";// 二手房
    public String ljd = "";// 楼交会
    public String mcard = "";// 装修
    public String x = "";
    public String y = "";
    public String isInSite = "";// 是否是站内城市

    /**
     * No constructor or initializer fills this list, so it stays null until setHotList is called.
     */
    private ArrayList<CityBean> hotList;

    // 布尔变量判定此Citybean是否是当前城市或者是热门选点城市
    private boolean isCurrentCity;
    private boolean isHotCity;


    /**
     * The Transient annotation sets this field apart from the other public strings that go with
     * the citybean table.
     */
    @Transient
    public String city_esf = "";

    public String getCity_cn() {
        return city_cn;
    }

    /**
     * Returns id rather than a field of its own, so a value stored with setId comes back here as
     * well.
     */
    public String getCity_en() {
        return id;
    }

    public String getCity_esf() {
        return city_esf;
    }

    public String getCity_pub() {
        return city_pub;
    }

    public String getCity_py() {
        return city_py;
    }

    public String getEsf() {
        return esf;
    }

    public ArrayList<CityBean> getHotList() {
        return hotList;
    }

    public String getId() {
        return id;
    }

    public String getIsInSite() {
        return isInSite;
    }

    public String getLjd() {
        return ljd;
    }

    public String getMcard() {
        return mcard;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    /**
     * Reads the same mcard field as getMcard; the two names differ only in the case of one letter.
     */
    public String getmCard() {
        return mcard;
    }

    public boolean isCurrentCity() {
        return isCurrentCity;
    }

    public boolean isHotCity() {
        return isHotCity;
    }

    public void setCity_cn(String city_cn) {
        this.city_cn = city_cn;
    }

    /**
     * Writes id, overwriting whatever setId stored, and the reverse holds as well.
     */
    public void setCity_en(String id) {
        this.id = id;
    }

    public void setCity_esf(String city_esf) {
        this.city_esf = city_esf;
    }

    public void setCity_pub(String city_pub) {
        this.city_pub = city_pub;
    }

    public void setCity_py(String city_py) {
        this.city_py = city_py;
    }

    public void setCurrentCity(boolean isCurrentCity) {
        this.isCurrentCity = isCurrentCity;
    }

    public void setEsf(String esf) {
        this.esf = esf;
    }

    public void setHotCity(boolean isHotCity) {
        this.isHotCity = isHotCity;
    }

    public void setHotList(ArrayList<CityBean> hotList) {
        this.hotList = hotList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInSite(String isInSite) {
        this.isInSite = isInSite;
    }

    public void setLjd(String ljd) {
        this.ljd = ljd;
    }

    public void setMcard(String mcard) {
        this.mcard = mcard;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setmCard(String mcard) {
        this.mcard = mcard;
    }

    /**
     * hotList is printed through its own toString, so each nested CityBean prints in full; a null
     * list prints as "null".
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "id='" + id + '\'' +
                ", city_cn='" + city_cn + '\'' +
                ", city_py='" + city_py + '\'' +
                ", city_pub='" + city_pub + '\'' +
                ", esf='" + esf + '\'' +
                ", ljd='" + ljd + '\'' +
                ", mcard='" + mcard + '\'' +
                ", x='" + x + '\'' +
                ", y='" + y + '\'' +
                ", isInSite='" + isInSite + '\'' +
                ", hotList=" + hotList +
                ", isCurrentCity=" + isCurrentCity +
                ", isHotCity=" + isHotCity +
                ", city_esf='" + city_esf + '\'' +
                '}';
    }
}
