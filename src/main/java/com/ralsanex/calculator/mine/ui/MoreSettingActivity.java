/*
 * A settings screen that reads three notification preferences in onCreate: the enabled flag, a
 * start hour and an end hour. It shows them, and writes each one back when the checkbox is toggled
 * or the time-range dialog reports a choice. Each change also sends a tracking event through
 * AnalyticsEvents.trackMySetting. The pushEnabled field is shared by the checkbox listener and
 * onClick, and it decides whether a tap on the time row opens the dialog. onCreate must build the
 * hour lists and timeDialog before that row can be used.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.widget.TimeRangeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多
 */
public class MoreSettingActivity extends BaseActivity {

    private CheckBox pushSwitch;
    private RelativeLayout timeSetLayout;
    private TextView startTimeView, dividerView, endTimeView,newVersionNoticeView;
    private TextView versionView;

    /**
     * Ends of the receiving window in whole hours. onCreate loads them from preferences,
     * defaulting to 7 and 23, and onTimeSelected replaces them.
     */
    private int startHour, endHour;

    private TimeRangeDialog timeDialog = null;

    /**
     * Hour labels handed to the dialog by onClick together with startHour and endHour; position i
     * holds "i点", so position 7 is "7点".
     */
    protected ArrayList<String> startHours = new ArrayList<String>();
    protected ArrayList<String> endHours = new ArrayList<String>();
    private RelativeLayout upgradeLayout;
    private Context context;
    private RelativeLayout aboutLayout;

    private final String aboutText = "关于我们";
    private final String serviceTimeText = "接收时段";
    private final String receiveNoticeText = "接收消息通知";

    /**
     * Called once from onCreate; a second call would append another 24 labels to each list,
     * leaving 48.
     */
    private void initHourLists() {
        for (int i = 0; i < 24; i++) {
            startHours.add(i + "点");
        }
        for (int i = 0; i < 24; i++) {
            endHours.add(i + "点");
        }
    }

    /**
     * Blue while notifications are on and grey while off, so the time range looks disabled
     * whenever the switch is off.
     */
    public void setTimeTextColor(boolean isBlue) {
        if (isBlue) {
            endTimeView.setTextColor(Color.parseColor("#ff00aaff"));
            startTimeView.setTextColor(Color.parseColor("#ff00aaff"));
            dividerView.setTextColor(Color.parseColor("#ff00aaff"));
        } else {
            endTimeView.setTextColor(Color.parseColor("#cccccc"));
            startTimeView.setTextColor(Color.parseColor("#cccccc"));
            dividerView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.MINE_SETTING.title;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id._back) {
            finish();
        } else if (v.getId() == R.id.remind_time_set) {
            // Taps on the time row are ignored while notifications are off.
            if (pushEnabled) {
                timeDialog.setTimeRange(startHours, startHour, endHours, endHour);
                timeDialog.show(timeSetLayout);
            }
        }else if (v.getId() == R.id.rl_about_us){
            context.startActivity(new Intent(context,AboutUsActivity.class));
            Map<String, String> params = new HashMap<String, String>();
            params.put("service_m" ,aboutText);
            AnalyticsEvents.trackMySetting(context, params);
        }else if (v.getId() == R.id.rl_version_upgrade){
            com.ralsanex.calculator.mine.AppUpdater.getInstance(this).showUpdateDialog(this,true);
        }else if (v.getId() == R.id.rl_without_responsibility){
            startActivity(new Intent(context,StatementActivity.class));
        }
    }

    /**
     * Mirrors the checkbox: it is set from preferences in onCreate and updated by the checkbox
     * listener.
     */
    private boolean pushEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleMsg("更多");
        setContentViewRes(R.layout.activity_mine_moresetting);
        context = this;

        initHourLists();

        pushSwitch = (CheckBox) findViewById(R.id.service_time_switch);
        timeSetLayout = (RelativeLayout) findViewById(R.id.remind_time_set);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        dividerView = (TextView) findViewById(R.id.tv_divide);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        newVersionNoticeView = (TextView) findViewById(R.id.tv_new_version_notice);
        versionView = (TextView) findViewById(R.id.tv_version);
        upgradeLayout = (RelativeLayout) findViewById(R.id.rl_version_upgrade);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_us);


        // A missing key counts as enabled.
        pushEnabled = PreferenceHelper.getBoolean("leju_pref_field_message_setting_isopen", true);
        pushSwitch.setChecked(pushEnabled);
        setTimeTextColor(pushEnabled);

        startHour = PreferenceHelper.getInt("leju_pref_field_message_setting_starttime", 7);
        endHour = PreferenceHelper.getInt("leju_pref_field_message_setting_endtime", 23);

        timeDialog = new TimeRangeDialog(context);

        timeDialog.setListener(timeListener);


        // Shows the whole hour with ":00" appended, so 7 becomes "7:00".
        startTimeView.setText(startHour + ":00");
        endTimeView.setText(endHour + ":00");

        timeSetLayout.setOnClickListener(this);
        versionView.setText("v" + LejuApplication.appVersion);

        // The listener is attached after setChecked, so the initial check state neither writes the
        // preference nor logs an event.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                pushEnabled = isChecked;
                setTimeTextColor(isChecked);
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_m", receiveNoticeText);
                // receive_m is "1" when switched on and "0" when off, and the same state is saved
                // under the enabled key.
                if (isChecked) {
                    params.put("receive_m", "1");
                    PreferenceHelper.putBoolean("leju_pref_field_message_setting_isopen", true);
                } else {
                    params.put("receive_m", "0");
                    PreferenceHelper.putBoolean("leju_pref_field_message_setting_isopen", false);
                }
                AnalyticsEvents.trackMySetting(context, params);
            }
        });

        upgradeLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        findViewById(R.id.rl_without_responsibility).setOnClickListener(this);
    }

    /**
     * Created as a field initializer during construction, so it already exists when onCreate
     * passes it to setListener.
     */
    TimeRangeDialog.TimeRangeListener timeListener = new TimeRangeDialog.TimeRangeListener() {
        @Override
        public void onTimeClick() {
            Map<String, String> params = new HashMap<String, String>();
            // Only records that the time row was used, with no hours attached.
            params.put("service_m", serviceTimeText);
            AnalyticsEvents.trackMySetting(context, params);
        }

        @Override
        public void onTimeSelected(int _startHour, int _endHour) {
            startHour = _startHour;
            endHour = _endHour;
            startTimeView.setText(startHour + ":00");
            endTimeView.setText(endHour + ":00");

            PreferenceHelper.putInt("leju_pref_field_message_setting_starttime", startHour);
            PreferenceHelper.putInt("leju_pref_field_message_setting_endtime", endHour);

            Map<String, String> params = new HashMap<String, String>();
            params.put("service_m", serviceTimeText);
            params.put("time1", startHour + ":00~" + endHour + ":00");
            AnalyticsEvents.trackMySetting(context, params);
        }
    };
}
