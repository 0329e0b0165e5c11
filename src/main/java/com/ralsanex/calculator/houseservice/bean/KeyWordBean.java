package com.ralsanex.calculator.houseservice.bean;

import net.tsz.afinal.annotation.sqlite.Table;

import java.util.List;

/**
 * 搜索联想词 / 搜索历史
 * Filled by gson from lookhouse/addr_complete.json (displayname, lat, lng, city),
 * lookhouse/che_keyword_complete.json (c_name, serial_id, hid, city_en, addr_info) and
 * house/select.json (name, hid); search history rows are stored through afinal with the int id as
 * key (addr_info is a list and is not stored).
 */
@Table(name = "KeyWordBean")
public class KeyWordBean {

    public int id;

    public String displayname;
    public String lat;
    public String lng;
    public String city;

    public String c_name;
    public String serial_id;
    public String city_en;
    public String hid;
    public String name;

    public List<AddInfoEntity> addr_info;

    public String getName() {
        return name;
    }

    public String getHid() {
        return hid;
    }

    public String getC_name() {
        return c_name;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public List<AddInfoEntity> getAddr_info() {
        return addr_info;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 售楼处地址；is_default 为 "1" 时是默认地址
     */
    public static class AddInfoEntity {
        public String address;
        public String latitude;
        public String longitude;
        public String is_default;

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
