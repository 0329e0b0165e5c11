/*
 * Combines an expandable list of filter conditions with close, reset and confirm controls in one
 * inflated panel. Both constructors inflate the layout before binding listeners, so every field is
 * set before any handler can run. Selections and the display-name and condition-change callbacks
 * live in the ConditionExpandableAdapter. This view only hands those listeners to the adapter and
 * calls its refresh and clearSelection methods. Reset clears the adapter and then notifies the
 * caller, while confirm and close just pass the click on.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.ConditionExpandableAdapter;
import com.ralsanex.calculator.houseservice.bean.ConditionData;

import java.util.List;

/**
 * 更多条件
 */
public class ConditionMoreView extends LinearLayout {

    private ExpandableListView expandableList;
    private LinearLayout closeLayout;
    private LinearLayout resetLayout;
    private Button confirmButton;
    /**
     * Created in initViews with no data. showConditions fills it later, and the two listener
     * setters store their callbacks on it rather than on this view.
     */
    private ConditionExpandableAdapter conditionAdapter;
    /**
     * The button's handler is installed once in bindListeners and forwards to whatever is stored
     * here. While this is null, a confirm tap does nothing.
     */
    private OnClickListener confirmListener;
    private OnClickListener resetListener;

    public interface DisplayNameListener {
        void onDisplayNameChanged(String displayName);
    }

    public interface MoreChangedListener {
        void onConditionsChanged(List<ConditionData> conditions);
    }

    public ConditionMoreView(Context context) {
        super(context);
        this.initViews(context);
        this.bindListeners();
    }

    public ConditionMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
        this.bindListeners();
    }

    private void initViews(Context context) {
        // Attaching to this view makes the inflated children its descendants, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_condition_more_view, this, true);
        expandableList = (ExpandableListView) findViewById(R.id.elv_condition);

        closeLayout = (LinearLayout) findViewById(R.id.ll_condition_close);
        resetLayout = (LinearLayout) findViewById(R.id.ll_condition_reset);
        confirmButton = (Button) findViewById(R.id.btn_ok);


        conditionAdapter = new ConditionExpandableAdapter(context, null);
        expandableList.setAdapter(conditionAdapter);
    }

    private void bindListeners() {

        //设置子项点击事件
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                return false;
            }
        });

        //设置group节点点击事件
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                // Returning true consumes every group click, so tapping a header never expands or
                // collapses it through the list's default handling.
                return true;
            }
        });


        resetLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selections are cleared before the outside listener runs, so the caller is
                // notified only after they are gone.
                conditionAdapter.clearSelection();

                if (resetListener != null) {
                    resetListener.onClick(v);
                }
            }
        });

        // 展开某一项
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // 更多确定
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

    }


    /**
     * Clears selections without calling the reset listener, then scrolls back to the first row.
     */
    public void resetSelection() {
        conditionAdapter.clearSelection();
        expandableList.setSelection(0);
    }

    /**
     * The adapter gets the list view and the default condition along with the data. The jump to
     * the top means a new set of conditions is never shown part-way scrolled.
     */
    public void showConditions(List<ConditionData> conditions, ConditionData defaultCondition) {
        conditionAdapter.refresh(conditions, expandableList, defaultCondition);
        expandableList.setSelection(0);
    }

    /**
     * Unlike confirm and reset, this listener goes straight onto the layout, so a later call
     * replaces it and null removes it.
     */
    public void setConditionCloseListener(OnClickListener listener) {
        closeLayout.setOnClickListener(listener);
    }

    public void setOnConditionConfirmListener(OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConditionDisplayNameChangedListener(DisplayNameListener listener) {
        conditionAdapter.setTitleListener(listener);
    }

    public void setOnConditionMoreChangedListener(MoreChangedListener listener) {
        conditionAdapter.setConditionListener(listener);
    }

    public void setOnConditionResetListener(OnClickListener listener) {
        resetListener = listener;
    }
}
