/*
 * Settings screen for a monthly repayment reminder, made of an on/off switch, a day-of-month
 * picker and a time picker. onCreateView inflates the layout and reads the switch and help-banner
 * flags from PreferenceHelper. init builds the two pickers, fills the 31 day, 24 hour and 60
 * minute label lists, loads the saved indices and calls initView. A choice in either picker stores
 * the indices and calls setAlarm, which replaces any earlier alarm with one for the next matching
 * day and time.
 */
package com.ralsanex.calculator.mine.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.mine.receiver.AlarmReceiver;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.widget.SingleSelectedView;
import com.ralsanex.calculator.view.widget.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

//还款提醒设置界面
public class RemindRepaymentActivity extends BaseActivity{

    private ImageView helpOpenButton;
    private RelativeLayout timeSetLayout,helpLayout;
    private CheckBox remindSwitch;
    private LinearLayout daySetLayout;
    private SingleSelectedView daySelector = null;
    private TimePickerDialog timeSelector = null;
    private TextView dateText = null,timeText = null,noticeText;
    private Context context;
    /**
     * Display labels for the pickers, filled once by initData; a picker's selected position
     * indexes directly into its list.
     */
    private  ArrayList<String> dateItems = new ArrayList<>();
    protected ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();

    /**
     * The selected day index (0 is the 1st), the hour (0–23) and the minute (0–59). They are
     * loaded from preferences and saved on every picker change.
     */
    private int dateIndex,hourIndex,minuteIndex;
    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.MINE_REMIND_REPAYMENT.title;
    }

    @Override
    protected void init() {
        setTitleMsg(getString(R.string.mine_repayment_remind));
        // Both pickers are built with the application context rather than the activity.
        daySelector = new SingleSelectedView(getApplicationContext());
        daySelector.setOnItemSelectedListener(dateSelectedListener);

        timeSelector = new TimePickerDialog(getApplicationContext());
        timeSelector.setTimeSelectedListener(timeSelectedListener);

        // Must run before initView, which reads dateItems at dateIndex and formats hourIndex and
        // minuteIndex.
        initData();
        initView();
    }
    @Override
    protected void initView() {
        // The notice is hidden while the reminder is on; the preference defaults to on when never
        // set.
        noticeText.setVisibility(PreferenceHelper.getBoolean("isRepayment_Remind",true)?View.INVISIBLE:View.VISIBLE);
        // Starts with the day and time rows hidden if the saved state has the switch off.
        if (!remindSwitch.isChecked()){
            daySetLayout.setVisibility(View.GONE);
            timeSetLayout.setVisibility(View.GONE);
        }
        dateText.setText(dateItems.get(dateIndex));
        // Zero-pads to two digits, so hour 8 and minute 5 show as "08:05".
        String hour = hourIndex < 10 ? "0" + String.valueOf(hourIndex) : String.valueOf(hourIndex);
        String minute = minuteIndex < 10 ? "0" + String.valueOf(minuteIndex) : String.valueOf(minuteIndex);
        timeText.setText(hour + ":" + minute);

        daySetLayout.setOnClickListener(this);
        timeSetLayout.setOnClickListener(this);
        // The listener is attached after the initial setChecked in onCreateView, so restoring the
        // saved state does not fire it.
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    daySetLayout.setVisibility(View.VISIBLE);
                    timeSetLayout.setVisibility(View.VISIBLE);
                    // Toggling only stores the flag and changes visibility; no alarm is set or
                    // cancelled here.
                    PreferenceHelper.putBoolean("isRepayment_Remind",true);
                    noticeText.setVisibility(View.INVISIBLE);

                }else{
                    daySetLayout.setVisibility(View.GONE);
                    timeSetLayout.setVisibility(View.GONE);
                    PreferenceHelper.putBoolean("isRepayment_Remind",false);
                    noticeText.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id._back:
                finish();
                break;
            case R.id.repayment_help_open:
                // Dismissing the help banner stores false, so onCreateView will not show it again.
                PreferenceHelper.putBoolean("repayment_help",false);
                helpLayout.setVisibility(View.GONE);
                break;
            case R.id.remind_time_set:
                // Passes the current indices so the picker opens at the saved time.
                timeSelector.setData(hourItems, hourIndex, minuteItems, minuteIndex);
                timeSelector.show(timeSetLayout);
                break;
            case R.id.remind_day_set:
                // The "date" tag is passed back as the tag argument of dateSelectedListener.
                daySelector.setData("date", dateItems, dateIndex);
                daySelector.show(daySetLayout);
                break;
        }
    }
    @Override
    protected View onCreateView() {
        // Inflates the layout and binds views here, so they exist when initView looks them up.
        context = this;
        View v = getLayoutInflater().inflate(R.layout.activity_remind_repayment,null);
        helpLayout = (RelativeLayout) v.findViewById(R.id.repayment_help);
        // The close button is looked up and wired only when the banner is shown, so helpOpenButton
        // stays null otherwise.
        if (PreferenceHelper.getBoolean("repayment_help",true)){
            helpLayout.setVisibility(View.VISIBLE);
            helpOpenButton = (ImageView) v.findViewById(R.id.repayment_help_open);
            helpOpenButton.setOnClickListener(this);
        }

        remindSwitch = (CheckBox) v.findViewById(R.id.remind_switch);
        // Sets the saved switch state, default on, before any change listener is attached.
        remindSwitch.setChecked(PreferenceHelper.getBoolean("isRepayment_Remind",true));
        daySetLayout = (LinearLayout) v.findViewById(R.id.remind_day_set);
        timeSetLayout = (RelativeLayout) v.findViewById(R.id.remind_time_set);
        timeText = (TextView) v.findViewById(R.id.remide_time_text);
        dateText = (TextView) v.findViewById(R.id.remide_date_text);
        noticeText = (TextView)v.findViewById(R.id.remiand_notice);
        return v;
    }

    /**
     * 日期选择回调
     */
    SingleSelectedView.OnItemSelectedListener dateSelectedListener = new SingleSelectedView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(String tag, int position) {
            // Stores the picked position, shows its label, saves all three indices and reschedules
            // the alarm.
            dateText.setText(dateItems.get(position));
            dateIndex = position;
            dateText.setText(dateItems.get(dateIndex));
            saveSettings();
            setAlarm();
        }
    };
    /**
     * 时间选择回调
     */
    TimePickerDialog.TimeSelectedListener timeSelectedListener = new TimePickerDialog.TimeSelectedListener() {
        @Override
        public void onTimeSelected(int hour, int minute) {
            // The listener's hour and minute are stored as the indices directly, so both are
            // treated as 0-based values.
            hourIndex = hour;
            minuteIndex = minute;
            saveSettings();
            updateTimeText();
            setAlarm();
        }
    };
    /**
     * Also refreshes the day label, though only the time changes in its one caller.
     */
    private void updateTimeText() {
        dateText.setText(dateItems.get(dateIndex));
        String hour = hourIndex < 10 ? "0" + String.valueOf(hourIndex) : String.valueOf(hourIndex);
        String minute = minuteIndex < 10 ? "0" + String.valueOf(minuteIndex) : String.valueOf(minuteIndex);
        timeText.setText(hour + ":" + minute);
    }

    /**
     * Defaults apply on first launch: the 1st of the month at 08:00.
     */
    private void loadSettings() {
        dateIndex = PreferenceHelper.getInt("dateIndex", 0);
        hourIndex = PreferenceHelper.getInt("hourIndex", 8);
        // The minute is kept under the "secondIndex" key, and saveSettings writes to the same key.
        minuteIndex = PreferenceHelper.getInt("secondIndex", 0);
    }
    private void saveSettings() {
        PreferenceHelper.putInt("dateIndex", dateIndex);
        PreferenceHelper.putInt("hourIndex", hourIndex);
        PreferenceHelper.putInt("secondIndex", minuteIndex);
    }
    /**
     * Labels are appended, so calling this a second time would duplicate every list entry.
     */
    private void initData() {
        for (int i = 0; i < 31; i++) {
            dateItems.add((i + 1) + "日");
        }
        for (int i = 0; i < 24; i++) {
            hourItems.add(String.valueOf(i) + "时");
        }
        for (int i = 0; i < 60; i++) {
            minuteItems.add(String.valueOf(i) + "分");
        }
        loadSettings();
    }

    /**
     * 设置闹钟
     */
    private void setAlarm(){
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Uses a fixed request code 100 and an intent with no extras. Each call therefore builds a
        // PendingIntent that matches the previous one, and cancel removes the earlier alarm before
        // a new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, 0);
        alarmManager.cancel(pendingIntent);
        // Turns the 0-based index into a calendar day, so index 30 becomes day 31.
        int day = dateIndex + 1;
        int hour = hourIndex;
        int minute = minuteIndex;
        int currentDay, currentMonth;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        currentDay = now.get(Calendar.DAY_OF_MONTH);
        // The target day is capped to this month's length when comparing, so day 31 in a 30-day
        // month is compared as the 30th.
        int monthDays = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentMonth = now.get(Calendar.MONTH);
        // 先移到月初,避免切换月份时因当前日期超出目标月天数而跳到下下个月
        now.set(Calendar.DAY_OF_MONTH, 1);
        // A day that has already passed this month moves the alarm to next month. For example, day
        // 5 when today is the 20th goes to next month's 5th. Incrementing past December rolls into
        // January of the next year, because Calendar is lenient by default.
        if (Math.min(day, monthDays) < currentDay) {
            currentMonth++;
            now.set(Calendar.MONTH, currentMonth);
        } else if (Math.min(day, monthDays) == currentDay) {
            // Today is the target day, so the time decides. 08:30 gives 830, and at 09:15 the
            // current value is 915; since 830 < 915, the alarm moves to next month. An equal time
            // stays this month.
            if (hour * 100 + minute >= now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE)) {
                now.set(Calendar.MONTH, currentMonth);
            } else {
                currentMonth++;
                now.set(Calendar.MONTH, currentMonth);
            }
        } else {
            now.set(Calendar.MONTH, currentMonth);
        }
        // The month length is read again for the chosen month, so a day past its end is clamped.
        // Day 31 in a 28-day February fires on the 28th.
        monthDays = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day > monthDays) {
            now.set(Calendar.DAY_OF_MONTH, monthDays);
        } else {
            now.set(Calendar.DAY_OF_MONTH, day);
        }
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);
        now.set(Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.info("TT", "  date  " + format.format(now.getTime()));
        // Schedules a single RTC_WAKEUP alarm; nothing here sets the following month's alarm after
        // it fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), pendingIntent);
    }

}
