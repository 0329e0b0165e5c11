/*
 * Wraps a total and a list of InfoBean entries. Getters and setters store and return the same
 * references, with no copying or validation. The outer class, like InfoBean, declares no
 * serialVersionUID.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * InfoBean implements Serializable, so info may hold entries when this object is serialized,
 * provided the list itself is serializable.
 */
public class LookHouseTeamHotLine implements Serializable {
    /**
     * A String that is not kept in step with info; nothing here compares it with the list size.
     */
    private String total;
    /**
     * getInfo returns null until setInfo has been called, so callers check before iterating.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getInfo.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Declares no serialVersionUID, so Java serialization uses the computed default.
     */
    public static class InfoBean implements Serializable {
        /**
         * All seven fields are Strings, with getter and setter names that keep the underscores of
         * the field names.
         */
        private String activity_id;
        private String title;
        private String city;
        private String cover;
        private String introduce;
        private String signup_unum;
        private String line_id;

        public String getActivity_id() {
            return activity_id;
        }

        public String getCity() {
            return city;
        }

        public String getCover() {
            return cover;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLine_id() {
            return line_id;
        }

        public String getSignup_unum() {
            return signup_unum;
        }

        public String getTitle() {
            return title;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setLine_id(String line_id) {
            this.line_id = line_id;
        }

        public void setSignup_unum(String signup_unum) {
            this.signup_unum = signup_unum;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
