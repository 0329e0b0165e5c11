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
 * Bottom popup with one wheel. Confirm reports the tag given to setData and the picked index.
 * It is a PopupWindow, so an application context is enough to build it.
 */
public class SingleSelectedView extends PopupWindow implements View.OnClickListener, WheelChangeListener {
    private final Context context;
    private final WheelView wheel;
    private String tag = "";
    private int selected;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(String tag, int position);
    }

    public SingleSelectedView(Context context) {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, R.layout.mine_single_picker, null);
        wheel = (WheelView) contentView.findViewById(R.id.level_1);
        wheel.addChangingListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.confim).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(String tag, ArrayList<String> items, int selected) {
        this.tag = tag;
        this.selected = selected;
        wheel.setViewAdapter(new WheelArrayAdapter(context, items, WheelArrayAdapter.TEXT_VIEW_ITEM_RESOURCE));
        wheel.setCurrentItem(selected);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        selected = newValue;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confim && listener != null) {
            listener.onItemSelected(tag, selected);
        }
        dismiss();
    }
}
