/*
 * Toggle button used as a tag: it shows no on/off text, uses the tag background, and can have
 * checking switched off. setCheckEnable(false) forces the unchecked state through the parent's
 * setChecked. While disabled, the overridden setChecked drops every call, so taps that toggle
 * through it change nothing.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.ralsanex.calculator.R;

/**
 * 标签控件
 */
public class TagView extends ToggleButton {

    private boolean checkEnabled = true;

    public TagView(Context context) {
        super(context);
        applyStyle();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        applyStyle();
    }

    private void applyStyle() {
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.tag_bg);
    }

    public void setCheckEnable(boolean checkEnable) {
        checkEnabled = checkEnable;
        if (!checkEnabled) {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkEnabled) {
            super.setChecked(checked);
        }
    }
}
