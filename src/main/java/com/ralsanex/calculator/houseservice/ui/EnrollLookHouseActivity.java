/*
 * Runs the sign-up form for a house-viewing tour: name, phone and SMS code fields feed a state
 * check, and two encrypted requests fetch a code and submit the sign-up. Each text change calls
 * refreshEnrollState, which sets canEnroll and the button background, and each focus gain calls
 * highlightStep to mark the active row. A successful code request starts a 59-step countdown
 * driven by handler, and sendEnable blocks new code requests until it ends. After a successful
 * sign-up the screen either shows a dialog, when there is no route, or opens
 * EnrollLookSuccessActivity with the form values and route extras.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;

import org.json.JSONObject;

/**
 * 报名看房团
 */
public class EnrollLookHouseActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    private LinearLayout newhouse_enroll_look_ll_left_top, newhouse_enroll_look_ll_left_center, newhouse_enroll_look_ll_left_buttom,
    newhouse_enroll_look_ll_input_buttom;

    private RelativeLayout newhouse_enroll_look_rl_input_top, newhouse_enroll_look_rl_input_center;

    private ImageView newhouse_enroll_look_img_left_top, newhouse_enroll_look_img_left_center, newhouse_enroll_look_img_left_buttom;

    private TextView newhouse_enroll_look_tv_code, newhouse_enroll_look_tv_enroll;

    private EditText newhouse_enroll_look_et_name, newhouse_enroll_look_et_phone, newhouse_enroll_look_et_code;

    /**
     * userPhone is read from the field on every code request and again on every enroll click;
     * userName and verifyCode are only read on the enroll click, just before submitEnroll sends
     * them.
     */
    private String userName, userPhone, verifyCode;
    /**
     * Kept in step with the three fields by refreshEnrollState; it only records that none of them
     * is blank, so the phone length is checked again on submit.
     */
    private boolean canEnroll = false;

    /**
     * Ten dp converted to pixels in init, e.g. 30 px on a screen with density 3.0; used as padding
     * on all four sides of the enroll button.
     */
    private int leftPadding;

    /**
     * Tour extras from the launching intent; line_id decides after a successful sign-up whether a
     * dialog or the success screen is shown.
     */
    private String a_id, line_id, title, line, time, city;

    /**
     * Countdown for the resend label, decremented once per handler tick; sendEnable turns false on
     * the first tick and back to true when the count reaches zero.
     */
    private int countTime = 59;
    private boolean sendEnable = true;
    private Dialog dialog;

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.NEWHOUSE_ENROLL_LOOKHOUSE.title;
    }

    @Override
    protected void init() {
        leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        a_id = getIntent().getStringExtra("a_id");
        line_id = getIntent().getStringExtra("line_id");
        title = getIntent().getStringExtra("title");
        line = getIntent().getStringExtra("line");
        time = getIntent().getStringExtra("time");
        city = getIntent().getStringExtra("city");
    }

    @Override
    protected void initView() {
        newhouse_enroll_look_et_name = (EditText) this.findViewById(R.id.activity_enroll_look_et_name);
        newhouse_enroll_look_et_phone = (EditText) this.findViewById(R.id.activity_enroll_look_et_phone);
        newhouse_enroll_look_et_code = (EditText) this.findViewById(R.id.activity_enroll_look_et_code);
        newhouse_enroll_look_tv_code = (TextView) this.findViewById(R.id.activity_enroll_look_tv_code);
        newhouse_enroll_look_tv_enroll = (TextView) this.findViewById(R.id.activity_enroll_look_tv_enroll);

        newhouse_enroll_look_ll_left_top = (LinearLayout) this.findViewById(R.id.activity_enroll_look_ll_left_top);
        newhouse_enroll_look_ll_left_center = (LinearLayout) this.findViewById(R.id.activity_enroll_look_ll_left_center);
        newhouse_enroll_look_ll_left_buttom = (LinearLayout) this.findViewById(R.id.activity_enroll_look_ll_left_buttom);
        newhouse_enroll_look_ll_input_buttom = (LinearLayout) this.findViewById(R.id.activity_enroll_look_ll_input_buttom);

        newhouse_enroll_look_rl_input_top = (RelativeLayout) this.findViewById(R.id.activity_enroll_look_rl_input_top);
        newhouse_enroll_look_rl_input_center = (RelativeLayout) this.findViewById(R.id.activity_enroll_look_rl_input_center);

        newhouse_enroll_look_img_left_top = (ImageView) this.findViewById(R.id.activity_enroll_look_img_left_top);
        newhouse_enroll_look_img_left_center = (ImageView) this.findViewById(R.id.activity_enroll_look_img_left_center);
        newhouse_enroll_look_img_left_buttom = (ImageView) this.findViewById(R.id.activity_enroll_look_img_left_buttom);

        // The button starts in the normal style, because canEnroll is false until every field has
        // text.
        newhouse_enroll_look_tv_enroll.setBackgroundResource(R.drawable.ic_enroll_look_btn_normal);
        newhouse_enroll_look_tv_enroll.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);

        // 添加点击事件
        newhouse_enroll_look_tv_enroll.setOnClickListener(this);
        newhouse_enroll_look_tv_code.setOnClickListener(this);

        // Only gaining focus changes anything (see onFocusChange), so leaving a field keeps its
        // highlight until another field gets focus.
        newhouse_enroll_look_et_name.setOnFocusChangeListener(this);
        newhouse_enroll_look_et_phone.setOnFocusChangeListener(this);
        newhouse_enroll_look_et_code.setOnFocusChangeListener(this);

        // All three fields share one watcher, so typing in any of them re-runs refreshEnrollState
        // over all three.
        newhouse_enroll_look_et_name.addTextChangedListener(this);
        newhouse_enroll_look_et_phone.addTextChangedListener(this);
        newhouse_enroll_look_et_code.addTextChangedListener(this);
    }

    // 设置 "立即报名" 按钮是否可点击
    private void refreshEnrollState() {
        String name = newhouse_enroll_look_et_name.getText().toString().trim();
        String phone = newhouse_enroll_look_et_phone.getText().toString().trim();
        String code = newhouse_enroll_look_et_code.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces still counts as empty and keeps
        // the button in the normal style.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            newhouse_enroll_look_tv_enroll.setBackgroundResource(R.drawable.ic_enroll_look_btn_blue);
            canEnroll = true;
        } else {
            canEnroll = false;
            newhouse_enroll_look_tv_enroll.setBackgroundResource(R.drawable.ic_enroll_look_btn_normal);
        }
        // A new background can replace the view's padding with the drawable's own, so the padding
        // is set again after each swap.
        newhouse_enroll_look_tv_enroll.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
    }

    // 高亮获得焦点的输入行：1 姓名，2 手机号，3 验证码
    private void highlightStep(int index) {
        // Every row is reset to its normal look first, so only the row picked below stays
        // highlighted; an index other than 1 to 3 leaves all rows normal.
        newhouse_enroll_look_ll_left_top.setBackgroundResource(R.drawable.ic_enroll_look_left_normal_top);
        newhouse_enroll_look_ll_left_center.setBackgroundResource(R.drawable.ic_enroll_look_left_normal_center);
        newhouse_enroll_look_ll_left_buttom.setBackgroundResource(R.drawable.ic_enroll_look_left_normal_buttom);
        newhouse_enroll_look_img_left_top.setImageResource(R.mipmap.ic_enroll_look_left_normal_name);
        newhouse_enroll_look_img_left_center.setImageResource(R.mipmap.ic_enroll_look_left_normal_phone);
        newhouse_enroll_look_img_left_buttom.setImageResource(R.mipmap.ic_enroll_look_left_normal_code);
        newhouse_enroll_look_rl_input_top.setBackgroundResource(R.drawable.ic_enroll_look_input_normal_top);
        newhouse_enroll_look_rl_input_center.setBackgroundResource(R.drawable.ic_enroll_look_input_normal_center);
        newhouse_enroll_look_ll_input_buttom.setBackgroundResource(R.drawable.ic_enroll_look_input_normal_buttom);
        switch (index) {
            case 1:
                newhouse_enroll_look_ll_left_top.setBackgroundResource(R.drawable.ic_enroll_look_left_select_top);
                newhouse_enroll_look_img_left_top.setImageResource(R.mipmap.ic_enroll_look_left_select_name);
                newhouse_enroll_look_rl_input_top.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                break;
            case 2:
                newhouse_enroll_look_ll_left_center.setBackgroundResource(R.drawable.ic_enroll_look_left_select_center);
                newhouse_enroll_look_img_left_center.setImageResource(R.mipmap.ic_enroll_look_left_select_phone);
                newhouse_enroll_look_rl_input_center.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                break;
            case 3:
                newhouse_enroll_look_ll_left_buttom.setBackgroundResource(R.drawable.ic_enroll_look_left_select_buttom);
                newhouse_enroll_look_img_left_buttom.setImageResource(R.mipmap.ic_enroll_look_left_select_code);
                newhouse_enroll_look_ll_input_buttom.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                break;
        }
    }

    private void requestVerifyCode() {
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String error, String msg) {
                return false;
            }

            @Override
            public void onFinish() {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The code counts as sent only when entry.result is exactly "succ"; any other
                // reply starts no countdown and leaves sendEnable as it was.
                final JSONObject obj = data.optJSONObject("entry");
                if (obj != null && obj.has("result")) {
                    String temp = obj.optString("result");
                    if ("succ".equals(temp)) {
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                showToast("验证码发送成功，请注意查收");
                                countTime = 59;
                                // Removing queued ticks before starting a new chain keeps two
                                // chains from running at once, which would make the label count
                                // down twice as fast.
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0, 0);
                            }
                        });
                    }
                }
            }
        });
        requester.putParam("mobile", userPhone);
        requester.postEncrypted(ApiUrls.getCodeUrl);
        // The loading dialog is shown once the request has been posted; onFinish above closes it
        // through postTask.
        showLoadDialog();
    }

    private void submitEnroll() {
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String error, String msg) {
                return false;
            }

            @Override
            public void onFinish() {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject data) {
                final JSONObject entry = data.optJSONObject("entry");
                // An empty entry gives no toast and no navigation; the user just stays on the
                // form.
                if (!EmptyChecks.isEmpty(entry)) {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            // result: 结果标识 (succ / fail)
                            // info: 结果说明
                            String result = entry.optString("result");
                            String info = entry.optString("info");
                            // Both outcomes show the server's info text; only "succ" moves on, and
                            // any other result value does nothing.
                            if ("fail".equals(result)) {
                                showToast(info);
                            } else if ("succ".equals(result)) {
                                showToast(info);
                                // 无线路情况
                                if (TextUtils.isEmpty(line_id) || "0".equals(line_id)) {
                                    // An empty or "0" line_id counts as no route, so a dialog is
                                    // shown instead of the route success screen.
                                    showEnrollSuccessDialog();
                                } else {
                                    // 跳转报名成功界面
                                    Intent intent = new Intent(EnrollLookHouseActivity.this, EnrollLookSuccessActivity.class);
                                    // The empty-string prefix turns a null field into the text
                                    // "null" rather than a missing extra on the success screen.
                                    intent.putExtra("title", "" + title);
                                    intent.putExtra("name", "" + userName);
                                    intent.putExtra("phone", "" + userPhone);
                                    intent.putExtra("line", "" + line);
                                    intent.putExtra("time", "" + time);
                                    intent.putExtra("id", "" + line_id);
                                    startActivity(intent);
                                    // Closing this form means Back from the success screen skips
                                    // it.
                                    finish();
                                }
                            }
                        }
                    });
                }
            }
        });
        // An empty city extra falls back to the application's default city code.
        if (TextUtils.isEmpty(city)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", city);
        }
        requester.putParam("code", verifyCode);
        requester.putParam("a_id", a_id);
        // line_id is normalised to an empty string here; the success branch above therefore sees
        // "" rather than null when no route was passed.
        if (line_id == null) {
            line_id = "";
        }
        requester.putParam("line_id", line_id);
        requester.putParam("name", "" + userName);
        requester.putParam("mobile", userPhone);
        // The uid parameter is sent only in two cases: the logged-in user's uid when the typed
        // phone matches their mobile, or "0" when nobody is logged in; a logged-in user with a
        // different phone sends no uid.
        if (UserBean.getInstance().isLogin()) {
            if (userPhone.equals(UserBean.getInstance().getMobile())) {
                requester.putParam("uid", UserBean.getInstance().getUid() + "");
            } else {
                promptLogin();
            }
        } else {
            requester.putParam("uid", "0");
            promptLogin();
        }
        requester.postEncrypted(ApiUrls.signupUrl);
        showLoadDialog();
    }

    private void promptLogin() {
    }

    private void showEnrollSuccessDialog() {
        View view = View.inflate(this, R.layout.route_city_dialog, null);
        TextView btn_cancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        TextView contentTxt = (TextView) view.findViewById(R.id.dialog_content);
        TextView titleTxt = (TextView) view.findViewById(R.id.dialog_title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("报名成功");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The Dialog is built only on the first call and kept in the field; the cancel button
        // finishes the whole activity instead of just closing the dialog.
        if (null == dialog) {
            dialog = new Dialog(EnrollLookHouseActivity.this, R.style.dialog);
            dialog.setCancelable(false);
            dialog.setContentView(view);
            contentTxt.setText("请用报名的手机号登录查看报名信息");
            dialog.setCanceledOnTouchOutside(true);
            // setCanceledOnTouchOutside(true) also turns cancelable back on, so this second
            // setCancelable(false) is what keeps Back and outside taps from closing the dialog.
            dialog.setCancelable(false);
        } else {
            contentTxt.setText("请用报名的手机号登录查看报名信息");
        }

        dialog.show();
    }

    /**
     * Each message shows the current count and then decrements it. Starting from 59, the label
     * reads 59 down to 2 one second apart; on the tick that would show 1 the count reaches 0 in
     * the same pass, so the label goes straight back to the send prompt about 58 seconds after the
     * first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            newhouse_enroll_look_tv_code.setText("重新发送(" + countTime + ")");
            countTime--;
            // Reaching exactly zero is the only way the chain stops, which is why countTime is
            // reset to 59 before every new chain.
            if (countTime == 0) {
                sendEnable = true;
                newhouse_enroll_look_tv_code.setText("获取验证码");
            } else {
                sendEnable = false;
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 返回
            case R.id._back:
                finish();
                break;
            case R.id.activity_enroll_look_tv_code:// 发送验证码
                userPhone = newhouse_enroll_look_et_phone.getText().toString().trim();
                // A code is requested only for an 11-character phone; the toast asks for a number
                // whether the field is empty or just the wrong length.
                if (TextUtils.isEmpty(userPhone) || userPhone.length() != 11) {
                    showToast("请输入手机号");
                    break;
                }
                // While the countdown runs sendEnable is false, so taps are ignored without any
                // message.
                if (sendEnable) {
                    requestVerifyCode();
                }
                break;
            case R.id.activity_enroll_look_tv_enroll:// 确认报名
                if (!canEnroll) {
                    showToast("请先完善信息");
                } else {
                    userName = newhouse_enroll_look_et_name.getText().toString().trim();
                    userPhone = newhouse_enroll_look_et_phone.getText().toString().trim();
                    verifyCode = newhouse_enroll_look_et_code.getText().toString().trim();
                    // Only a phone shorter than 11 characters is rejected here; a longer value
                    // still gets submitted.
                    if (userPhone.length() < 11) {
                        showToast("请输入正确的手机号");
                    } else {
                        submitEnroll();
                        AnalyticsEvents.trackBusRouteClick(EnrollLookHouseActivity.this, "立即报名", title);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_enroll_look_house);
        setTitleMsg("报名看房团");
        initView();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in any of the three fields, so the button state always reflects the
        // current text.
        refreshEnrollState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored; highlighting only moves when another watched field gains focus.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.activity_enroll_look_et_name:
                    highlightStep(1);
                    break;
                case R.id.activity_enroll_look_et_phone:
                    highlightStep(2);
                    break;
                case R.id.activity_enroll_look_et_code:
                    highlightStep(3);
                    break;
            }
        }
    }

}
