/*
 * A bottom popup with three scrolling wheels lets the user pick one entry from each of three
 * string lists and then confirm, cancel or delete. The constructor inflates the layout and sets
 * the popup's size and focus. setItems stores the lists and starting indices, then wires adapters,
 * wheel listeners and buttons through initWheels, so it must run before showAtView, which touches
 * the delete button found there. Wheel changes update the three selected indices. Each button
 * reports to the PickerListener, with the position passed to showAtView, before dismissing the
 * popup.
 */
package com.ralsanex.calculator.mine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.view.widget.WheelArrayAdapter;
import com.ralsanex.calculator.view.widget.WheelChangeListener;
import com.ralsanex.calculator.view.widget.WheelScrollListener;
import com.ralsanex.calculator.view.widget.WheelView;

import java.util.ArrayList;

public class CascadePickerPopup extends PopupWindow implements View.OnClickListener, WheelChangeListener, WheelScrollListener {
    /**
     * Wheels and adapters are bound in initWheels and stay null until setItems runs.
     */
    private WheelView wheelLevel1;
    private WheelView wheelLevel2;
    private WheelView wheelLevel3;
    WheelArrayAdapter levelOneAdapter;
    WheelArrayAdapter levelTwoAdapter;
    WheelArrayAdapter levelThreeAdapter;

    View contentView;
    private Context context = null;
    /**
     * Lists and selected indices for the three wheels; setItems fills them and onChanged keeps the
     * indices current for onConfirm.
     */
    ArrayList<String> level1Items = null;
    int selectedLevel1;
    ArrayList<String> level2Items = null;
    int selectedLevel2;
    ArrayList<String> level3Items = null;
    int selectedLevel3;
    private TextView deleteButton;

    /**
     * Set by showAtView and passed back untouched in onConfirm and onDelete; -1 before that.
     */
    private int targetPosition = -1;

    public interface PickerListener {
        void onConfirm(int position, int level1, int level2, int level3);

        void onDelete(int position);

        void onCancel();
    }

    PickerListener listener;

    public CascadePickerPopup(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Gives each wheel a fresh adapter over its list, moves it to the stored index and registers
     * this object for change and scroll events, then hooks the three buttons to onClick.
     */
    void initWheels() {
        wheelLevel1 = (WheelView) contentView.findViewById(R.id.level_1);
        wheelLevel1.addChangingListener(this);
        levelOneAdapter = new WheelArrayAdapter(context, level1Items, -1);
        wheelLevel1.setViewAdapter(levelOneAdapter);
        wheelLevel1.setCurrentItem(selectedLevel1);

        wheelLevel2 = (WheelView) contentView.findViewById(R.id.level_2);
        wheelLevel2.addChangingListener(this);
        levelTwoAdapter = new WheelArrayAdapter(context, level2Items, -1);
        wheelLevel2.setViewAdapter(levelTwoAdapter);
        wheelLevel2.setCurrentItem(selectedLevel2);

        wheelLevel3 = (WheelView) contentView.findViewById(R.id.level_3);
        wheelLevel3.addChangingListener(this);
        levelThreeAdapter = new WheelArrayAdapter(context, level3Items, -1);
        wheelLevel3.setViewAdapter(levelThreeAdapter);
        wheelLevel3.setCurrentItem(selectedLevel3);

        wheelLevel1.addScrollingListener(this);
        wheelLevel2.addScrollingListener(this);
        wheelLevel3.addScrollingListener(this);

        contentView.findViewById(R.id.confim).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        deleteButton = (TextView) contentView.findViewById(R.id.del);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Positions the popup at the bottom of the decor view with a y offset built from the parent's
     * top in window coordinates. The status bar height is added when the bar is translucent and
     * subtracted otherwise: a parent top of 600 and a 60-pixel bar give 660 or 540.
     */
    public void showAtView(Activity activity, View parentView, int position,boolean isCanDeleteTime) {
        this.targetPosition = position;
        if(isCanDeleteTime){
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the hidden button's space in the layout.
            deleteButton.setVisibility(View.INVISIBLE);
        }
        int parentLocation[] = new int[2];
        parentView.getLocationInWindow(parentLocation);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        if (StatusBarUtil.isTranslucentStatusBar((Context) activity)) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, parentLocation[1] + statusBarHeight);
        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, parentLocation[1] - statusBarHeight);
        }

    }

    void initView(Context context) {
        contentView = View.inflate(context, R.layout.mine_notice_setting_view, null);
        setContentView(contentView);
        // Lets the popup extend past the screen edges.
        setClippingEnabled(false);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * Stores the new index of whichever of the three wheels reported; any other wheel is ignored.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel.equals(wheelLevel1)) {
            selectedLevel1 = newValue;
        } else if (wheel.equals(wheelLevel2)) {
            selectedLevel2 = newValue;
        } else if (wheel.equals(wheelLevel3)) {
            selectedLevel3 = newValue;
        }
    }

    /**
     * The indices go to setCurrentItem as given and are reported unchanged by onConfirm until a
     * wheel moves; each call rebuilds the wheels from the new lists.
     */
    public void setItems(ArrayList<String> level1, int level1IndexSelect,
                         ArrayList<String> level2, int level2IndexSelect,
                         ArrayList<String> level3, int level3IndexSelect
    ) {
        this.level1Items = level1;
        this.selectedLevel1 = level1IndexSelect;
        this.level2Items = level2;
        this.selectedLevel2 = level2IndexSelect;
        this.level3Items = level3;
        this.selectedLevel3 = level3IndexSelect;

        initWheels();
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel.equals(wheelLevel1)) {
        } else if (wheel.equals(wheelLevel2)) {
        } else if (wheel.equals(wheelLevel3)) {
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on views other than the three buttons do nothing and leave the popup open.
        switch (view.getId()) {
            case R.id.cancel:
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.confim:
                if (null != listener) {
                    // A wheel never scrolled reports the index given to setItems.
                    listener.onConfirm(targetPosition, selectedLevel1, selectedLevel2, selectedLevel3);
                }
                dismiss();
                break;
            case R.id.del:
                if(null != listener){
                    listener.onDelete(targetPosition);
                }
                dismiss();
                break;
        }
    }

}
