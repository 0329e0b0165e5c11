/*
 * Maps one opt-in record to the OptIn table through afinal's @Table annotation, with an int id and
 * two strings that start empty rather than null; getters and setters read or replace the fields
 * without checks.
 */
package com.ralsanex.calculator.mine.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "OptIn")
public class OptIn {
    private int id;
    private String newsId = "";
    private String token = "";

    public OptIn() {
    }

    public int getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getToken() {
        return token;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
