/*
 * Bottom popup with three linked wheels, where the positions of the first two wheels decide which
 * lists the lower wheels show. setDataSets supplies the alternative lower lists. setupPickers
 * supplies the first-wheel list, the default lower lists and the start indices, then binds the
 * wheels. Both calls come before showAtBottom. Each wheel move arrives in onChanged, which records
 * the index and swaps the lower adapters, and confirm passes the three recorded indices to the
 * registered listener.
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

public class CascadePickerPopup extends PopupWindow implements View.OnClickListener, WheelChangeListener {
    View contentView;
    int level1Index;
    int level2Index;
    int level3Index;
    WheelArrayAdapter levelOneAdapter;
    WheelArrayAdapter levelTwoAdapter;
    WheelArrayAdapter levelThreeAdapter;
    CascadePickerListener listener;
    private View bgView;
    private Context context = null;
    private WheelView level1Wheel;
    private WheelView level2Wheel;
    private WheelView level3Wheel;
    private ArrayList<String> headerItems;
    /**
     * Lower-level lists used while level 1 is at any index other than 0; the defaultLevel lists
     * below cover level-1 index 0.
     */
    private ArrayList<String> nonDefaultLevel2Items;
    private ArrayList<String> nonDefaultLevel3Items;
    private ArrayList<String> level1Items;
    private ArrayList<String> defaultLevel2Items;
    private ArrayList<String> defaultLevel3Items;
    /**
     * Single-entry list holding "00", filled once in initPopup and shown on level 3 when level 2
     * is on its last entry.
     */
    private ArrayList<String> zeroItems = new ArrayList<String>();


    public CascadePickerPopup(Context context) {
        super(context);
        this.context = context;
        initPopup(this.context);
    }

    /**
     * Finds the three wheels in the inflated layout and registers this popup for their changes and
     * for the button and backdrop clicks. It then binds level 1 and the default lower lists at the
     * stored indices. It needs contentView from the constructor and the lists from setupPickers.
     */
    void initWheels() {
        bgView = contentView.findViewById(R.id.pop_search_select_view_bg);
        bgView.setOnClickListener(this);

        level1Wheel = (WheelView) contentView.findViewById(R.id.level_1);
        level1Wheel.addChangingListener(this);

        level2Wheel = (WheelView) contentView.findViewById(R.id.level_2);
        level2Wheel.addChangingListener(this);

        level3Wheel = (WheelView) contentView.findViewById(R.id.level_3);
        level3Wheel.addChangingListener(this);

        levelOneAdapter = new WheelArrayAdapter(context, level1Items, -1);
        level1Wheel.setViewAdapter(levelOneAdapter);
        level1Wheel.setCurrentItem(level1Index);

        levelTwoAdapter = new WheelArrayAdapter(context, defaultLevel2Items, -1);
        level2Wheel.setViewAdapter(levelTwoAdapter);
        level2Wheel.setCurrentItem(level2Index);

        levelThreeAdapter = new WheelArrayAdapter(context, defaultLevel3Items, -1);
        level3Wheel.setViewAdapter(levelThreeAdapter);
        level3Wheel.setCurrentItem(level3Index);

        contentView.findViewById(R.id.confim).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    void initPopup(Context context) {

        zeroItems.add("00");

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

    public void setOnPickedListener(CascadePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wv, int oldIndex, int newIndex) {
        // Moving level 1 rebinds both lower wheels with the list set that matches the new level-1
        // index and puts them back on their first entry.
        if (wv.equals(level1Wheel)) {
            level1Index = newIndex;
            if (newIndex == 0) {
                levelTwoAdapter = new WheelArrayAdapter(context, defaultLevel2Items, -1);
                levelThreeAdapter = new WheelArrayAdapter(context, defaultLevel3Items, -1);
            } else {
                levelTwoAdapter = new WheelArrayAdapter(context, nonDefaultLevel2Items, -1);
                levelThreeAdapter = new WheelArrayAdapter(context, nonDefaultLevel3Items, -1);
            }
            level2Wheel.setViewAdapter(levelTwoAdapter);
            level2Wheel.setCurrentItem(0);
            level3Wheel.setViewAdapter(levelThreeAdapter);
            level3Wheel.setCurrentItem(0);
        } else if (wv.equals(level2Wheel)) {
            level2Index = newIndex;
            // Level 3 gets the full default list only when both upper wheels are on index 0. For
            // example, level 1 at 0 and level 2 at 0 gives defaultLevel3Items, while level 1 at 0
            // and level 2 moved to index 2 of a five-entry list gives nonDefaultLevel3Items.
            if (newIndex == 0 && level1Index == 0) {
                levelThreeAdapter = new WheelArrayAdapter(context, defaultLevel3Items, -1);
            } else {
                // the last level-2 entry only offers "00" on level 3
                if (newIndex == defaultLevel2Items.size() - 1 && level1Index == 0) {
                    levelThreeAdapter = new WheelArrayAdapter(context, zeroItems, -1);
                } else if (newIndex == nonDefaultLevel2Items.size() - 1 && level1Index != 0) {
                    levelThreeAdapter = new WheelArrayAdapter(context, zeroItems, -1);
                } else {
                    levelThreeAdapter = new WheelArrayAdapter(context, nonDefaultLevel3Items, -1);
                }
            }
            // Level 3 is rebound and set to its first entry after every level-2 move, so the wheel
            // never keeps a position from the previous list.
            level3Wheel.setViewAdapter(levelThreeAdapter);
            level3Wheel.setCurrentItem(0);
        } else if (wv.equals(level3Wheel)) {
            level3Index = newIndex;
        }
    }

    /**
     * Stores the first-wheel list, the lists used while level 1 is at 0, and the start indices,
     * then builds the wheels from them. Call it before showing the popup.
     */
    public void setupPickers(ArrayList<String> level1Items, int level1Index,
                             ArrayList<String> level2Items, int level2Index,
                             ArrayList<String> level3Items, int level3Index) {
        this.level1Items = level1Items;
        this.level1Index = level1Index;
        this.defaultLevel2Items = level2Items;
        this.level2Index = level2Index;
        this.defaultLevel3Items = level3Items;
        this.level3Index = level3Index;

        initWheels();
    }

    /**
     * Stores the lists that onChanged binds once level 1 leaves index 0. The level-2 branch of
     * onChanged also reads the size of nonDefaultLevel2Items, so this runs before the user moves
     * any wheel.
     */
    public void setDataSets(ArrayList<String> items0,
                            ArrayList<String> level2Items, ArrayList<String> level3Items) {
        headerItems = items0;
        nonDefaultLevel2Items = level2Items;
        nonDefaultLevel3Items = level3Items;
    }


    /**
     * Only confirm reports the indices, which are the last values seen in onChanged. Cancel
     * and a tap on the backdrop dismiss without a callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confim:
                if (listener != null) {
                    listener.onPicked(level1Index, level2Index, level3Index);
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

    public interface CascadePickerListener {
        void onPicked(int level1Index, int level2Index, int level3Index);
    }
}
