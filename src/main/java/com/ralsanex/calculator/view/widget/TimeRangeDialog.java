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
 * Bottom popup with a start-hour wheel and an end-hour wheel. Showing it reports onTimeClick;
 * confirm reports the picked indexes, which are the hours when the lists run from 0.
 */
public class TimeRangeDialog extends PopupWindow implements View.OnClickListener, WheelChangeListener {
    private final Context context;
    private final WheelView startWheel;
    private final WheelView endWheel;
    private int start, end;
    private TimeRangeListener listener;

    public interface TimeRangeListener {
        void onTimeClick();

        void onTimeSelected(int startHour, int endHour);
    }

    public TimeRangeDialog(Context context) {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, R.layout.mine_double_picker, null);
        startWheel = (WheelView) contentView.findViewById(R.id.level_1);
        endWheel = (WheelView) contentView.findViewById(R.id.level_2);
        startWheel.addChangingListener(this);
        endWheel.addChangingListener(this);
        ((TextView) contentView.findViewById(R.id.tv_divide)).setText("至");
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.confim).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setListener(TimeRangeListener listener) {
        this.listener = listener;
    }

    public void setTimeRange(ArrayList<String> startHours, int start, ArrayList<String> endHours, int end) {
        this.start = start;
        this.end = end;
        startWheel.setViewAdapter(new WheelArrayAdapter(context, startHours, WheelArrayAdapter.TEXT_VIEW_ITEM_RESOURCE));
        startWheel.setCurrentItem(start);
        endWheel.setViewAdapter(new WheelArrayAdapter(context, endHours, WheelArrayAdapter.TEXT_VIEW_ITEM_RESOURCE));
        endWheel.setCurrentItem(end);
    }

    public void show(View anchor) {
        if (listener != null) {
            listener.onTimeClick();
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == startWheel) {
            start = newValue;
        } else {
            end = newValue;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confim && listener != null) {
            listener.onTimeSelected(start, end);
        }
        dismiss();
    }
}
