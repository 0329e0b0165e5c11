/*
 * Lists stored calculator history rows from DbManager and lets the user delete them. onCreate
 * loads every row into historyList and hands a copy to HistoryAdapter. The right title button
 * toggles editMode, which makes getView show checkboxes whose listeners record position-to-id
 * pairs in checkedPositions. A second press of the right button in edit mode deletes the checked
 * rows from the database and from the list, while the back button in edit mode wipes the whole
 * table. The handler relabels the right button whenever the selection changes, so its text tracks
 * whether anything is checked.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalculatorHistoryActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private View emptyView;
    private ListView listView;

    private boolean editMode = false;
    /**
     * Maps a row's list position to the database id of its bean. Positions drive removal from
     * historyList; ids drive deletion from the database.
     */
    private Map<Integer, Integer> checkedPositions = new HashMap<>();

    /**
     * Checkbox listeners post message 1 here instead of relabelling directly. The right button
     * reads 删除 while any row is checked and 完成 otherwise.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (checkedPositions.size() > 0) {
                _baseRight_text.setText("删除");
            } else {
                _baseRight_text.setText("完成");
            }
        }
    };

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void doClickAction(int id) {

    }

    /**
     * The activity's own list. The adapter keeps a separate copy, so any change here must be
     * followed by replaceItems to show up.
     */
    private List<CalculatorHistoryBean> historyList = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id._back:
                // In edit mode the back button is labelled 清空 and clears everything; outside edit
                // mode it simply closes the screen.
                if (editMode) {
                    if (historyList != null) {
                        // The "1=1" condition matches every row, so this removes all stored
                        // history, not only the checked rows.
                        DbManager.getInstance().deleteWhere(CalculatorHistoryBean.class, "1=1");

                        // With nothing left to edit, the right button is hidden and the back
                        // button gets its arrow look back.
                        _baseRight.setVisibility(View.INVISIBLE);
                        ((Button) _baseBack).setBackgroundResource(R.drawable.btn_back_selector);
                        ((Button) _baseBack).setText("");

                        editMode = false;
                        historyList.clear();
                        if (historyList.size() == 0) {
                            listView.setEmptyView(emptyView);
                        }
                        adapter.replaceItems(historyList);
                    }
                } else {
                    finish();
                }
                break;
            case R.id._right:
                // A press in edit mode ends it and applies the selection; a press outside edit
                // mode (the else branch) enters it.
                if (editMode) {
                    _baseRight_text.setText("编辑");
                    ((Button) _baseBack).setBackgroundResource(R.drawable.btn_back_selector);
                    ((Button) _baseBack).setText("");
                    /**
                     * 执行删除操作
                     */

                    if (editMode) {
                        if (checkedPositions != null) {
                            if (checkedPositions.size() > 0) {
                                // Each checked row is deleted by the bean id that was stored when
                                // its checkbox was ticked.
                                for (Integer id : checkedPositions.values()) {
                                    DbManager.getInstance().delete(CalculatorHistoryBean.class, id);
                                }

                                Set<Integer> keys = checkedPositions.keySet();
                                ArrayList<Integer> list = new ArrayList<>(keys);
                                // Positions are removed from the highest down so that earlier
                                // removals don't shift the rest. With positions 1 and 3 checked, 3
                                // goes first and then 1; removing 1 first would move the old row 4
                                // into index 3, and the wrong item would be deleted.
                                Collections.sort(list, new Comparator() {
                                    @Override
                                    public int compare(Object left, Object right) {
                                        return compareDescending((Integer) left, (Integer) right);
                                    }

                                    public int compareDescending(Integer left, Integer right) {
                                        return right.compareTo(left);
                                    }
                                });

                                // The loop variable is a primitive int, so List.remove(int)
                                // removes by index rather than searching for an Integer element.
                                for (int key : list) {
                                    Logger.debug(" key " + key);
                                    historyList.remove(key);
                                }
                            }

                            // Once the last row is gone there is nothing to edit, so the right
                            // button is hidden and the empty view is shown.
                            if (historyList.size() == 0) {
                                listView.setEmptyView(emptyView);
                                _baseRight.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // The mode and the selection are reset before replaceItems. The redraw then
                    // hides every checkbox, and the next edit session starts with nothing checked.
                    editMode = false;
                    checkedPositions.clear();
                    adapter.replaceItems(historyList);
                } else {

                    ((Button) _baseBack).setTextColor(getResources().getColor(android.R.color.white));
                    ((Button) _baseBack).setText("清空");
                    ((Button) _baseBack).setBackgroundResource(0);
                    _baseRight_text.setText("完成");
                    // editMode is set before the notify, so getView redraws every row with its
                    // checkbox visible.
                    editMode = true;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_calculator_history);
        context = this;
        setTitleMsg("计算历史");
        emptyView = findViewById(R.id.calculator_history_empty);
        // The back button goes through this class's onClick so that edit mode can turn it into the
        // clear-all action.
        _baseBack.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        _baseRight_text.setText("编辑");
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        // The "1=1" condition selects every stored row; an empty result makes the list show
        // emptyView.
        historyList = DbManager.getInstance().findAllWhere(CalculatorHistoryBean.class, "1=1", "timeStamp");
        if (historyList.size() == 0) {
            listView.setEmptyView(emptyView);
        }
        adapter.replaceItems(historyList);
    }

    /**
     * Binds history beans to rows and, in edit mode, to checkboxes that fill checkedPositions. It
     * reads editMode, checkedPositions and handler from the enclosing activity.
     */
    class HistoryAdapter extends BaseAdapter {
        private List<CalculatorHistoryBean> items = new ArrayList<>();
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /**
         * Copies the given list instead of keeping it, so later edits to the caller's list are not
         * seen until the next call. A null list leaves the adapter empty.
         */
        public void replaceItems(List<CalculatorHistoryBean> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i >= 0 && i < items.size() ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so the four view lookups
            // happen only when a row is first inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.calculator_history_item, viewGroup, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                holder.contentView = (TextView) view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The tag is refreshed on every bind so the listener below reads the position this
            // recycled checkbox shows now, not one it showed before.
            holder.checkBox.setTag(i);
            final CalculatorHistoryBean historyItem = items.get(i);
            if (historyItem != null) {
                holder.titleView.setText(historyItem.getTypeName());
                // getTimeStamp is treated as milliseconds since the epoch and printed as
                // year-month-day and 24-hour time with seconds.
                holder.timeView.setText(dateFormat.format(new Date(historyItem.getTimeStamp())));
                holder.contentView.setText(historyItem.getDataBlock());
            }

            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Checked state comes from checkedPositions rather than the recycled view. The old
                // row's listener is dropped first so setting the state does not record it.
                holder.checkBox.setOnCheckedChangeListener(null);
                if (checkedPositions.containsKey(i)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // The listener captures this row's bean. A tick stores that bean's id under the
                // row position, and an untick drops the position; either way the handler relabels
                // the right button.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Integer tag = (Integer) compoundButton.getTag();
                        if (b) {
                            checkedPositions.put(tag, historyItem.getId());
                        } else {
                            checkedPositions.remove(tag);
                        }
                        handler.sendEmptyMessage(1);
                    }
                });
            } else {
                // Outside edit mode the listener is removed before unchecking, so resetting a
                // recycled checkbox never alters checkedPositions.
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(false);
            }

            if (editMode) {
                // Tapping anywhere on the row flips the checkbox, which in turn fires the
                // checked-change listener above.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.checkBox.isChecked()) {
                            holder.checkBox.setChecked(false);
                        } else {
                            holder.checkBox.setChecked(true);
                        }
                    }
                });
            }
            return view;
        }
    }

    /**
     * Caches a row's views in the row's tag so that getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public CheckBox checkBox;
        public TextView contentView;
    }
}
