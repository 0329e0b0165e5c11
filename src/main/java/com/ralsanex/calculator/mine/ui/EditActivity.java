/*
 * Drives a single phone-verification screen whose flow is picked by the "arg_type" extra:
 * recovering a password, confirming the already bound number, binding a new number, or binding
 * after a third-party login. The get-code button checks the number, encodes it with PhoneCodec and
 * asks UserApi for a code. Replies that pass this activity as the callback come back through
 * callBack, which shows the notice and starts the 60-second resend countdown. The commit button
 * checks number and code, then branches on the flow type: it opens the password screen, checks the
 * old number, or binds the new one and returns result 6. The phone and code fields are filled by
 * the validators and read later by the asynchronous handlers, and focus changes restyle the two
 * input rows.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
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
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.util.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for focus to restyle the phone and code rows, and receives UserApi results as a
 * (response, tag) pair through callBack.
 */
public class EditActivity extends BaseActivity implements View.OnFocusChangeListener, UserApi.Callback<Object> {

    private TextView noticeView;

    private EditText mobileEdit;
    private EditText codeEdit;

    /**
     * Set only by validatePhone and validatePhoneAndCode, so request handlers that run later see
     * the values from the most recent validation, not live field text.
     */
    private String phone, code;

    /**
     * Empty when an extra is absent; with an empty or unknown type, commit just finishes and
     * get-code sends nothing after validation.
     */
    private String title = "", type = "", jumpTarget = "";

    private TextView nickName;

    private LinearLayout userLayout;
    private LinearLayout codeLayout;
    private ImageView userIcon;
    private ImageView codeIcon;
    private RelativeLayout usernameLayout;
    private LinearLayout verifyCodeLayout;
    /**
     * Pixel paddings computed once in init and reapplied by selectTab after each background
     * change, because setting a background drawable can replace a view's padding.
     */
    private int verticalPadding;
    private int horizontalPadding;

    private TextView getCodeButton;
    private ImageView cleanButton;

