/*
 * Registration screen that collects a phone number, an SMS verification code and a password. Focus
 * changes on the three inputs restyle the form through switchTab. The get-code button checks the
 * phone and calls UserApi.sendCode; the result comes back through callBack, which shows the server
 * text and starts a 60-second countdown on the button. The register button validates all fields
 * and calls UserApi.register. On success, requestCallback fills the UserBean singleton, stores it,
 * hands it to UserManager and closes the screen with result code 16. The phone, verifyCode and
 * password fields are shared state, written by the two check methods just before each request
 * reads them.
 */
package com.ralsanex.calculator.mine.ui;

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
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.mine.util.UserManager;
import com.ralsanex.calculator.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnFocusChangeListener, UserApi.Callback<Object> {

    /**
     * Bound in init, which also adds this activity as focus listener on all three inputs.
     */
    private EditText phoneEdit, verifyCodeEdit, passwordEdit;
    private ImageView cleanUserButton, cleanPwdButton, userIcon, codeIcon, pwdIcon;
    private LinearLayout userLayout, codeLayout, pwdLayout, verifyCodeBgLayout;
    private RelativeLayout userRelativeLayout, pwdRelativeLayout;//用户名显示布局
    private TextView getCodeButton, registButton;//获取验证码按钮
    /**
     * Trimmed input values, refreshed by checkPhone or checkRegisterInput; they stay stale or null
     * until one of those checks runs.
     */
    private String phone, verifyCode, password;
    private TextView noticeView;
    /**
     * 布局内边距
     */
    private int verticalPadding, horizontalPadding;

    /**
     * Supplies the layout resource that init's findViewById calls look up views in.
     */
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_regist;
    }

    /**
     * Binds every view, attaches listeners and computes the paddings that switchTab reapplies
     * after each background change.
     */
    @Override
    protected void init() {
        Logger.debug(getClass().getSimpleName() + "setStatusBarColor");
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.light_blue));
        // Converts 15dp to pixels for the current screen density; on a density of 2.0 this gives
        // 30 px. The cast truncates any fraction.
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        ((TextView) findViewById(R.id.rightButton)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(this);
        // The notice area comes from the platform hint id, so the layout must give that id to the
        // TextView that NoticeTool writes into.
        noticeView = (TextView) findViewById(android.R.id.hint);
        phoneEdit = (EditText) findViewById(R.id.et_username);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verifycode);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        cleanUserButton = (ImageView) findViewById(R.id.cleanUsrName);
        cleanUserButton.setOnClickListener(this);
        cleanPwdButton = (ImageView) findViewById(R.id.cleanPwd);
        cleanPwdButton.setOnClickListener(this);

        phoneEdit.setOnFocusChangeListener(this);
        verifyCodeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);

        userLayout = (LinearLayout) findViewById(R.id.ll_user);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
        userIcon = (ImageView) findViewById(R.id.iv_usr_icon);
        codeIcon = (ImageView) findViewById(R.id.iv_code_icon);
        pwdIcon = (ImageView) findViewById(R.id.iv_pwd_icon);
        userRelativeLayout = (RelativeLayout) findViewById(R.id.rl_username);
        verifyCodeBgLayout = (LinearLayout) findViewById(R.id.ll_verifyCode_bg);
        pwdRelativeLayout = (RelativeLayout) findViewById(R.id.rl_pwd);
        getCodeButton = (TextView) findViewById(R.id.buttonGetCode);
        getCodeButton.setOnClickListener(this);
        registButton = (TextView) findViewById(R.id.registButton);
        registButton.setOnClickListener(this);

        //有输入时显示清除按钮
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the phone clear button only while the field has text, so clearing the field
            // also hides the button again.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    cleanUserButton.setVisibility(View.GONE);
                } else {
                    cleanUserButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Routes every click registered in init; the superclass handler runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buttonGetCode://发送验证码
                if (checkPhone()) {
                    // Only reached after checkPhone has set the phone field. The phone passes
                    // through PhoneCodec.encode before sending, and the reply arrives in callBack.
                    UserApi.sendCode(this, PhoneCodec.encode(phone), "0");
                }
                break;
            case R.id.cleanUsrName://清除手机号
                // Emptying the text fires the watcher, which hides this clear button; requestFocus
                // also triggers onFocusChange and switchTab(1).
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                break;
            case R.id.cleanPwd://清除密码
                passwordEdit.setText("");
                passwordEdit.requestFocus();
                break;
            case R.id.registButton://注册
                if (checkRegisterInput()) {
                    // The phone and the password both pass through PhoneCodec.encode, but the
                    // verification code is sent as typed. The reply goes to requestCallback.
                    UserApi.register(this, PhoneCodec.encode(phone), PhoneCodec.encode(password), verifyCode, requestCallback);
                    // Hides the soft keyboard so the notice shown by the response handlers is not
                    // covered.
                    KeyboardUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
                }
                break;
            case R.id.backButton://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the register response; the success and failure paths both post their UI work through
     * postTask.
     */
    private ResponseHandler requestCallback = new ResponseHandler() {
        @Override
        public void onSuccess(JSONObject jobj) {
            // The response is turned back into a string and parsed again; an empty string skips
            // all handling.
            final String result = jobj.toString().trim();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // If there is no "entry" key, nothing is saved and the screen stays open with
                    // no notice.
                    if (json != null && !json.isNull("entry")) {
                        String entry = json.optString("entry");
                        // The entry value is read as a string and then parsed as an object, so it
                        // must be a JSON object or its JSON text; anything else throws and is only
                        // logged.
                        JSONObject entryJson = new JSONObject(entry);
                        if (entryJson != null) {//把这些数据保存在缓存中
                            UserBean userBean = UserBean.getInstance();
                            // Each field is copied only when present and non-null, so keys missing
                            // from the response leave the singleton's earlier values in place.
                            if (!entryJson.isNull("uid")) {
                                userBean.setUid(entryJson.optString("uid"));
                            }
                            if (!entryJson.isNull("token")) {
                                userBean.setToken(entryJson.optString("token"));
                            }
                            if (!entryJson.isNull("username")) {
                                userBean.setUserName(entryJson.optString("username"));
                            }
                            if (!entryJson.isNull("mobile")) {
                                String encryMobile = entryJson.optString("mobile");
                                // An empty mobile is skipped. Otherwise the raw value is kept as
                                // the encrypted mobile, and its PhoneCodec.decode result is kept
                                // as the plain mobile.
                                if (!TextUtils.isEmpty(encryMobile)) {
                                    userBean.setEncryptMobile(encryMobile);
                                    String mobile = PhoneCodec.decode(encryMobile);
                                    userBean.setMobile(mobile);
                                }
                            }
                            if (!entryJson.isNull("headurl")) {
                                userBean.setIcon(entryJson.optString("headurl"));
                            }
                            // Persists the bean first, then makes it the current user in
                            // UserManager.
                            UserBean.saveOrUpdata(userBean);
                            UserManager.getInstance().setUser(userBean);
                        }
                        // Posted as a task so the notice, setResult and finish run through
                        // postTask rather than directly in this response callback.
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                    // Shows the notice and finishes 800 ms later.
                                    NoticeTool.show(RegistActivity.this, noticeView, "注册成功", NoticeTool.NoticeType.CORRECT);
                                    RegistActivity.this.setResult(16);//注册成功,返回结果给上一页
                                    RegistActivity.this.finishDelayed(800);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so the user sees no notice and stays on
                    // the form.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish() {
        }

        // Returns true when it has shown a message itself, and false when the message is empty so
        // nothing is shown here.
        @Override
        public boolean onFailure(String error_code, final String message) {
            if (!TextUtils.isEmpty(message)) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message is first tried as JSON with a "msg" key. Valid JSON with
                            // no "msg" key shows nothing.
                            JSONObject json = new JSONObject(message);
                            if (json != null && !json.isNull("msg")) {
                                String msg = json.optString("msg");
                                NoticeTool.show(RegistActivity.this, noticeView, msg, NoticeTool.NoticeType.ERR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the message is not JSON, the raw text is shown as the error
                            // instead.
                            NoticeTool.show(RegistActivity.this, noticeView, message, NoticeTool.NoticeType.ERR);
                        }
                    }
                });
                return true;
            }
            return false;
        }
    };

    /**
     * @Description: 注册输入框文本验证
     */
    private boolean checkRegisterInput() {
        // Checks run in a fixed order: phone, then code, then password. The first failure shows
        // its notice and returns, so later fields are not read, and the fields from earlier checks
        // keep their new values.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(this, noticeView, "请输入手机号", NoticeTool.NoticeType.ERR);
            return false;
        } else if (phone.length() != 11) {//手机号验证位数
            NoticeTool.show(this, noticeView, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            return false;
        }
        // The code is only checked for being non-empty; its length and format are left to the
        // server.
        verifyCode = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            NoticeTool.show(this, noticeView, "请输入验证码", NoticeTool.NoticeType.ERR);
            return false;
        }
        // The password must be at least 6 characters after trimming. Five characters fail, and six
        // pass.
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            NoticeTool.show(this, noticeView, "请输入密码", NoticeTool.NoticeType.ERR);
            return false;
        } else if (password.length() < 6) {
            NoticeTool.show(this, noticeView, "请输入6位以上密码", NoticeTool.NoticeType.ERR);
            return false;
        }
        // Reaching here means phone, verifyCode and password all hold fresh trimmed values for the
        // register call.
        return true;
    }

    /**
     * @Description: 验证手机号
     */
    private boolean checkPhone() {
        // The same phone rule as checkRegisterInput: non-empty and exactly 11 characters. Only
        // length is checked, not that the characters are digits.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(this, noticeView, "请输入手机号", NoticeTool.NoticeType.ERR);
            return false;
        } else if (phone.length() != 11) {//手机号验证位数
            NoticeTool.show(this, noticeView, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            return false;
        }
        return true;
    }

    /**
     * Counts down 60 s with ticks of 999 ms, slightly under a second, so each whole second is
     * normally hit.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 999) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59 600 ms shows as 59s.
            int time = (int) (millisUntilFinished / 1000);
            // Keeps the button unclickable on every tick, so no second code request can start
            // during the countdown.
            getCodeButton.setClickable(false);
            getCodeButton.setText("剩余 " + time + "s");
        }

        // Re-enables the button and restores an active colour, after callBack greyed it out at the
        // start.
        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(Color.parseColor("#FF5310"));
            getCodeButton.setText("重新获取");
        }
    };
    /**
     * Result of UserApi.sendCode. It acts only on exactly two params where the second, trimmed,
     * equals "tag"; anything else is ignored.
     */
    @Override
    public void callBack(Object... params) {
        if (params.length == 2 && "tag".equals(params[1].toString().trim())) {
            String result = params[0].toString().trim();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json != null && !json.isNull("entry")) {
                        String entry = json.optString("entry");
                        // The "entry" value itself is shown as the success notice.
                        NoticeTool.show(this, noticeView, entry, NoticeTool.NoticeType.CORRECT);
                        if (countDownTimer != null) {
                            getCodeButton.setClickable(false);
                            getCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
                            // Starting the timer again while it is already running would restart
                            // the count; here the button is already unclickable, which prevents
                            // that during a countdown.
                            countDownTimer.start();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancels the countdown so its ticks stop touching the button once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown; cancelling one that was never started does no harm.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * @Description:  当切换焦点时改变状态
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus restyles the form; losing focus is ignored because the next field's
        // gain does the work.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_username:
                    switchTab(1);
                    break;
                case R.id.et_verifycode:
                    switchTab(2);
                    break;
                case R.id.et_pwd:
                    switchTab(3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * 根据导航类型切换选项卡
     *
     * @param index
     */
    private void switchTab(int index) {
        // Hides any notice and resets all three icons to their normal state before the chosen case
        // highlights one field.
        noticeView.setVisibility(View.GONE);
        userIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_phone);
        codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_code);
        pwdIcon.setImageResource(R.mipmap.mine_pwd_icon_n);
        switch (index) {
            case 1:// 用户名/手机号
                userIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_phone);
                userLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                userRelativeLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                codeLayout.setBackgroundResource(R.drawable.mine_c_lb);
                verifyCodeBgLayout.setBackgroundResource(R.drawable.mine_c_rb);
                pwdLayout.setBackgroundResource(R.drawable.mine_lb);
                pwdRelativeLayout.setBackgroundResource(R.drawable.mine_rb);
                break;

            case 2://验证码
                // When leaving the phone field, its icon shows correct for exactly 11 characters
                // and error otherwise. An empty field keeps the normal icon set above.
                String phoneNum = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (phoneNum.length() == 11) {
                        userIcon.setImageResource(R.mipmap.mine_input_correct);
                    } else {
                        userIcon.setImageResource(R.mipmap.mine_input_err);
                    }
                }
                // The selected row uses the selected background, and the other rows get top or
                // bottom corner backgrounds based on their position around it.
                codeLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_code);
                verifyCodeBgLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                userLayout.setBackgroundResource(R.drawable.mine_lt);
                userRelativeLayout.setBackgroundResource(R.drawable.mine_rt);
                pwdLayout.setBackgroundResource(R.drawable.mine_lb);
                pwdRelativeLayout.setBackgroundResource(R.drawable.mine_rb);
                break;

            case 3://密码
                String phoneNumm = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNumm)) {
                    if (phoneNumm.length() == 11) {
                        userIcon.setImageResource(R.mipmap.mine_input_correct);
                    } else {
                        userIcon.setImageResource(R.mipmap.mine_input_err);
                    }
                }
                pwdLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                pwdIcon.setImageResource(R.mipmap.mine_pwd_icon_p);
                pwdRelativeLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                userLayout.setBackgroundResource(R.drawable.mine_lt);
                userRelativeLayout.setBackgroundResource(R.drawable.mine_rt);
                codeLayout.setBackgroundResource(R.drawable.mine_lt);
                verifyCodeBgLayout.setBackgroundResource(R.drawable.mine_rt);
                break;

        }
        // Padding is set again after the background changes, because setting a background resource
        // can replace the view's padding with the drawable's padding.
        userLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        codeLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        pwdLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

}
