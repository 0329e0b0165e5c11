/*
 * Describes one dropdown option as a display name, an icon resource id and an OptionType;
 * DropdownAdapter reads the name and icon to draw each row.
 */
package com.ralsanex.calculator.home.bean;

public class DropdownData {

    public DropdownData(String optionName, int optionIconRes, OptionType optionType) {
        this.optionName = optionName;
        this.optionIconRes = optionIconRes;
        this.optionType = optionType;
    }

    private String optionName;
    private int optionIconRes;
    private OptionType optionType;


    public int getOptionIconRes() {
        return optionIconRes;
    }

    public String getOptionName() {
        return optionName;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public void setOptionIconRes(int optionIconRes) {
        this.optionIconRes = optionIconRes;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    /**
     * The only two kinds an option can be, so code that switches on the type has just SHARE and
     * RELOAD to handle.
     */
    public static enum OptionType {
        SHARE, RELOAD
    }
}