    private LinearLayout bindNoticeLayout;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_edti_layout;
    }

    @Override
    protected void initView() {

    }

    /**
     * Shared user singleton; a successful bind writes the returned account fields into it and
     * persists it.
     */
    private UserBean userBean = UserBean.getInstance();


    @Override
    protected void init() {
        // Extras are read once here; type and jumpTarget keep their empty defaults when the
        // launcher omits them.
        Intent intent = getIntent();
        if (intent.hasExtra("arg_type")) {
            type = intent.getStringExtra("arg_type");
        }
        if (intent.hasExtra("arg_jump")) {
            jumpTarget = intent.getStringExtra("arg_jump");
        }

        final TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (intent.hasExtra("arg_title")) {
            title = intent.getStringExtra("arg_title");
            titleView.setText(title);
        }

        // Converts 15dp and 12dp to whole pixels; on a display with density 2.0 that gives 30 and
        // 24.
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());


        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(this);

        final TextView rightButton = (TextView) findViewById(R.id.rightButton);

        // Third-party binding shows the notice with the current user name and a "跳过" button. That
        // button only finishes the screen; the commit button binds the number as bind-new does.
        if ("arg_type_third_bind".equals(type)) {
            bindNoticeLayout = (LinearLayout) findViewById(R.id.bindNotice);
            bindNoticeLayout.setVisibility(View.VISIBLE);
            nickName = (TextView) findViewById(R.id.nickName);
            nickName.setText(UserBean.getInstance().getUserName());
            rightButton.setText("跳过");
            rightButton.setOnClickListener(this);
        }

        codeEdit = (EditText) findViewById(R.id.et_verifycode);
        codeEdit.setOnFocusChangeListener(this);

        mobileEdit = (EditText) findViewById(R.id.et_username);
        codeEdit = (EditText) findViewById(R.id.et_verifycode);
        mobileEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        // The framework hint id is used as the notice area that every NoticeTool message in this
        // screen targets.
        noticeView = (TextView) findViewById(android.R.id.hint);
        userLayout = (LinearLayout) findViewById(R.id.ll_user);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        userIcon = (ImageView) findViewById(R.id.iv_usr_icon);
        codeIcon = (ImageView) findViewById(R.id.iv_code_icon);
        usernameLayout = (RelativeLayout) findViewById(R.id.rl_username);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verifyCode_bg);


        cleanButton = (ImageView) findViewById(R.id.cleanPhone);
        cleanButton.setOnClickListener(this);

        final TextView commitButton = (TextView) findViewById(R.id.buttonCommit);
        commitButton.setOnClickListener(this);
        getCodeButton = (TextView) findViewById(R.id.buttonGetCode);
        getCodeButton.setOnClickListener(this);

        // Shows the clear button only while the phone field has text and keeps the caret at the
        // end after each change, including text set from code.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String phone = s.toString();
                if (TextUtils.isEmpty(phone)) {
                    cleanButton.setVisibility(View.INVISIBLE);
                } else {
                    cleanButton.setVisibility(View.VISIBLE);
                    mobileEdit.setSelection(phone.length());
                }
            }
        });


        // The watcher above is already attached, so this setText makes the clear button visible;
        // the GONE that follows must come after it to hide the button again for the locked,
        // prefilled number.
        if ("arg_type_verify_bind".equalsIgnoreCase(type)) {
            mobileEdit.setText(UserBean.getInstance().getMobile());
            mobileEdit.setEnabled(false);
            cleanButton.setVisibility(View.GONE);
        }


    }

    /**
     * Runs 60 seconds with a 999 ms tick; the seconds shown come from integer division, so 59,998
     * ms left shows 59. The button stays unclickable while ticking and onFinish makes it clickable
     * again with resend text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 999) {
        @Override
        public void onTick(long millisUntilFinished) {
            int timeOut = (int) (millisUntilFinished / 1000);
            getCodeButton.setClickable(false);
            getCodeButton.setText("剩余 " + timeOut + "s");
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(Color.parseColor("#FF5310"));
            getCodeButton.setText("重新获取");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 is the bind-new child started from callBack, and 6 is the result a successful
        // bind sets, so a finished bind is passed up with its data and this screen closes too.
        if (requestCode == 4 && resultCode == 6) {
            setResult(6, data);
            if (!isFinishing()) {
                finish();
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.buttonGetCode:
                // validatePhone also stores the trimmed number in the phone field used below.
                if (validatePhone()) {
                    // Every request here sends the encoded form, never the raw digits.
                    final String target = PhoneCodec.encode(phone);
                    if ("arg_type_find_pwd".equals(type)) {//找回密码
                        UserApi.sendCode(this, target, "2");
                    } else if ("arg_type_verify_bind".equals(type)) {//验证绑定
                        UserApi.sendCode(this, target, "1");
                    } else if ("arg_type_bind_new".equals(type) || "arg_type_third_bind".equals(type)) {//绑定新手机 & 第三方绑定
                        // For a new number, availability is checked first with flag "1" for
                        // third-party binding and empty otherwise; the code is requested with
                        // bindCode only when that check succeeds.
                        UserApi.checkNewMobile(this, target, "arg_type_third_bind".equals(type) ? "1" : "", new ResponseHandler() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(JSONObject object) {
                                UserApi.bindCode(EditActivity.this, target, "0");
                            }

                            // Returns true only when a non-empty message was shown, so an empty
                            // message is reported back as unhandled.
                            @Override
                            public boolean onFailure(String error, final String message) {
                                boolean handled = false;
                                if (!TextUtils.isEmpty(message)) {
                                    // The notice is shown through postTask instead of directly
                                    // inside the response handler.
                                    postTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            NoticeTool.show(EditActivity.this, noticeView, message, NoticeTool.NoticeType.ERR);
                                        }
                                    });
                                    handled = true;
                                }
                                return handled;
                            }
                        });
                    }
                }
                break;
            case R.id.buttonCommit:
                if (validatePhoneAndCode()) {
                    // The keyboard is hidden before any branch runs, including the default branch
                    // that just finishes.
                    KeyboardUtils.hideKeyboard(EditActivity.this, getWindow().getDecorView().getWindowToken());
                    switch (type) {
                        case "arg_type_find_pwd":
                            // The password check sends the encoded number, the typed code and code
                            // type "2", matching the type used when the code was requested.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("mobile", PhoneCodec.encode(phone));
                            map.put("code", code);
                            map.put("codetype", "2");
                            UserApi.checkCode(this, map, new ResponseHandler() {
                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onSuccess(final JSONObject object) {
                                    postTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Re-parses the response text and opens the password
                                            // screen only when "entry" is present and non-null; it
                                            // forwards the raw phone and code, and this screen
                                            // stays open behind it.
                                            final String data = object.toString().trim();
                                            if (!TextUtils.isEmpty(data)) {
                                                try {
                                                    JSONObject json = new JSONObject(data);
                                                    if (json != null && !json.isNull("entry")) {
                                                        Intent intent = new Intent(EditActivity.this, SettingPwdActivity.class);
                                                        intent.putExtra("arg_source", "arg_source_find_pwd");
                                                        intent.putExtra("ARG_PHONE", phone);
                                                        intent.putExtra("ARG_CODE", code);
                                                        startActivity(intent);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public boolean onFailure(String error, final String message) {
                                    boolean handled = false;
                                    if (!TextUtils.isEmpty(message)) {
                                        postTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeTool.show(EditActivity.this, noticeView, message, NoticeTool.NoticeType.ERR);
                                            }
                                        });
                                        handled = true;
                                    }
                                    return handled;
                                }
                            });

                            break;
                        case "arg_type_verify_bind":
                            // The result of this check comes back to callBack, where the
                            // "canUnbind" tag opens the bind-new step.
                            UserApi.checkOldMobile(this, code);
                            break;
                        case "arg_type_bind_new":
                        case "arg_type_third_bind":
                            // Third-party binding commits the same way, with type "1".
                            final String encodeMobile = PhoneCodec.encode(phone);
                            UserApi.bindNewMobile(this, encodeMobile, code, "arg_type_third_bind".equals(type) ? "1" : "", new ResponseHandler() {
                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onSuccess(final JSONObject object) {

                                    postTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String data = object.toString().trim();
                                            if (!TextUtils.isEmpty(data)) {
                                                try {
                                                    JSONObject json = new JSONObject(data);
                                                    if (json != null && !json.isNull("entry")) {
                                                        JSONObject entry = json.optJSONObject("entry");
                                                        if (entry != null && !entry.isNull("msg")) {
                                                            final String msg = entry.optString("msg");
                                                            if (!isFinishing() && !TextUtils.isEmpty(msg)) {
                                                                NoticeTool.show(EditActivity.this, noticeView, msg, NoticeTool.NoticeType.CORRECT);
                                                            }
                                                        }
                                                        if (entry != null && !entry.isNull("data")) {
                                                            JSONObject entryData = entry.optJSONObject("data");
                                                            if (entryData != null) {
                                                                if (!entryData.isNull("uid")) {
                                                                    userBean.setUid(entryData.optString("uid"));
                                                                }
                                                                if (!entryData.isNull("token")) {
                                                                    userBean.setToken(entryData.optString("token"));
                                                                }
                                                                if (!entryData.isNull("username")) {
                                                                    userBean.setUserName(entryData.optString("username"));
                                                                }
                                                                if (!entryData.isNull("mobile")) {
                                                                    userBean.setEncryptMobile(entryData.optString("mobile"));
                                                                }
                                                                if (!entryData.isNull("headurl")) {
                                                                    userBean.setIcon(entryData.optString("headurl"));
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Runs after the parsed fields, so the locally encoded
                                            // number overwrites any "mobile" the server returned,
                                            // and the plain number is stored as well before
                                            // saving.
                                            userBean.setEncryptMobile(encodeMobile);
                                            userBean.setMobile(phone);
                                            UserBean.saveOrUpdata(userBean);
                                            // Reuses the launching intent as the result, adding
                                            // the bound number under "arg_data" so the parent's
                                            // onActivityResult can forward it.
                                            Intent intent = getIntent();
                                            if (!TextUtils.isEmpty(phone)) {
                                                intent.putExtra("arg_data", phone);
                                            }
                                            setResult(6, intent);
                                            if (!isFinishing()) {
                                                finish();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public boolean onFailure(String error, final String message) {
                                    if (!TextUtils.isEmpty(message)) {
                                        postTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject json = new JSONObject(message);
                                                    if (json != null && !json.isNull("msg")) {
                                                        String msg = json.optString("msg");
                                                        NoticeTool.show(EditActivity.this, noticeView, msg, NoticeTool.NoticeType.ERR);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    NoticeTool.show(EditActivity.this, noticeView, message, NoticeTool.NoticeType.ERR);
                                                }
                                            }
                                        });
                                    }
                                    return true;
                                }
                            });
                            break;
                        // Reached for an empty or unrecognized type after both fields pass
                        // validation.
                        default:
                            finish();
                            break;
                    }
                }
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.cleanPhone:
                // Requesting focus afterwards makes onFocusChange restyle the phone row if the
                // field did not already have focus.
                mobileEdit.setText("");
                mobileEdit.requestFocus();
                break;
            case R.id.rightButton:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Position 1 highlights the phone row and 2 the code row; both icons are reset first, so any
     * other value only hides the notice, resets the icons and reapplies padding.
     */
    private void selectTab(int position) {
        noticeView.setVisibility(View.GONE);
        userIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_name);
        codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_code);
        switch (position) {
            case 1:
                userIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_name);
                userLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                usernameLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                codeLayout.setBackgroundResource(R.drawable.mine_lb);
                verifyCodeLayout.setBackgroundResource(R.drawable.mine_rb);

                // Only moves the caret to the end; the field text itself is not changed.
                final String phone = mobileEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    mobileEdit.setSelection(phone.length());
                }
                break;
            case 2:
                final String phone1 = mobileEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone1)) {
                    // Marks the number once focus leaves it: an 11-character entry gets the
                    // correct icon and "1380013" (7 characters) gets the error icon, while an
                    // empty field keeps the normal icon.
                    if (phone1.length() == 11) {
                        userIcon.setImageResource(R.mipmap.mine_input_correct);
                    } else {
                        userIcon.setImageResource(R.mipmap.mine_input_err);
                    }
                }
                codeLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                verifyCodeLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_code);
                userLayout.setBackgroundResource(R.drawable.mine_lt);
                usernameLayout.setBackgroundResource(R.drawable.mine_rt);
                break;
        }
        // Padding is restored after the background swaps above; without it the rows would take the
        // drawables' padding.
        userLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        codeLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Checks only that the trimmed number is non-empty and exactly 11 characters, not that it is
     * all digits; a 10-character entry shows the phone-format notice. The phone field is updated
     * even when the check fails.
     */
    private boolean validatePhone() {
        boolean validate = false;
        phone = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(EditActivity.this, noticeView, "请输入手机号", NoticeTool.NoticeType.ERR);
        } else if (phone.length() != 11) {
            NoticeTool.show(EditActivity.this, noticeView, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
        } else {
            validate = true;
        }
        return validate;
    }


    /**
     * Uses the same phone rules, then requires a non-empty trimmed code; code is read only once
     * the number passes, so a failed number leaves the previous code in place.
     */
    private boolean validatePhoneAndCode() {
        boolean validate = false;
        phone = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(EditActivity.this, noticeView, "请输入手机号", NoticeTool.NoticeType.ERR);
        } else if (phone.length() != 11) {
            NoticeTool.show(EditActivity.this, noticeView, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
        } else {
            code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                NoticeTool.show(EditActivity.this, noticeView, "请输入验证码", NoticeTool.NoticeType.ERR);
            } else {
                validate = true;
            }
        }
        return validate;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus restyles; losing focus is ignored because the field that gains focus
        // triggers its own call.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_username:
                    selectTab(1);
                    break;
                case R.id.et_verifycode:
                    selectTab(2);
                    break;
            }
        }
    }

    @Override
    public void callBack(Object... params) {
        if (params.length == 2) {
            final String type = params[1].toString().trim();
            final String response = params[0].toString().trim();
            // A code-request reply shows its "entry" as a success notice and starts the countdown;
            // JSON without "entry" leaves the button ready, and unparseable text is only logged.
            if ("tag".equalsIgnoreCase(type) || "bindCode".equals(type)) {//获取验证码
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json != null && !json.isNull("entry")) {
                            String entry = json.optString("entry");
                            NoticeTool.show(EditActivity.this, noticeView, entry, NoticeTool.NoticeType.CORRECT);
                            if (countDownTimer != null) {
                                // Switches the button to a different text color while the
                                // countdown runs; onFinish sets it back.
                                getCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
                                countDownTimer.start();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else if ("whetherNew".equalsIgnoreCase(type)) {//判断是不是新手机
            } else if ("canUnbind".equalsIgnoreCase(type)) {//能否解绑
                // Any non-empty reply opens a second copy of this screen in bind-new mode with
                // request 4, which onActivityResult waits for.
                if (!TextUtils.isEmpty(response)) {
                    final Intent intent = new Intent(EditActivity.this, EditActivity.class);
                    intent.putExtra("arg_title", "设置手机号");
                    intent.putExtra("arg_type", "arg_type_bind_new");
                    startActivityForResult(intent, 4);
                    if (countDownTimer != null) {
                        // cancel does not call onFinish, so it is called directly to make the
                        // button clickable again with resend text.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
            } else if ("checkErr".equalsIgnoreCase(type)) {//输入验证码有误
                // The response text itself is shown as the error, with no JSON parsing.
                if (!TextUtils.isEmpty(response)) {
                    NoticeTool.show(EditActivity.this, noticeView, response, NoticeTool.NoticeType.ERR);
                }
            }
        }
    }
}
