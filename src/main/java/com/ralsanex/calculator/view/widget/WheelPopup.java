package com.ralsanex.calculator.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralsanex.calculator.R;

import java.util.ArrayList;

/**
 * Bottom popup of one or two wheels (level_1, level_2) under a cancel / confirm bar. It is a
 * PopupWindow, so an application context is enough to build it. Confirm calls onConfirm with the
 * picked indexes in firstIndex and secondIndex.
 */
abstract class WheelPopup extends PopupWindow implements View.OnClickListener, WheelChangeListener {
    private final Context context;
    final WheelView first;
    final WheelView second;
    int firstIndex, secondIndex;

    WheelPopup(Context context, int layout) {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, layout, null);
        first = (WheelView) contentView.findViewById(R.id.level_1);
        second = (WheelView) contentView.findViewById(R.id.level_2);
        first.addChangingListener(this);
        if (second != null) {
            second.addChangingListener(this);
        }
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.confim).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    abstract void onConfirm();

    /** Fills a wheel and selects index, which confirm reports unless the wheel is turned. */
    void setItems(WheelView wheel, ArrayList<String> items, int index) {
        onChanged(wheel, index, index);
        wheel.setViewAdapter(new WheelArrayAdapter(context, items, WheelArrayAdapter.TEXT_VIEW_ITEM_RESOURCE));
        wheel.setCurrentItem(index);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == first) {
            firstIndex = newValue;
        } else {
            secondIndex = newValue;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confim) {
            onConfirm();
        }
        dismiss();
    }
}
