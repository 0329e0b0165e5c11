/*
 * Shows the signed-in user's shuttle bus bookings for one tab in a list under a header row, and
 * lets the user set or delete a departure reminder for each booking. Loading is lazy: onResume or
 * setUserVisibleHint calls checkLoginAndLoad once. That call either reads the user's stored
 * reminders and runs loadLines, or opens a login dialog whose result comes back through
 * onActivityResult. Rows are fetched with the tab's tag, parsed with Gson and drawn by the inner
 * adapter, which expands the checked row. A reminder is a NoticeModel record in DbManager keyed by
 * order id plus an AlarmManager broadcast to NoticeReceiver with that id as request code, so
 * saving and cancelling must derive the same id.
 */
package com.ralsanex.calculator.mine.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.view.AlertViewDialog;
import com.ralsanex.calculator.mine.adapter.ItemListAdapter;
import com.ralsanex.calculator.mine.bean.NoticeModel;
import com.ralsanex.calculator.mine.bean.ShuttleBusLine;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.receiver.NoticeReceiver;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.mine.view.CascadePickerPopup;
import com.ralsanex.calculator.util.DateUtils;
import com.ralsanex.calculator.view.LoadLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShuttleBusLineFragment extends BaseFragment implements CascadePickerPopup.PickerListener{

    private View rootView;
    private LoadLayout loadLayout;
    private ListView listView;
    private ShuttleBusLineAdapter adapter;
    /**
     * Supplies the tag sent with the request and picks the row rendering: "1" shows the reminder
     * control, while "2" hides it and disables the row's text. It must be set through setTab
     * before the first load or bind.
     */
    private ShuttleBusLineActivity.ShuttleBusTab tab;
    /**
     * Cleared by whichever of onResume or setUserVisibleHint starts the first load, so the
     * automatic load runs at most once per instance.
     */
    protected boolean needLoad = true;
    /**
     * Replaced on each successful parse; its entry array becomes the rows.
     */
    private ShuttleBusLine shuttleBusResponse = new ShuttleBusLine();
    private CascadePickerPopup timePicker;
    /**
     * Reminder records of the current user with type "2", read before each load; rows contained in
     * this list are marked as having a reminder.
     */
    private ArrayList<NoticeModel> notices = new ArrayList<>();

    /**
     * Picker preselection computed by setSelectedTime. The hour and minute indices equal the hour
     * of day and the minute because both label lists start at zero.
     */
    private int selectedHourIndex = 0;
    private int selectedMinuteIndex = 0;
    private int selectedDayIndex = 0;
    /**
     * Rows shown by the adapter, indexed by the positions that onConfirm and onDelete receive.
     * After a load it is the fixed-size Arrays.asList view of the parsed array, so set works on it
     * but add or remove would throw.
     */
    private List<ShuttleBusLine> lines = new ArrayList<>();

    /**
     * dayLabels (MM-dd, shown in the picker) and dateValues (yyyy-MM-dd, parsed back later) are
     * filled together, so the same index names the same day in both.
     */
    private ArrayList<String> dayLabels = new ArrayList<>();
    private ArrayList<String> hourLabels = new ArrayList<>();
    private ArrayList<String> minuteLabels = new ArrayList<>();
    private ArrayList<String> dateValues = new ArrayList<>();


    /**
     * Combines a yyyy-MM-dd day with hour and minute strings into epoch millis in the default time
     * zone, or returns -1 if the day fails to parse. Parsing leaves midnight, so seconds and
     * millis are zero and AM is set. The lenient Calendar then rolls HOUR 13 into 13:00 of the
     * same day. For example, hour "08" and minute "5" give 08:05:00.000. A non-numeric hour or
     * minute throws NumberFormatException, which is not caught here.
     */
    private long parseTimeMillis(String selectedDay, String hour, String minute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        long millis = -1;
        Calendar calendar = Calendar.getInstance();

        try {
            Date date = sdf.parse(selectedDay);
            calendar.setTime(date);
            calendar.set(Calendar.HOUR, Integer.valueOf(hour));
            calendar.set(Calendar.MINUTE, Integer.valueOf(minute));
            millis = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }


    /**
     * Called only for tab "2" rows to grey out their text; descriptionView stays enabled.
     */
    private void disableViews(ShuttleBusLineViewHolder holder) {
        holder.titleView.setEnabled(false);
        holder.startTimeView.setEnabled(false);
        holder.getOnTimeView.setEnabled(false);
        holder.serviceProviderView.setEnabled(false);
        holder.driverInfoView.setEnabled(false);

    }

    /**
     * Arms a one-shot RTC_WAKEUP alarm at wall-clock nextTime that broadcasts to NoticeReceiver,
     * carrying the type, title and project-name message as extras. The request code keeps each
     * order's PendingIntent distinct. The cancel first removes any alarm already set for that
     * order before the new time is set.
     */
    private void scheduleNotice(String projectName, int requestCode, long nextTime) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction("com.ralsanex.platform.NOTICE");
        intent.putExtra("tag_notice_type", "2");
        intent.putExtra("tag_notice_title", "专车提醒:");
        intent.putExtra("tag_notice_content", String.format("您预约的%s看房专车已接近出发时间，请做好准备", projectName));
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        am.cancel(pi);
        am.set(AlarmManager.RTC_WAKEUP, nextTime, pi);//广播时间表

        Logger.debug(" notice ");
    }

    /**
     * Asks for confirmation when the chosen reminder time is later than the departure. Only the
     * positive button marks the row and saves, so dismissing leaves the row and any earlier
     * reminder as they were.
     */
    private void confirmLateReminder(final String order_id, final String day, final String hour, final String minute, final long nextTime, final ShuttleBusLine line) {
        new AlertViewDialog.AlertViewBuilder(context)
                           .setMessage("您设置的提醒时间晚于出发时间,确定这么做吗?")
                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialogInterface, int i) {
                                   line.isSetting = true;
                                   adapter.notifyDataSetChanged();
                                   saveNotice(order_id, day, hour, minute, nextTime, line);
                                   dialogInterface.dismiss();
                               }
                           })
                           .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialogInterface, int i) {
                                   dialogInterface.dismiss();
                               }
                           })
                           .create().show();
    }

    /**
     * Stores one reminder per order id in the notice table, reusing the record if it exists, then
     * re-arms the alarm. An existing record is assigned to the current user.
     */
    private void saveNotice(String order_id, String day, String hour, String minute, long nextTime, ShuttleBusLine line) {
        // The order id doubles as the alarm request code; every non-numeric id maps to request
        // code 0.
        int requestCode = 0;
        try {
            requestCode = Integer.valueOf(order_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The record keeps the day string, the hour and minute labels and nextTime; the adapter
        // later reads getTime back to preselect the picker for this order.
        NoticeModel noticeModel = DbManager.getInstance().findById(order_id, NoticeModel.class);
        if (noticeModel == null) {
            noticeModel = new NoticeModel();
            noticeModel.setUid(UserBean.getInstance().getUid());
            noticeModel.setType("2");
            noticeModel.setId(order_id);
            noticeModel.setData(day);
            noticeModel.setHour(hour);
            noticeModel.setMin(minute);
            noticeModel.setNotice(line.c_name);
            noticeModel.setTime(nextTime);
            DbManager.getInstance().save(noticeModel);
        } else {
            noticeModel.setType("2");
            noticeModel.setUid(UserBean.getInstance().getUid());
            noticeModel.setData(day);
            noticeModel.setHour(hour);
            noticeModel.setMin(minute);
            noticeModel.setNotice(line.c_name);
            noticeModel.setTime(nextTime);
            DbManager.getInstance().update(noticeModel);
        }
        // Runs after the database write in both branches, with the project name as message text.
        scheduleNotice(line.c_name, requestCode, nextTime);

    }

    /**
     * Rebuilds a PendingIntent with the same receiver, action and request code as scheduleNotice.
     * Extras take no part in Android intent matching, so this intent still matches the scheduled
     * alarm despite its different extra, and cancel removes it.
     */
    private void cancelNotice(int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction("com.ralsanex.platform.NOTICE");
        intent.putExtra(Intent.EXTRA_UID, requestCode);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        am.cancel(pi);
    }


    /**
     * Requests the tab's bookings and updates the load layout through postTask. On success, a
     * response that fails to parse or has no entries is ignored and the adapter keeps its current
     * rows; the empty state appears only if the adapter then holds nothing.
     */
    private void loadLines() {
        loadLayout.showLoading();
        UserApi.setZhuancheStatus(context, tab.tag, new ResponseHandler() {
            @Override
            public boolean onFailure(String statusCode, String failMsg) {
                // Shows the error view, whose click listener (set in onActivityCreated) retries
                // loadLines.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.showError();
                    }
                });

                return false;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final JSONObject json) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.showContent();
                        String response = json.toString().trim();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // A null entry array throws inside this try and is caught, so it
                                // is handled like an empty response.
                                shuttleBusResponse = new GsonBuilder().create().fromJson(response, new TypeToken<ShuttleBusLine>() {}.getType());
                                if (shuttleBusResponse != null && shuttleBusResponse.entry.length > 0) {
                                    lines = Arrays.asList(shuttleBusResponse.entry);
                                    // Marking happens before replaceAll so the first render
                                    // already shows the set state.
                                    if (notices.size() > 0) {// 标记已设置提醒的专车
                                        for (int i = 0; i < lines.size(); i++) {
                                            ShuttleBusLine line = lines.get(i);
                                            if (notices.contains(line)) {
                                                line.isSetting = true;
                                                lines.set(i, line);
                                            }
                                        }
                                    }

                                    adapter.replaceAll(lines);
                                    // Checks the first data row so it renders expanded; ListView
                                    // positions count the header and adapter positions do not,
                                    // hence getHeaderViewsCount.
                                    listView.setItemChecked(listView.getHeaderViewsCount(), true);

                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (adapter.isEmpty()) {//请求成功但是列表为空
                            loadLayout.setEmptyText("您还没有预约过专车");
                            loadLayout.showEmpty(listView);
                        }
                    }
                });

            }
        });
    }


    /**
     * Nothing to undo when the picker is dismissed; row state changes only in onConfirm and
     * onDelete.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(int lineIndex, int dayIndex, int hourIndex, int minuteIndex) {
        Logger.info(" itemIndex " + lineIndex + " first " + dayIndex + " second " + hourIndex + " third " + minuteIndex);

        // Rows are addressed by lineIndex. lines can be replaced by a reload while the picker is
        // open, hence the size check. dayIndex is rejected when negative.
        if (dayIndex >= 0 && lines.size() > 0 && lineIndex < lines.size()) {
            // The day comes from dateValues, not dayLabels, so the parsed string carries its year.
            String day = dateValues.get(dayIndex);
            String hour = hourLabels.get(hourIndex);
            String minute = minuteLabels.get(minuteIndex);
            ShuttleBusLine shuttleBusLine = lines.get(lineIndex);
            String order_id = shuttleBusLine.order_id;
            // time is -1 if the day failed to parse, and value is the departure time. A reminder
            // after departure goes through the confirmation dialog; otherwise the row is marked
            // and redrawn, then saved at once.
            long time = parseTimeMillis(day, hour, minute);
            long value = DateUtils.parseTimestampMillis(shuttleBusLine.appointment_time);
            if (time > value) {
                confirmLateReminder(order_id, day, hour, minute, time, shuttleBusLine);
            } else {
                shuttleBusLine.isSetting = true;
                adapter.notifyDataSetChanged();
                saveNotice(order_id, day, hour, minute, time, shuttleBusLine);
            }

        }
    }


    /**
     * Rebuilds the picker lists and preselection for the given time. Days run from today up to the
     * day before the same date two years ahead, in 24-hour steps; across a span with no leap day
     * that gives 730 entries, indices 0 to 729. Hours are zero-padded 00 to 23 and minutes are 0
     * to 59 unpadded; both parse back through Integer.valueOf in parseTimeMillis.
     */
    public void setSelectedTime(long time) {
        dayLabels.clear();
        hourLabels.clear();
        minuteLabels.clear();
        dateValues.clear();

        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();

        int previousYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        long startTime = calendar.getTimeInMillis();
        // Keeps the current time of day, so the loop stops on the step that lands exactly two
        // years ahead, and that day is not listed.
        calendar.set(previousYear + 2, month, date);

        long endTime = calendar.getTimeInMillis();

        // The do-while guarantees at least today's entry.
        do {
            Date d = new Date(startTime);
            dayLabels.add(monthDayFormat.format(d));
            dateValues.add(dateFormat.format(d));
            startTime += 1000 * 60 * 60 * 24;
        } while (startTime < endTime);

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourLabels.add("0" + i);
            } else {
                hourLabels.add(String.valueOf(i));
            }

        }
        for (int i = 0; i < 60; i++) {
            minuteLabels.add(String.valueOf(i));
        }

        calendar.setTimeInMillis(time);
        selectedHourIndex = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinuteIndex = calendar.get(Calendar.MINUTE);
        String format = dateFormat.format(new Date(time));
        // Gives -1 when the time's date is before today or beyond the last listed day, for example
        // a stored reminder from a past day; onConfirm ignores a negative dayIndex.
        selectedDayIndex = dateValues.indexOf(format);
    }

    /**
     * Called on recycled rows before their handlers are set again, so a reused view keeps no click
     * handler from its previous item.
     */
    public void disableClick(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    /**
     * Makes the view visible, then animates its layout height from 0 to height over 300 ms,
     * reapplying the params each frame so the list lays out again.
     */
    public void expandView(final View view, int height) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, height);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        va.start();
    }

    /**
     * Must run before the fragment loads or renders, since loadLines and getItemView read tab.tag.
     */
    public void setTab(ShuttleBusLineActivity.ShuttleBusTab tab) {
        this.tab = tab;
    }

    /**
     * Checks the position against the current lines before showing the dialog; the confirm handler
     * reads lines again at click time. Confirming clears the flag and cancels the alarm with the
     * order id as request code, 0 when non-numeric as in saveNotice. It then deletes the record by
     * the string id and refreshes the adapter.
     */
    @Override
    public void onDelete(final int position) {
        if (position > -1 && position < lines.size()) {
            new AlertViewDialog.AlertViewBuilder(context)
                    .setMessage("确定删除此提醒事件?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            ShuttleBusLine shuttleBusLine = lines.get(position);
                            shuttleBusLine.isSetting = false;

                            lines.set(position, shuttleBusLine);

                            int order_id = 0;
                            try {
                                order_id = Integer.valueOf(shuttleBusLine.order_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cancelNotice(order_id);
                            DbManager.getInstance().delete(NoticeModel.class, shuttleBusLine.order_id);

                            adapter.replaceAll(lines);
                            adapter.notifyDataSetChanged();
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create().show();
        }

    }

    /**
     * Reverse of expandView: shrinks the height to 0 over 300 ms and sets GONE only on the final 0
     * frame, so the view stays visible while it shrinks.
     */
    public void collapseView(final View view, int height) {
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (value == 0) {
                    view.setVisibility(View.GONE);
                }
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        animator.start();
    }


    /**
     * Binds each booking into a recycled row holder, reattaches its click handlers on every bind,
     * and expands or collapses the content according to the ListView's checked state.
     */
    class ShuttleBusLineAdapter extends ItemListAdapter<ShuttleBusLine> {

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent, final ShuttleBusLine item) {
            ShuttleBusLineViewHolder holder = null;
            if (convertView == null) {
                holder = new ShuttleBusLineViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.shuttle_bus_line_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
                holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
                holder.getOnTimeView = (TextView) convertView.findViewById(R.id.tv_get_on_time);
                holder.serviceProviderView = (TextView) convertView.findViewById(R.id.tv_service_provider);
                holder.driverInfoView = (TextView) convertView.findViewById(R.id.tv_driver_info);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left);
                holder.rightText = (TextView) convertView.findViewById(R.id.right);
                holder.watermarkView = (ImageView) convertView.findViewById(R.id.iv_watermark);
                holder.settingLayout = (LinearLayout) convertView.findViewById(R.id.ll_setting_time);
                holder.settingNoticeButton = (TextView) convertView.findViewById(R.id.cb_setting_notice);
                holder.extraInfoLabel = (TextView) convertView.findViewById(R.id.tv_four);
                convertView.setTag(holder);
            } else {
                holder = (ShuttleBusLineViewHolder) convertView.getTag();
                disableClick(holder.leftLayout);
                disableClick(holder.rightText);
            }

            if (item != null) {
                holder.titleView.setText(item.c_name);

                holder.descriptionView.setText(item.status);
                holder.startTimeView.setText(DateUtils.formatTimestampString(item.appointment_time, "yyyy-MM-dd HH:mm:ss"));
                holder.getOnTimeView.setText(item.location_start);
                holder.serviceProviderView.setText(item.third_party);
                // driver_info is trimmed first; when it is blank, the row shows the destination
                // under the destination label instead of driver details.
                String info = item.driver_info.trim();
                if (TextUtils.isEmpty(info)) {
                    holder.extraInfoLabel.setText("目    的    地:");
                    holder.driverInfoView.setText(item.location_end);
                } else {
                    holder.extraInfoLabel.setText("司 机 信 息:");
                    holder.driverInfoView.setText(info);
                }
                // The button's enabled state follows isSetting, so its drawable state and its
                // label change together with the reminder.
                holder.settingNoticeButton.setEnabled(item.isSetting);

                if (item.isSetting) {
                    holder.settingNoticeButton.setText("已设");
                } else {
                    holder.settingNoticeButton.setText("提醒");
                }
            }


            // A row that has a reminder preselects its stored time only if the record belongs to
            // the current user and has type "2"; otherwise the lists and indices from the previous
            // setSelectedTime call are reused. A row without a reminder starts from the current
            // time.
            holder.settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isSetting) {
                        NoticeModel noticeModel = DbManager.getInstance().findById(item.order_id, NoticeModel.class);
                        if (noticeModel != null && UserBean.getInstance().getUid().equals(noticeModel.getUid()) && "2".equals(noticeModel.getType())) {
                            long time = noticeModel.getTime();
                            setSelectedTime(time);
                        }
                        timePicker.setItems(dayLabels, selectedDayIndex, hourLabels, selectedHourIndex, minuteLabels, selectedMinuteIndex);
                        timePicker.showAtView(getActivity(), getActivity().getWindow().getDecorView(), position, item.isSetting);
                    } else {
                        setSelectedTime(System.currentTimeMillis());
                        timePicker.setItems(dayLabels, selectedDayIndex, hourLabels, selectedHourIndex, minuteLabels, selectedMinuteIndex);
                        timePicker.showAtView(getActivity(), getActivity().getWindow().getDecorView(), position, item.isSetting);
                    }
                }
            });


            // Opens the project's detail screen with the item's serial id and city.
            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewHouseDetailInfoActivity.class);
                    intent.putExtra("hid", item.serial_id);
                    intent.putExtra("city", item.city_en);
                    context.startActivity(intent);
                }
            });

            ListView listView = (ListView) parent;

            // Measuring with spec 0 (UNSPECIFIED) gives the content's natural height, which is the
            // target for expanding and the start for collapsing.
            holder.contentLayout.measure(0, 0);
            // Tab "2" rows are read-only: the reminder control is hidden, the text is disabled,
            // and the default background is used whether or not the row is checked.
            if (tab.tag.equals("2")) {
                holder.leftLayout.setClickable(false);
                holder.settingLayout.setVisibility(View.INVISIBLE);

                disableViews(holder);

                // Checked positions in the ListView include the header, hence the offset added to
                // the adapter position.
                if (listView.isItemChecked(listView.getHeaderViewsCount() + position)) {
                    expandView(holder.contentLayout, holder.contentLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_def));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.VISIBLE);
                } else {
                    collapseView(holder.contentLayout, holder.contentLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_def));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.GONE);
                }

            } else if (tab.tag.equals("1")) {

                holder.leftLayout.setEnabled(true);
                holder.watermarkView.setEnabled(true);
                holder.settingLayout.setVisibility(View.VISIBLE);


                // In tab "1" the checked row expands with the selected background and shows its
                // divider; every other row collapses with the default background.
                if (listView.isItemChecked(listView.getHeaderViewsCount() + position)) {
                    expandView(holder.contentLayout, holder.contentLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_selected));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.VISIBLE);
                } else {
                    collapseView(holder.contentLayout, holder.contentLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_def));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.GONE);
                }

            }
            return convertView;
        }
    }

    /**
     * Keeps the row's child views in the row tag so recycled rows skip findViewById.
     */
    class ShuttleBusLineViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public TextView startTimeView;
        public TextView getOnTimeView;
        public TextView serviceProviderView;
        public TextView extraInfoLabel;
        public TextView driverInfoView;
        public LinearLayout contentLayout;
        public LinearLayout leftLayout;
        public LinearLayout settingLayout;
        public TextView settingNoticeButton;
        public TextView rightText;
        public ImageView watermarkView;
    }

    /**
     * Wires the error view to retry. loadLayout already exists here because onCreateView runs
     * before onActivityCreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLines();
            }
        });
    }

    /**
     * Request code 0 is the target request of the login dialog from checkLoginAndLoad. After a
     * successful login, this reports result 257 to the host activity, rereads the user's reminders
     * and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    getActivity().setResult(257);
                    notices = (ArrayList<NoticeModel>) DbManager.getInstance().findAllWhere(NoticeModel.class, "uid = '" + UserBean.getInstance().getUid() + "' AND type = '2'");
                    loadLines();
                    break;

            }
        }
    }

    /**
     * Loads only for a logged-in user who has a mobile number. Otherwise it shows the same login
     * dialog in both branches, with this fragment as target under request code 0.
     */
    protected void checkLoginAndLoad() {
        if (UserBean.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
                // Reminders are read before loadLines so the success handler can mark rows that
                // already have one.
                notices = (ArrayList<NoticeModel>) DbManager.getInstance().findAllWhere(NoticeModel.class, "uid = '" + UserBean.getInstance().getUid() + "' AND type = '2'");
                loadLines();
            } else {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                ConciseLoginFragment fragment = new ConciseLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arg_title", "手机帐号登录可查看我的专车");
                bundle.putString("arg_button_name", "登录");
                bundle.putString("arg_from", "tag_from_cardholder");
                bundle.putBoolean("dialog_cancel", false);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 0);
                fragment.show(manager, "tag_concise_login");
            }
        } else {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            ConciseLoginFragment fragment = new ConciseLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arg_title", "手机帐号登录可查看我的专车");
            bundle.putString("arg_button_name", "登录");
            bundle.putString("arg_from", "tag_from_cardholder");
            bundle.putBoolean("dialog_cancel", false);
            fragment.setArguments(bundle);
            fragment.setTargetFragment(this, 0);
            fragment.show(manager, "tag_concise_login");
        }
    }

    /**
     * Handles a fragment that is already visible when resumed; setUserVisibleHint handles one that
     * becomes visible later. Both paths clear needLoad, so the automatic load happens once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needLoad && getUserVisibleHint()) {
            checkLoginAndLoad();
            needLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView; in that case the load is left to onResume.
        if (needLoad && isVisibleToUser && getView() != null) {
            needLoad = false;
            checkLoginAndLoad();
        }
    }

    /**
     * Inflates and configures the root view only once and returns the cached view afterwards, so
     * the header, click listener and picker are not added twice. A new adapter is created on every
     * call, which leaves the list empty until the next load fills it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_list, null);
            loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
            listView = (ListView) rootView.findViewById(R.id.expandListView);
            View header = View.inflate(context, R.layout.top_header_view, null);
            listView.addHeaderView(header, null, false);

            // Multiple choice mode is used, but the click handler unchecks every other position,
            // so at most one row stays checked. Clicking the checked row toggles it off and
            // collapses it.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    SparseBooleanArray array = listView.getCheckedItemPositions();

                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            if (array.keyAt(i) != position) {
                                listView.setItemChecked(array.keyAt(i), false);
                            }
                        }
                    }

                    // Invalidating forces every visible row to bind again, which runs expandView
                    // or collapseView for its new checked state.
                    adapter.notifyDataSetInvalidated();
                }
            });

            // One picker serves all rows; each row click sets its items before showing it, and the
            // fragment is its listener.
            timePicker = new CascadePickerPopup(context);
            timePicker.setListener(this);//设置监听器
        }

        adapter = new ShuttleBusLineAdapter();

        listView.setAdapter(adapter);

        return rootView;
    }
}
