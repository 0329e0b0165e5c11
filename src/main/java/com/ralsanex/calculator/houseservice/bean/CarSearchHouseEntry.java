/*
 * Carries a search result as a count, a list of CarSearchHouse entries and one BannerBean. Plain
 * getters and setters store and return the same references. All three classes implement
 * Serializable without a serialVersionUID, so Java computes one from the class shape, and any
 * change to fields or methods alters it.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;
import java.util.List;

public class CarSearchHouseEntry implements Serializable {


    /**
     * Kept as a String; nothing here parses it or checks it against the size of list.
     */
    private String count;
    /**
     * Null until setList is called, and getList returns it as is, so callers test for null before
     * iterating. Serializing the entry also needs the runtime List type to be Serializable.
     */
    private List<CarSearchHouse> list;
    private BannerBean banner;

    public BannerBean getBanner() {
        return banner;
    }

    public String getCount() {
        return count;
    }

    public List<CarSearchHouse> getList() {
        return list;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CarSearchHouse> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an enclosing CarSearchHouseEntry.
     */
    public static class BannerBean implements Serializable {

        private String banner_url;
        private String banner_image;

        public String getBanner_image() {
            return banner_image;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }

    /**
     * All nine fields are Strings with getter and setter names that keep the underscores of the
     * field names.
     */
    public static class CarSearchHouse implements Serializable {
        private String name;
        private String hid;
        private String address;
        private String pic_s320;
        private String price;
        /**
         * price, price_display and price_avg are separate strings, and none of them is derived
         * from another here.
         */
        private String price_display;
        private String price_avg;
        private String saleaddress;
        private String car_order_count;

        public String getAddress() {
            return address;
        }

        public String getCar_order_count() {
            return car_order_count;
        }

        public String getHid() {
            return hid;
        }

        public String getName() {
            return name;
        }

        public String getPic_s320() {
            return pic_s320;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public String getPrice_display() {
            return price_display;
        }

        public String getSaleaddress() {
            return saleaddress;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCar_order_count(String car_order_count) {
            this.car_order_count = car_order_count;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic_s320(String pic_s320) {
            this.pic_s320 = pic_s320;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public void setPrice_display(String price_display) {
            this.price_display = price_display;
        }

        public void setSaleaddress(String saleaddress) {
            this.saleaddress = saleaddress;
        }
    }
}
