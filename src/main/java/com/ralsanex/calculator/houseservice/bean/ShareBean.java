/*
 * Mutable holder for the three strings of a share. Each is set independently with no checks, so
 * any field that is never set stays null.
 */
package com.ralsanex.calculator.houseservice.bean;

/**
 * What a share carries: title, text and link.
 */
public class ShareBean {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
