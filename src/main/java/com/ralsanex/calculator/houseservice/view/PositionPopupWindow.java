/*
 * Popup window that carries an int position set by the caller; dismissing it closes the window and
 * then resets the position to -1.
 */
package com.ralsanex.calculator.houseservice.view;

import android.widget.PopupWindow;

/**
 * 展示弹出框的位置记录
 */
public class PositionPopupWindow extends PopupWindow {

    private int position;

    public int getPosition() {
        return position;
    }

    /**
     * 设置弹出框的展示位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 取消弹出框
     */
    @Override
    public  void dismiss()
    {
        super.dismiss();
        this.position = -1;
    }
}
