/*
 * Shows up to three side-by-side lists of conditions; tapping an entry fills the next list with
 * that entry's nested conditions. Each list has its own ConditionAdapter. A tapped entry with no
 * nested conditions is reported through ConditionSelectedListener instead of opening a deeper
 * list, and the third list always reports. Choosing in the first list empties and hides the third,
 * and setSubConditionVisible widens the first list while the third shows. resetConditions clears
 * choices and scroll positions, then delegates to applyConditions, which loads the first list and
 * may pre-check one entry.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.ConditionAdapter;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.util.List;

/**
 * 左右布局
 */
public class ConditionNormalView extends LinearLayout {

    private ListView groupList;
    private ListView childList;
    private ListView subList;
    private View coverView;
    private ConditionAdapter<ConditionData> groupAdapter;
    private ConditionAdapter<ConditionData> childAdapter;
    protected ConditionAdapter<ConditionData> subAdapter;
    /**
     * Must be set before the user taps an entry with no nested conditions, because the click
     * handlers call it without checking for null.
     */
    private ConditionSelectedListener selectionListener;

    public ConditionNormalView(Context context) {
        super(context);
        this.initViews(context);
        this.bindListeners();
    }


    public ConditionNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
        this.bindListeners();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_condition_normal_view, this, true);
        groupList = (ListView) findViewById(R.id.lv_group_condition);
        childList = (ListView) findViewById(R.id.lv_condition);
        // Stays hidden until a first-level entry with nested conditions is tapped or pre-checked
        // by applyConditions.
        childList.setVisibility(View.GONE);
        subList = (ListView) findViewById(R.id.lv_sub_condition);
        // Goes through setSubConditionVisible, so the first list's weight matches the hidden third
        // list from the start.
        setSubConditionVisible(View.GONE);
        coverView = findViewById(R.id.cover_view);

        groupAdapter = new ConditionAdapter<>(context, null);
        childAdapter = new ConditionAdapter<>(context, null);
        subAdapter = new ConditionAdapter<>(context, null);

        groupList.setAdapter(groupAdapter);
        childList.setAdapter(childAdapter);
        subList.setAdapter(subAdapter);
    }

    private void bindListeners() {
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                groupAdapter.notifyDataSetInvalidated();
                // A null or empty nested list marks the tapped entry as a final choice.
                List<ConditionData> conditionDatas = ((ConditionData) parent.getItemAtPosition(position)).getConditionDatas();
                boolean hasChildren = EmptyChecks.isNotEmpty(conditionDatas);
                childList.setVisibility(hasChildren ? View.VISIBLE : View.GONE);
                // Checked rows in the second list belong to the previous parent, so they are
                // cleared before the new items load.
                childList.clearChoices();
                // Clearing focus and scrolling the second list to its top is handed to
                // StatusBarUtil.postDelayed with zero delay, not done directly here.
                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        childList.clearFocus();
                        childList.setSelectionAfterHeaderView();
                    }
                }, 0);
                childAdapter.setItems(hasChildren ? conditionDatas : null);
                // The third list is emptied only when it holds items. Example: with A, A1 and A1x
                // chosen, tapping B hides and empties the third list, since A1x no longer applies.
                if (subList.getAdapter().getCount() != 0) {
                    setSubConditionVisible(View.GONE);
                    subList.clearChoices();
                    subAdapter.setItems(null);
                }
                // The item comes from groupAdapter, the same adapter that parent reads from.
                if (!hasChildren) {
                    ConditionData item = (ConditionData) groupAdapter.getItem(position);
                    selectionListener.onConditionSelected(item);
                }
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childAdapter.notifyDataSetInvalidated();
                List<ConditionData> conditionDatas = ((ConditionData) parent.getItemAtPosition(position)).getConditionDatas();
                boolean hasChildren = EmptyChecks.isNotEmpty(conditionDatas);
                // The same pattern one level down: the third list's visibility, and so the first
                // list's weight, follow whether the tapped entry has nested conditions.
                setSubConditionVisible(hasChildren ? View.VISIBLE : View.GONE);
                subList.clearChoices();
                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subList.clearFocus();
                        subList.setSelectionAfterHeaderView();
                    }
                }, 0);
                subAdapter.setItems(hasChildren ? conditionDatas : null);
                if (!hasChildren) {
                    ConditionData item = (ConditionData) childAdapter.getItem(position);
                    selectionListener.onConditionSelected(item);
                }
            }
        });
        // Third-level entries have no deeper list, so every tap is reported as a selection.
        subList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subAdapter.notifyDataSetInvalidated();
                ConditionData item = (ConditionData) subAdapter.getItem(position);
                selectionListener.onConditionSelected(item);
            }
        });
    }

    /**
     * The first list's weight is 0.15 while the third list is hidden and 0.3 while it shows. The
     * params are set back so the new weight is applied.
     */
    private void setSubConditionVisible(int visibility) {
        LayoutParams lp = (LayoutParams) groupList.getLayoutParams();
        subList.setVisibility(visibility);
        lp.weight = visibility == View.GONE ? 0.15f : 0.3f;
        groupList.setLayoutParams(lp);
    }


    /**
     * Scrolls each list to its checked row, as recorded by setItemChecked or by taps.
     */
    public void refreshSelection() {
        groupList.setSelection(groupList.getCheckedItemPosition());
        childList.setSelection(childList.getCheckedItemPosition());
        subList.setSelection(subList.getCheckedItemPosition());
    }

    /**
     * Clearing all three lists first means applyConditions starts blank, without checks or scroll
     * offsets left from an earlier set.
     */
    public void resetConditions(List<ConditionData> conditions, int defaultPosition) {

        groupList.clearFocus();
        groupList.clearChoices();
        groupList.setSelection(0);
        childList.clearFocus();
        childList.clearChoices();
        childList.setSelection(0);
        subList.clearFocus();
        subList.clearChoices();
        subList.setSelection(0);

        applyConditions(conditions, defaultPosition);
    }

    public void applyConditions(List<ConditionData> conditions, int defaultPosition) {
        groupAdapter.setItems(conditions);
        // A defaultPosition of -1 means nothing is pre-checked: only the first list is filled, and
        // the other two are emptied and hidden.
        if (EmptyChecks.isEmpty(conditions) || defaultPosition == -1) {
            childList.setVisibility(View.GONE);
            childAdapter.setItems(null);
            setSubConditionVisible(View.GONE);
            subAdapter.setItems(null);
            refreshSelection();
        } else {
            // Otherwise defaultPosition must be a valid index into conditions, since
            // conditions.get is called with it.
            groupList.setItemChecked(defaultPosition, true);
            if (EmptyChecks.isNotEmpty(conditions.get(defaultPosition).getConditionDatas())) {
                childList.setVisibility(View.VISIBLE);
                childAdapter.setItems(conditions.get(defaultPosition).getConditionDatas());
            }
            setSubConditionVisible(View.GONE);
            subAdapter.setItems(null);
            refreshSelection();
        }
    }

    public void setCoverViewClickListener(OnClickListener listener) {
        coverView.setOnClickListener(listener);
    }


    public interface ConditionSelectedListener {
        void onConditionSelected(ConditionData conditionData);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnConditionChangedListener(ConditionSelectedListener listener) {
        selectionListener = listener;
    }
}
