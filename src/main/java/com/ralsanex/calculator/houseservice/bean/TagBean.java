/*
 * Mutable state of one tag: an int id, a checked flag and a title, each with a plain getter and
 * setter and no validation.
 */
package com.ralsanex.calculator.houseservice.bean;

/**
 * TagListView 中的一个标签
 */
public class TagBean {
    private int id;
    /**
     * checked is false until set. TagListView copies it into a view only when setTags runs, so
     * later changes here do not reach views that already exist.
     */
    private boolean checked;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
