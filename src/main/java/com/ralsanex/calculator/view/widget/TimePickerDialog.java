package com.ralsanex.calculator.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.ralsanex.calculator.R;

import java.util.ArrayList;

/**
 * Bottom popup with an hour wheel and a minute wheel. Confirm reports the picked indexes, which
 * are the hour and the minute when the lists run from 0.
 */
public class TimePickerDialog extends WheelPopup {
    private TimeSelectedListener listener;

    public interface TimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    public TimePickerDialog(Context context) {
        super(context, R.layout.mine_double_picker);
        ((TextView) getContentView().findViewById(R.id.tv_divide)).setText(":");
    }

    public void setTimeSelectedListener(TimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<String> hours, int hour, ArrayList<String> minutes, int minute) {
        setItems(first, hours, hour);
        setItems(second, minutes, minute);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onTimeSelected(firstIndex, secondIndex);
        }
    }
}
