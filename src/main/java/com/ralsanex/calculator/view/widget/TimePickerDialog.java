package com.ralsanex.calculator.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsanex.calculator.R;

import java.util.ArrayList;

/**
 * Bottom popup with an hour wheel and a minute wheel. Confirm reports the picked indexes, which
 * are the hour and the minute when the lists run from 0. It is a PopupWindow, so an application
 * context is enough to build it.
 */
public class TimePickerDialog extends PopupWindow implements View.OnClickListener, WheelChangeListener {
    private final Context context;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private int hour, minute;
    private TimeSelectedListener listener;

    public interface TimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    public TimePickerDialog(Context context) {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, R.layout.mine_double_picker, null);
        hourWheel = (WheelView) contentView.findViewById(R.id.level_1);
        minuteWheel = (WheelView) contentView.findViewById(R.id.level_2);
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);
        ((TextView) contentView.findViewById(R.id.tv_divide)).setText(":");
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.confim).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTimeSelectedListener(TimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<String> hours, int hour, ArrayList<String> minutes, int minute) {
        this.hour = hour;
        this.minute = minute;
        hourWheel.setViewAdapter(new WheelArrayAdapter(context, hours, WheelArrayAdapter.TEXT_VIEW_ITEM_RESOURCE));
        hourWheel.setCurrentItem(hour);
        minuteWheel.setViewAdapter(new WheelArrayAdapter(context, minutes, WheelArrayAdapter.TEXT_VIEW_ITEM_RESOURCE));
        minuteWheel.setCurrentItem(minute);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == hourWheel) {
            hour = newValue;
        } else {
            minute = newValue;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confim && listener != null) {
            listener.onTimeSelected(hour, minute);
        }
        dismiss();
    }
}
