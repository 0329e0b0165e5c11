package com.ralsanex.calculator.houseservice.bean;

/**
 * One district tab of the look-house team map ("全部" or a district name).
 */
public class LookHouseNavBean {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
