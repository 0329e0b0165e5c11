/*
 * Shows a read-only confirmation for a car booking. init copies the title, name, phone, time and
 * location extras into fields, and onCreate sets the layout and title before initView binds those
 * fields to text views. Tapping the consultation row opens a dial prompt for a fixed number and
 * logs a telephone-service event, while the look button just closes the screen.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.view.dialog.DialPrompt;

public class EnrollCarSuccessActivity extends BaseActivity {
    private TextView newhouse_car_success_tv_title, newhouse_car_success_tv_name, newhouse_car_success_tv_phone, newhouse_car_success_tv_time,
    newhouse_car_success_tv_location, newhouse_car_success_tv_look;
    private LinearLayout newhouse_car_success_ll_ask;
    private String time, title, name, phone, location;
    private Context context;

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.NEWHOUSE_CAR_SUCESS.title;
    }

    @Override
    protected void init() {
        // A missing extra leaves its field null, and setText then shows an empty line for it
        // instead of failing.
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        time = getIntent().getStringExtra("time");
        location = getIntent().getStringExtra("location");
    }

    @Override
    protected void initView() {
        newhouse_car_success_tv_title = (TextView) this.findViewById(R.id.enroll_car_success_tv_title);
        newhouse_car_success_tv_name = (TextView) this.findViewById(R.id.enroll_car_success_tv_name);
        newhouse_car_success_tv_phone = (TextView) this.findViewById(R.id.enroll_car_success_tv_phone);
        newhouse_car_success_tv_time = (TextView) this.findViewById(R.id.enroll_car_success_tv_time);
        newhouse_car_success_tv_location = (TextView) this.findViewById(R.id.enroll_car_success_tv_location);
        newhouse_car_success_tv_look = (TextView) this.findViewById(R.id.enroll_car_success_tv_look);
        newhouse_car_success_ll_ask = (LinearLayout) this.findViewById(R.id.enroll_car_success_ll_ask);
        // Both views send their clicks to this activity's onClick, which picks the action by view
        // id.
        newhouse_car_success_tv_look.setOnClickListener(this);
        newhouse_car_success_ll_ask.setOnClickListener(this);
        // These setText calls read fields filled in init, so init has to run before initView for
        // the labels to show anything.
        newhouse_car_success_tv_title.setText(title);
        newhouse_car_success_tv_name.setText(name);
        newhouse_car_success_tv_phone.setText(phone);
        newhouse_car_success_tv_location.setText(location);
        newhouse_car_success_tv_time.setText(time);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.enroll_car_success_ll_ask:
                // The same number string goes to the dial prompt and to the analytics call, so a
                // change to one has to be made in both.
                DialPrompt.showDialPrompt(this, "4000000000");
                AnalyticsEvents.trackTelService(this, "看房团电话咨询", "4000000000", "", "");
                break;
            case R.id.enroll_car_success_tv_look:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // The layout has to be set before initView, because every findViewById there looks up ids
        // in activity_enroll_car_success.
        setContentViewRes(R.layout.activity_enroll_car_success);
        setTitleMsg("预约成功");
        initView();
    }

}
