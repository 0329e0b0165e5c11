/*
 * Shows the signed-in user's tours for one tab in a list, lets the user set or delete a reminder
 * for each tour, and schedules that reminder with AlarmManager. Loading waits until the fragment
 * is both resumed and visible. Then checkLoginAndLoad either opens a login dialog or reads the
 * stored notices and calls loadTours, which fetches the tab's tours and fills the adapter. Each
 * row expands while its list item is checked. Its reminder button fills the shared day, hour and
 * minute lists through initTimeOptions and opens the picker popup. The popup's onConfirm and
 * onDelete callbacks write or remove the NoticeModel row and its alarm. setTab must be called
 * before loading or drawing, because both read tab.tag.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.ui.LookHouseTeamMapDetailActivity;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.view.AlertViewDialog;
import com.ralsanex.calculator.mine.adapter.ItemListAdapter;
import com.ralsanex.calculator.mine.bean.CondoTour;
import com.ralsanex.calculator.mine.bean.NoticeModel;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.receiver.NoticeReceiver;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.mine.view.CascadePickerPopup;
import com.ralsanex.calculator.util.DateUtils;
import com.ralsanex.calculator.view.LoadLayout;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CondoTourFragment extends BaseFragment implements CascadePickerPopup.PickerListener {
    private View rootView;
    private ListView listView;
    private LoadLayout loadLayout;
    /**
     * Starts true so the first visible resume triggers a load. After that load it is false, and
     * only the error-click retry and a successful login result reload.
     */
    protected boolean needLoad = true;
    /**
     * Holds the last parsed server response. Its entry array becomes the tours list.
     */
    private CondoTour tourData = new CondoTour();
    /**
     * Picker positions into dates or dateLabels, hours and minutes. initTimeOptions sets them, and
     * the reminder click hands them to the popup as its starting selection.
     */
    private int dayIndex = 0, hourIndex = 0, minuteIndex = 0;
    /**
     * Holds the rows shown by the adapter, in the same order. onConfirm and onDelete index into it
     * with the position the popup was opened for.
     */
    private List<CondoTour> tours = new ArrayList<>();
    private CondoTourAdapter adapter;
    private CondoTourActivity.CondoTourTab tab;
    /**
     * MM-dd labels shown in the day column. Each entry matches the entry at the same index in
     * dates.
     */
    private ArrayList<String> dateLabels = new ArrayList<>(); // 日期标签
    private ArrayList<String> hours = new ArrayList<String>();
    private ArrayList<String> minutes = new ArrayList<String>();
    /**
     * yyyy-MM-dd strings parallel to dateLabels. These, not the labels, are parsed back into a
     * timestamp in onConfirm.
     */
    private ArrayList<String> dates = new ArrayList<>(); // 日期
    /**
     * Reminder rows of type "1" for the current user, read from the database before each load.
     */
    private ArrayList<NoticeModel> notices = new ArrayList<NoticeModel>();
    /**
     * One popup shared by all rows. The position passed to showAtView comes back as tourIndex or
     * nPosition in the listener callbacks.
     */
    private CascadePickerPopup timePicker;

    class TourViewHolder {
        public TextView titleView; // 标题
        public TextView descriptionView; // 描述
        public TextView gatherTimeView; // 集合时间
        public TextView assemblyPointView; // 集合地点
        public ImageView watermarkView;
        public LinearLayout containerLayout; // item容器
        public LinearLayout settingTimeLayout; // 设置提醒按钮
        public TextView settingNoticeView;
        public TextView phoneView; // 联系电话
        public TextView getOnPointView;
        public TextView contactsView;
        public LinearLayout leftLayout; // 接客地图
        public TextView rightView;
    }

    /**
     * Binds a CondoTour to a recycled row, wires its reminder and map buttons, and animates the
     * detail container open or closed from the ListView's checked state.
     */
    class CondoTourAdapter extends ItemListAdapter<CondoTour> {

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent,
                             final CondoTour bean) {
            // A recycled view keeps its old listeners. They are cleared below so that a null bean
            // leaves no buttons pointing at another tour.
            TourViewHolder holder = null;
            if (convertView == null) {
                holder = new TourViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.condo_tour_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
                holder.gatherTimeView = (TextView) convertView.findViewById(R.id.tv_gather_time);
                holder.assemblyPointView = (TextView) convertView.findViewById(R.id.tv_assembly_point);
                holder.getOnPointView = (TextView) convertView.findViewById(R.id.tv_get_on_point);
                holder.contactsView = (TextView) convertView.findViewById(R.id.tv_contacts);
                holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_left);
                holder.rightView = (TextView) convertView.findViewById(R.id.tv_right);
                holder.watermarkView = (ImageView) convertView.findViewById(R.id.iv_watermark);
                holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.viewContainer);
                holder.settingTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_setting_time);
                holder.settingNoticeView = (TextView) convertView.findViewById(R.id.cb_setting_notice);
                convertView.setTag(holder);
            } else {
                holder = (TourViewHolder) convertView.getTag();
                disableClick(holder.settingTimeLayout);
                disableClick(holder.leftLayout);
                disableClick(holder.rightView);
            }
            if (bean != null) {
                holder.titleView.setText(bean.line_name);
                holder.descriptionView.setText(bean.status);
                // Shows muster_time in yyyy-MM-dd HH:mm:ss form. onConfirm later compares the
                // chosen reminder time against the same field.
                String millis = DateUtils.formatTimestampString(bean.muster_time, "yyyy-MM-dd HH:mm:ss");
                holder.gatherTimeView.setText(millis);
                holder.assemblyPointView.setText(bean.muster_location);
                holder.getOnPointView.setText(bean.muster_location);
                holder.contactsView.setText(bean.contact_name);
                holder.phoneView.setText(bean.contact_tel);
                holder.settingNoticeView.setEnabled(bean.isSetting);
                if (bean.isSetting) {
                    holder.settingNoticeView.setText("已设");
                } else {
                    holder.settingNoticeView.setText("提醒");
                }
                // With a reminder already set, the picker opens at the stored time, but only if
                // the stored notice belongs to this user and has type "1". Otherwise it opens at
                // whatever lists and indices the last call left. Without a reminder, it opens at
                // the current time.
                holder.settingTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.isSetting) {
                            NoticeModel notice = DbManager.getInstance().findById(bean.line_id, NoticeModel.class);
                            if (notice != null) {
                                if (UserBean.getInstance().getUid().equals(notice.getUid()) && "1".equals(notice.getType())) {
                                    long time = notice.getTime();
                                    initTimeOptions(time);
                                }
                            }
                            timePicker.setItems(dateLabels, dayIndex, hours, hourIndex, minutes, minuteIndex);
                            timePicker.showAtView(getActivity(), getActivity().getWindow().getDecorView(), position, bean.isSetting);
                        } else {
                            initTimeOptions(System.currentTimeMillis());
                            timePicker.setItems(dateLabels, dayIndex, hours, hourIndex, minutes, minuteIndex);
                            timePicker.showAtView(getActivity(), getActivity().getWindow().getDecorView(), position, bean.isSetting);
                        }
                    }
                });
                //接客地图
                holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, LookHouseTeamMapDetailActivity.class);
                        intent.putExtra("title", bean.line_name);
                        intent.putExtra("id", bean.line_id);
                        startActivity(intent);
                    }
                });
                holder.rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
            }
            // The list always has one non-selectable header added in onCreateView. Checked
            // positions therefore include it, so data index position maps to list position
            // headerViewsCount + position.
            ListView list = (ListView) parent;
            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the container's
            // natural height. The expand and collapse animations use it as their end or start
            // value.
            holder.containerLayout.measure(0, 0);
            // The "end" tab shows history. Its rows still expand and collapse, but the reminder
            // button is hidden, the text views are disabled, and even a checked row keeps the
            // default background.
            if (tab.tag.equals("end")) {
                //历史
                holder.leftLayout.setClickable(false);
                disableViews(holder);
                int headerViewsCount = list.getHeaderViewsCount();
                if (list.isItemChecked(headerViewsCount + position)) {
                    holder.containerLayout.measure(0, 0);
                    expandView(holder.containerLayout, holder.containerLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_def));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.VISIBLE);
                } else {
                    holder.containerLayout.measure(0, 0);
                    collapseView(holder.containerLayout, holder.containerLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_def));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.GONE);
                }
            } else if (tab.tag.equals("default")) {
                int headerViewsCount = list.getHeaderViewsCount();
                if (list.isItemChecked(headerViewsCount + position)) {
                    holder.containerLayout.measure(0, 0);
                    expandView(holder.containerLayout, holder.containerLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_selected));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.VISIBLE);
                } else {
                    holder.containerLayout.measure(0, 0);
                    collapseView(holder.containerLayout, holder.containerLayout.getMeasuredHeight());
                    convertView.findViewById(R.id.item).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fiche_def));
                    convertView.findViewById(R.id.divide_view).setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Tells the ListView that item ids are stable across data changes; the ids themselves come
         * from ItemListAdapter.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

    /**
     * Popup callback. Turns the picked indices into a timestamp and either saves at once or asks
     * first when the time is later than the tour's muster time. A -1 index, for example a stored
     * date outside the generated range, or an empty tours list makes this do nothing.
     */
    @Override
    public void onConfirm(int tourIndex, int dayIndex, int hourIndex, int minuteIndex) {
        if (dayIndex > -1 && hourIndex > -1 && minuteIndex > -1 && tours.size() > 0) {
            if (tourIndex < tours.size()) {
                String day = dates.get(dayIndex);
                String hour = hours.get(hourIndex);
                String minute = minutes.get(minuteIndex);
                final CondoTour tour = tours.get(tourIndex);
                final String lineId = tour.line_id;
                long clickTime = toMillis(day, hour, minute);
                long musterTime = DateUtils.parseTimestampMillis(tour.muster_time);
                // For a muster time of 09:00, a reminder at 09:30 the same day goes through the
                // dialog, while 08:30 is saved directly.
                if (clickTime > musterTime) {
                    confirmLateReminder(lineId, day, hour, minute, clickTime, tour);
                } else {
                    // The flag is set and the list refreshed before saving, so the button switches
                    // to "已设" right away.
                    tour.isSetting = true;
                    adapter.notifyDataSetChanged();
                    saveNoticeAndAlarm(lineId, day, hour, minute, clickTime, tour);
                }
            }
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Greys out the row's text for history items and hides the reminder button. INVISIBLE keeps
     * its space, so history rows lay out like the others.
     */
    private void disableViews(TourViewHolder holder) {
        holder.watermarkView.setEnabled(false);
        holder.settingTimeLayout.setVisibility(View.INVISIBLE);
        holder.titleView.setEnabled(false);
        holder.descriptionView.setEnabled(false);
        holder.gatherTimeView.setEnabled(false);
        holder.assemblyPointView.setEnabled(false);
        holder.getOnPointView.setEnabled(false);
        holder.contactsView.setEnabled(false);
        holder.phoneView.setEnabled(false);
    }

    // 初始化时间数组
    public void initTimeOptions(long timeMillis) {
        dateLabels.clear();
        hours.clear();
        minutes.clear();
        dates.clear();
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 以现在为起点
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // start keeps the current time of day. Each step adds exactly 24 hours, and the loop stops
        // before the same time two years on, which gives about 730 entries.
        long start = instance.getTimeInMillis();
        // 以现在 + 2年 往后推算 每天
        instance.set(year + 2, month, day);
        long end = instance.getTimeInMillis();
        // do-while guarantees at least one day, today, even if end were not after start.
        do {
            Date date = new Date(start);
            dateLabels.add(monthDayFormat.format(date));
            dates.add(dateFormat.format(date));
            start += 24 * 60 * 60 * 1000l;
        } while (start < end);
        // Hours are zero-padded ("00"…"23") but minutes are not ("0"…"59"). Both parse back with
        // Integer.valueOf in toMillis.
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        instance.setTimeInMillis(timeMillis);
        // Because hours and minutes start at 0 with step 1, the index is the value itself: 14:05
        // gives hourIndex 14 and minuteIndex 5.
        hourIndex = instance.get(Calendar.HOUR_OF_DAY);
        minuteIndex = instance.get(Calendar.MINUTE);
        String dateStr = dateFormat.format(new Date(timeMillis));
        // Matches by full yyyy-MM-dd string. The result is -1 when that date is not among the
        // generated days.
        dayIndex = dates.indexOf(dateStr); // 日期
    }

    /**
     * Parses the yyyy-MM-dd day at midnight, then sets the hour and minute and zeroes seconds and
     * millis. A parse failure returns -1.
     */
    private long toMillis(String day, String hour, String minute) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        long timeMillis = -1;
        try {
            Date date = dateFormat.parse(day);
            instance.setTime(date);
            instance.set(Calendar.HOUR, Integer.valueOf(hour));
            instance.set(Calendar.MINUTE, Integer.valueOf(minute));
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            timeMillis = instance.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * Asks for confirmation of a reminder later than the tour's muster time. Only the positive
     * button marks the tour and saves; cancel leaves everything unchanged.
     */
    private void confirmLateReminder(final String lineId, final String day, final String hour, final String minute, final long clickTime, final CondoTour tour) {
        new AlertViewDialog.AlertViewBuilder(context).setMessage("您设置的提醒时间晚于出发时间,确定这么做吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tour.isSetting = true;
                        adapter.notifyDataSetChanged();
                        saveNoticeAndAlarm(lineId, day, hour, minute, clickTime, tour);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    // 保存提醒并定义闹钟
    private void saveNoticeAndAlarm(String lineId, String day, String hour, String minute, long clickTime, CondoTour tour) {
        int lid = 0;
        try {
            lid = Integer.valueOf(lineId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Notices are keyed by line id. Updating an existing row assigns it to the current user.
        NoticeModel noticeModel = DbManager.getInstance().findById(lineId, NoticeModel.class);
        // A new row gets lineId as its id. An existing row keeps its id, and every other field is
        // overwritten.
        if (noticeModel == null) {
            noticeModel = new NoticeModel();
            noticeModel.setType("1"); // 1 为看房提醒
            noticeModel.setUid(UserBean.getInstance().getUid());
            noticeModel.setId(lineId);
            noticeModel.setData(day);
            noticeModel.setHour(hour);
            noticeModel.setMin(minute);
            noticeModel.setNotice(tour.line_name);
            noticeModel.setTime(clickTime);
            DbManager.getInstance().save(noticeModel);
        } else {
            noticeModel.setType("1"); // 1 为看房提醒
            noticeModel.setUid(UserBean.getInstance().getUid());
            noticeModel.setData(day);
            noticeModel.setHour(hour);
            noticeModel.setMin(minute);
            noticeModel.setNotice(tour.line_name);
            noticeModel.setTime(clickTime);
            DbManager.getInstance().update(noticeModel);
        }
        scheduleAlarm(tour.line_name, lid, clickTime);
    }

    /**
     * Builds the broadcast to NoticeReceiver with the reminder's type, title and text. It uses lid
     * as the PendingIntent request code, so each line has its own alarm.
     */
    private void scheduleAlarm(String line_name, int lid, long timeMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction("com.ralsanex.platform.NOTICE");
        intent.putExtra("tag_notice_type", "1");
        intent.putExtra("tag_notice_title", "看房团提醒:");
        String content = String.format("您预约的%s看房团已接近出发时间，请做好准备", line_name);
        intent.putExtra("tag_notice_content", content);
        intent.putExtra(Intent.EXTRA_UID, lid);
        PendingIntent operation = PendingIntent.getBroadcast(context, lid, intent, 0);
        // Cancelling first and then setting replaces any earlier alarm for the same line. Matching
        // uses action, component and request code, not extras.
        am.cancel(operation);
        // RTC_WAKEUP fires at the wall-clock time, waking the device if needed.
        am.set(AlarmManager.RTC_WAKEUP, timeMillis, operation);
    }

    /**
     * Removes the listener and makes the view unclickable. getItemView calls this on recycled rows
     * before rebinding.
     */
    public void disableClick(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    /**
     * Shows v and animates its layout height from 0 to maxValue over 300 ms. Each frame reassigns
     * the layout params so the new height is laid out.
     */
    public void expandView(final View v, int maxValue) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, maxValue);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int curValue = (Integer) animator.getAnimatedValue();
                v.getLayoutParams().height = curValue;
                v.setLayoutParams(v.getLayoutParams());
            }
        });
        va.start();
    }

    public void setTab(CondoTourActivity.CondoTourTab tab) {
        this.tab = tab;
    }

    /**
     * @param nPosition used to item index
     */
    @Override
    public void onDelete(final int nPosition) {
        if (nPosition > -1 && nPosition < tours.size()) {
            new AlertViewDialog.AlertViewBuilder(context).setMessage("确定删除此提醒事件?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CondoTour currentTour = tours.get(nPosition);
                            currentTour.isSetting = false;
                            tours.set(nPosition, currentTour);
                            // A line_id that is not a number falls back to 0, the same fallback
                            // used when the alarm was scheduled, so the cancel targets the same
                            // request code.
                            int lineId = 0;
                            try {
                                lineId = Integer.valueOf(currentTour.line_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cancelAlarm(lineId);
                            DbManager.getInstance().delete(NoticeModel.class, (Object) currentTour.line_id);
                            adapter.replaceAll(tours);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * Rebuilds an intent with the same action, component and request code as scheduleAlarm. The
     * extras can differ because PendingIntent matching ignores them, so cancel finds the scheduled
     * alarm.
     */
    private void cancelAlarm(int lineId) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.setAction("com.ralsanex.platform.NOTICE");
        intent.putExtra(Intent.EXTRA_UID, lineId);
        PendingIntent operation = PendingIntent.getBroadcast(context, lineId, intent, 0);
        am.cancel(operation);
    }

    /**
     * Animates the height from maxValue to 0 over 300 ms and hides the view only on the final zero
     * frame, so its space collapses smoothly before it becomes GONE.
     */
    public void collapseView(final View v, int maxValue) {
        ValueAnimator va = ValueAnimator.ofInt(maxValue, 0);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int curValue = (Integer) animator.getAnimatedValue();
                if (curValue == 0)
                    v.setVisibility(View.GONE);
                v.getLayoutParams().height = curValue;
                v.setLayoutParams(v.getLayoutParams());
            }
        });
        va.start();
    }

    /**
     * Requests the tours for tab.tag, shows the loading state until the callback arrives, and runs
     * the UI updates through postTask.
     */
    private void loadTours() {
        loadLayout.showLoading();
        UserApi.setKftStatus(context, tab.tag, new ResponseHandler() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final JSONObject json) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.showContent();
                        String jsonStr = json.toString().trim();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                Type type = new TypeToken<CondoTour>() {
                                }.getType();
                                // The whole response maps onto a CondoTour whose entry array holds
                                // the individual tours.
                                tourData = gson.fromJson(jsonStr, type);
                                // If entry is null, this throws and the exception is caught below,
                                // which shows the error state.
                                if (tourData != null && tourData.entry.length > 0) {
                                    // Arrays.asList gives a fixed-size list backed by the entry
                                    // array. set works on it, but adding or removing rows would
                                    // throw.
                                    tours = Arrays.asList(tourData.entry);
                                    if (notices.size() > 0) {
                                        for (int i = 0; i < tours.size(); i++) {
                                            CondoTour tour = tours.get(i);
                                            // Marks rows whose tour appears in the notices read
                                            // from the database, so their button shows "已设" after
                                            // reload.
                                            if (notices.contains(tour)) {
                                                tour.isSetting = true;
                                                tours.set(i, tour);
                                            }
                                        }
                                    }
                                    adapter.replaceAll(tours);
                                    // Checks the first data row, the header occupying position 0,
                                    // so the first tour opens expanded.
                                    listView.setItemChecked(listView.getHeaderViewsCount(), true);
                                    adapter.notifyDataSetChanged();
                                }
                                // Also covers a parsed response with no entries: the adapter keeps
                                // its earlier content, and the empty state appears only if that
                                // content is empty.
                                if (adapter.isEmpty()) {
                                    loadLayout.setEmptyText("您还没有预约过看房团");
                                    loadLayout.showEmpty(listView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadLayout.showError();
                            }
                        }
                    }
                });
            }

            @Override
            public boolean onFailure(String error, String msg) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.showError();
                    }
                });
                return false;
            }
        });
    }

    /**
     * A user who is not logged in, or logged in without a mobile number, gets a non-cancelable
     * login dialog targeting this fragment with request code 0. Otherwise this user's type "1"
     * notices are loaded before the tours so loadTours can mark them.
     */
    protected void checkLoginAndLoad() {
        if (UserBean.getInstance().isLogin()) {
            if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                ConciseLoginFragment fragment = new ConciseLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arg_title", "手机帐号登录可查看我的看房团");
                bundle.putString("arg_button_name", "登录");
                bundle.putString("arg_from", "tag_from_cardholder");
                bundle.putBoolean("dialog_cancel", false);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 0);
                fragment.show(fm, "tag_concise_login");
            } else {
                notices = (ArrayList<NoticeModel>) DbManager.getInstance().findAllWhere(NoticeModel.class, "uid = '" + UserBean.getInstance().getUid() + "' AND type = '1'");
                loadTours();
            }
        } else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            ConciseLoginFragment fragment = new ConciseLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arg_title", "手机帐号登录可查看我的看房团");
            bundle.putString("arg_button_name", "登录");
            bundle.putString("arg_from", "tag_from_cardholder");
            bundle.putBoolean("dialog_cancel", false);
            fragment.setArguments(bundle);
            fragment.setTargetFragment(this, 0);
            fragment.show(fm, "tag_concise_login");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTours();
            }
        });
    }

    /**
     * Request code 0 is the one given to the login dialog. On RESULT_OK the activity's result is
     * set to 0x101, and notices and tours are reloaded for the newly signed-in user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                getActivity().setResult(0x101);
                notices = (ArrayList<NoticeModel>) DbManager.getInstance().findAllWhere(NoticeModel.class, "uid = '" + UserBean.getInstance().getUid() + "' AND type = '1'");
                loadTours();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated hierarchy, header, click listener and popup are created once and reused
        // when the view is recreated. The adapter is replaced every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, null);
            loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
            listView = (ListView) rootView.findViewById(R.id.expandListView);
            // 为listView添加一个头
            View headerView = View.inflate(context, R.layout.top_header_view, null);
            // The header is added with isSelectable false, so it never takes part in checking or
            // clicks.
            listView.addHeaderView(headerView, null, false);
            // Multiple choice mode lets a tap toggle an item. The listener then unchecks every
            // other position, so at most one row is expanded and tapping an open row closes it.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    ListView list = (ListView) parent;
                    SparseBooleanArray checkedPositions = list.getCheckedItemPositions();
                    if (checkedPositions != null) {
                        for (int i = 0; i < checkedPositions.size(); i++) {
                            if (checkedPositions.keyAt(i) != position) {
                                list.setItemChecked(checkedPositions.keyAt(i), false);
                            }
                        }
                    }
                    // Invalidating forces every visible row back through getItemView, which runs
                    // the expand or collapse animation for the new checked state.
                    adapter.notifyDataSetInvalidated();

                }
            });
            timePicker = new CascadePickerPopup(context);
            timePicker.setListener(this);

        }
        adapter = new CondoTourAdapter();
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the fragment is already visible when it resumes. Clearing needLoad
        // stops setUserVisibleHint from loading a second time.
        if (needLoad && getUserVisibleHint()) {
            checkLoginAndLoad();
            needLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has run. The getView check defers loading to
        // onResume in that case, because loadTours needs loadLayout and listView.
        if (needLoad && isVisibleToUser && getView() != null) {
            needLoad = false;
            checkLoginAndLoad();

        }
    }

}
