/*
 * Bottom popup that offers one wheel of strings, reusing the cascade picker's layout with the
 * second and third wheels and several other views hidden. setData stores the list and start index
 * and binds the wheel, so it comes before showAtBottom. onChanged keeps the last index of each
 * wheel, and confirm reports only the first wheel's index to the listener. Cancel and a tap on the
 * backdrop dismiss without a callback.
 */
package com.ralsanex.calculator.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.view.widget.WheelArrayAdapter;
import com.ralsanex.calculator.view.widget.WheelChangeListener;
import com.ralsanex.calculator.view.widget.WheelView;

import java.util.ArrayList;

public class SinglePickerPopup extends PopupWindow implements View.OnClickListener, WheelChangeListener {
    View contentView;
    int level1Index;
    int level2Index;
    int level3Index;
    WheelArrayAdapter levelAdapter;
    SinglePickerListener listener;
    private View bgView;
    private Context context = null;
    private WheelView level1Wheel;
    private WheelView level2Wheel;
    private WheelView level3Wheel;
    ArrayList<String> level1Items = null;
    ArrayList<String> level2Items = null;
    ArrayList<String> level3Items = null;

    public SinglePickerPopup(Context context) {
        super(context);
        this.context = context;
        initPopup(this.context);
    }

    /**
     * Wires the backdrop, buttons and wheel listeners, hides the second and third wheels, and
     * binds level1Items at level1Index. Needs contentView from the constructor and the list from
     * setData.
     */
    void initWheel() {
        bgView = contentView.findViewById(R.id.pop_search_select_view_bg);
        bgView.setOnClickListener(this);

        level1Wheel = (WheelView) contentView.findViewById(R.id.level_1);
        level1Wheel.addChangingListener(this);

        level2Wheel = (WheelView) contentView.findViewById(R.id.level_2);
        level2Wheel.addChangingListener(this);
        level2Wheel.setVisibility(View.GONE);

        level3Wheel = (WheelView) contentView.findViewById(R.id.level_3);
        level3Wheel.addChangingListener(this);
        level3Wheel.setVisibility(View.GONE);

        // Four more views of the shared layout are hidden, so the first wheel is the only picker
        // left showing.
        contentView.findViewById(R.id.pop_search_select_time_tv_house).setVisibility(View.GONE);
        contentView.findViewById(R.id.pop_search_select_time_tv_minute).setVisibility(View.GONE);
        contentView.findViewById(R.id.pop_search_select_time_ll_level_right).setVisibility(View.GONE);
        contentView.findViewById(R.id.pop_search_select_time_ll_level_top).setVisibility(View.GONE);

        levelAdapter = new WheelArrayAdapter(context, level1Items, -1);
        // Unlike the cascade popup, this adapter gets an explicit row layout and the id of the
        // text view inside it.
        levelAdapter.setItemResource(R.layout.view_wheel_item);
        levelAdapter.setItemTextResource(R.id.view_wheel_tv);
        level1Wheel.setViewAdapter(levelAdapter);
        level1Wheel.setCurrentItem(level1Index);

        contentView.findViewById(R.id.confim).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    void initPopup(Context context) {
        contentView = View.inflate(context, R.layout.pop_search_select_time, null);
        setContentView(contentView);
        setClippingEnabled(false);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAtBottom(View target) {
        showAtLocation(target, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void setOnPickedListener(SinglePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wv, int oldIndex, int newIndex) {
        // Records the index for whichever wheel moved; only level1Index is read later, by confirm.
        if (wv.equals(level1Wheel)) {
            level1Index = newIndex;
        } else if (wv.equals(level2Wheel)) {
            level2Index = newIndex;
        } else if (wv.equals(level3Wheel)) {
            level3Index = newIndex;
        }
    }

    /**
     * indexItem is the entry shown first, and it is also the index reported if the user confirms
     * without moving the wheel.
     */
    public void setData(ArrayList<String> items, int indexItem) {
        this.level1Items = items;
        this.level1Index = indexItem;
        initWheel();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confim:
                if (listener != null) {
                    listener.onPicked(level1Index);
                }
                this.dismiss();
                break;
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.pop_search_select_view_bg:
                this.dismiss();
                break;

        }
    }

    public interface SinglePickerListener {
        void onPicked(int index);
    }
}
