/*
 * A WheelPopup that uses only its first wheel. setData fills the wheel and stores a tag, and
 * confirm hands that tag back with the wheel's index, so one listener can serve several pickers.
 */
package com.ralsanex.calculator.view.widget;

import android.content.Context;

import com.ralsanex.calculator.R;

import java.util.ArrayList;

/**
 * Bottom popup with one wheel. Confirm reports the tag given to setData and the picked index.
 */
public class SingleSelectedView extends WheelPopup {
    private String tag = "";
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(String tag, int position);
    }

    public SingleSelectedView(Context context) {
        super(context, R.layout.mine_single_picker);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(String tag, ArrayList<String> items, int selected) {
        this.tag = tag;
        // setItems records selected as the index to report, even if the wheel is never turned.
        setItems(first, items, selected);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onItemSelected(tag, firstIndex);
        }
    }
}
