package com.ralsanex.calculator.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.R;

import java.util.ArrayList;

/**
 * Bottom popup with a start-hour wheel and an end-hour wheel. Showing it reports onTimeClick;
 * confirm reports the picked indexes, which are the hours when the lists run from 0.
 */
public class TimeRangeDialog extends WheelPopup {
    private TimeRangeListener listener;

    public interface TimeRangeListener {
        void onTimeClick();

        void onTimeSelected(int startHour, int endHour);
    }

    public TimeRangeDialog(Context context) {
        super(context, R.layout.mine_double_picker);
        ((TextView) getContentView().findViewById(R.id.tv_divide)).setText("至");
    }

    public void setListener(TimeRangeListener listener) {
        this.listener = listener;
    }

    public void setTimeRange(ArrayList<String> startHours, int start, ArrayList<String> endHours, int end) {
        setItems(first, startHours, start);
        setItems(second, endHours, end);
    }

    @Override
    public void show(View anchor) {
        if (listener != null) {
            listener.onTimeClick();
        }
        super.show(anchor);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onTimeSelected(firstIndex, secondIndex);
        }
    }
}
