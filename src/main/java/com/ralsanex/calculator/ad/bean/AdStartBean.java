/*
 * Serializable holder for the start-page ad: a time-limit string, a link, two picture addresses
 * and an integer type. It has plain getters and setters. WelcomActivity reads its link and type to
 * decide whether an ad tap counts and to pass the link on.
 */
package com.ralsanex.calculator.ad.bean;

import java.io.Serializable;

public class AdStartBean implements Serializable {
    private static final long serialVersionUID = 3170704732150283157L;
    private String limit_time, link, pic, pic_max;
    private int type;

    public String getLimit_time() {
        return limit_time;
    }

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_max() {
        return pic_max;
    }

    public int getType() {
        return type;
    }

    public void setLimit_time(String limit_time) {
        this.limit_time = limit_time;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPic_max(String pic_max) {
        this.pic_max = pic_max;
    }

    public void setType(int type) {
        this.type = type;
    }

}
