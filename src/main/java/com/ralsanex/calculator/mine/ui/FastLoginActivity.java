/*
 * Runs a login screen where the user signs in with a phone number and a verification code. init
 * reads the fromTag and dataGather extras, binds the views and routes clicks and focus changes
 * back into this activity. Requesting a code runs checkPhoneInput, then UserApi.sendCode, whose
 * reply arrives in callBack; callBack shows the server text and starts the 60-second countdown
 * that locks the button. Logging in runs checkLoginInput, then UserApi.login, whose reply arrives
 * in loginCallback; that fills the shared UserBean singleton, saves it, hands it to UserManager
 * and then routes by fromTag in handleLoginTag. The phone and verifyCode fields are written by the
 * check methods and read by onClick right after, so a check must always run before its request.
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
import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.TagTitle;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.mine.util.UserManager;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码快捷登录
 */
public class FastLoginActivity extends BaseActivity implements View.OnFocusChangeListener, UserApi.Callback<Object> {

    // 来自登录注册的标识
    public String fromTag = "";
    // 数据收集标题
    private String dataGather = "";

    private EditText phoneInput;
    private EditText codeInput;
    private ImageView cleanButton;
    private LinearLayout userTab;
    private LinearLayout codeTab;
    private ImageView userIcon;
    private ImageView codeIcon;
    private RelativeLayout usernameLayout;
    private LinearLayout codeLayout;
    private TextView getCodeButton;
    private TextView loginButton;
    private TextView normalLoginButton;
    private TextView noticeView;

    /**
     * Pixel sizes worked out once in init from 15dp and 12dp, then reapplied to both tabs by
     * switchTab every time their backgrounds change.
     */
    private int paddingVertical;
    private int paddingHorizontal;

    /**
     * Trimmed copies of the two inputs, refreshed only by checkLoginInput and checkPhoneInput;
     * onClick reads them only after one of those checks returns true.
     */
    private String phone = "";
    private String verifyCode = "";

    /**
     * Restyles the two input rows so the focused one looks selected: who 1 is the phone field and
     * who 2 is the code field. Any other value only hides the notice, resets both icons and
     * reapplies the padding.
     */
    private void switchTab(int who) {
        noticeView.setVisibility(View.GONE);

        // Both icons go back to their normal images first, so the case below only has to set the
        // selected one.
        userIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_phone);
        codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_code);

        String temp;
        switch (who) {
            case 1:
                userIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_phone);
                userTab.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                usernameLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                codeTab.setBackgroundResource(R.drawable.mine_lb);
                codeLayout.setBackgroundResource(R.drawable.mine_rb);

                temp = phoneInput.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // Moves the cursor to the end of the existing text, so typing on focus appends
                    // to it.
                    phoneInput.setSelection(temp.length());
                }
                break;
            case 2:
                codeTab.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                codeLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_code);
                userTab.setBackgroundResource(R.drawable.mine_lt);
                usernameLayout.setBackgroundResource(R.drawable.mine_rt);

                temp = phoneInput.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // Leaving the phone field marks it correct only at exactly 11 characters; for
                    // example "1380013" has 7, so it gets the error icon. An empty field keeps the
                    // normal icon set above.
                    if (temp.length() == 11) {
                        userIcon.setImageResource(R.mipmap.mine_input_correct);
                    } else {
                        userIcon.setImageResource(R.mipmap.mine_input_err);
                    }
                }

                temp = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    codeInput.setSelection(temp.length());
                }
                break;
            default:
                break;
        }

        // Setting a background drawable can replace a view's padding with the drawable's own, so
        // the tab padding is put back after every restyle.
        userTab.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        codeTab.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    /**
     * Decides where to go after a successful login. The named tags run their action (or none) and
     * then reach finish() at once. The default branch returns early and finishes later instead. A
     * null tag makes the String switch throw NullPointerException; the catch swallows it, so the
     * activity still finishes at once.
     */
    private void handleLoginTag(String tag, final UserBean user) {
        /*
         * 来自其他页面 此处操作按需添加case
         */
        try {
            switch (tag) {
                case "tag_from_collect":
                case "tag_from_comment":
                case "tag_from_cardholder":
                case "tag_from_search_house":
                    break;
                case "tag_from_third_part":
                    Intent intent2 = new Intent(FastLoginActivity.this, MainActivity.class);
                    startActivity(intent2);
                    break;
                case "tag_from_car_home":
                    Intent lookIntent = new Intent(FastLoginActivity.this, LookFindHouseActivity.class);
                    startActivity(lookIntent);
                    break;
                case "tag_from_webView":
                    // Result 257 is the same code onActivityResult passes up when the normal-login
                    // screen reports success.
                    setResult(257);
                    break;
                default:
                    // Unknown tags, including the empty default fromTag, show a success notice and
                    // finish 800 ms later.
                    NoticeTool.show(FastLoginActivity.this, noticeView,
                            "登录成功", NoticeTool.NoticeType.CORRECT);
                    finishDelayed(800);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Checks in order: phone present, phone exactly 11 characters, code present. The first failure
     * shows its notice and returns false. Only the ends are trimmed and digits are not checked, so
     * "138 0013 8000" counts 13 characters and fails the length check.
     */
    private boolean checkLoginInput() {
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(FastLoginActivity.this, noticeView,
                    "请输入手机号", NoticeTool.NoticeType.ERR);
            return false;
        }

        if (phone.length() != 11) {
            NoticeTool.show(FastLoginActivity.this, noticeView,
                    getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            return false;
        }

        verifyCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            NoticeTool.show(FastLoginActivity.this, noticeView,
                    "请输入验证码", NoticeTool.NoticeType.ERR);
            return false;
        }

        return true;
    }

    /**
     * Same two phone checks as checkLoginInput without the code check, used before requesting a
     * code; it also refreshes the phone field.
     */
    private boolean checkPhoneInput() {
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(FastLoginActivity.this, noticeView,
                    "请输入手机号", NoticeTool.NoticeType.ERR);
            return false;
        }

        if (phone.length() != 11) {
            NoticeTool.show(FastLoginActivity.this, noticeView,
                    getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            return false;
        }

        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus restyles the tabs; losing focus is ignored, because the field that
        // gains focus restyles both.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_phone:
                    switchTab(1);
                    break;
                case R.id.et_verifycode:
                    switchTab(2);
                    break;
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fast_login;
    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.MINE_FAST_LOGIN.title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // The second call runs last, so the status bar ends up with the light_blue color.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.light_blue));

        Intent intent = getIntent();
        // A missing extra leaves the empty-string default in place.
        if (intent != null && intent.hasExtra("arg_from")) {
            fromTag = intent.getStringExtra("arg_from");
        }
        if (intent != null && intent.hasExtra("arg_data_gather")) {
            dataGather = intent.getStringExtra("arg_data_gather");
        }

        // The dp to px result is cut down to an int by the cast; at density 2.0 this gives 30 px
        // vertical and 24 px horizontal.
        paddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, getResources().getDisplayMetrics());
        paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12, getResources().getDisplayMetrics());

        TextView temp = (TextView) findViewById(R.id.tv_title);
        temp.setText("验证码快捷登录");

        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        rightButton.setTextColor(Color.parseColor("#3C6598"));
        rightButton.setText("注册");
        // The register and back buttons share this activity's onClick, which hides the keyboard
        // before acting on them.
        rightButton.setOnClickListener(this);

        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneInput.setOnFocusChangeListener(this);
        codeInput = (EditText) findViewById(R.id.et_verifycode);
        codeInput.setOnFocusChangeListener(this);

        cleanButton = (ImageView) findViewById(R.id.iv_clean_input);
        cleanButton.setOnClickListener(this);

        userTab = (LinearLayout) findViewById(R.id.ll_user);
        codeTab = (LinearLayout) findViewById(R.id.ll_code);
        userIcon = (ImageView) findViewById(R.id.iv_usr_icon);
        codeIcon = (ImageView) findViewById(R.id.iv_code_icon);
        usernameLayout = (RelativeLayout) findViewById(R.id.rl_username);
        codeLayout = (LinearLayout) findViewById(R.id.ll_verifyCode_bg);

        getCodeButton = (TextView) findViewById(R.id.buttonGetCode);
        getCodeButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.buttonLogin);
        loginButton.setOnClickListener(this);
        normalLoginButton = (TextView) findViewById(R.id.buttonNormalLogin);
        normalLoginButton.setOnClickListener(this);

        // Notices go into the view with the platform hint id; every NoticeTool.show call in this
        // class targets it.
        noticeView = (TextView) findViewById(android.R.id.hint);

        // Any edit to the phone hides an open notice, and the clear button shows only while the
        // field has text.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (noticeView.getVisibility() == View.VISIBLE) {
                    noticeView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                if (TextUtils.isEmpty(temp)) {
                    cleanButton.setVisibility(View.GONE);
                } else {
                    cleanButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Edits to the code field only hide an open notice.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (noticeView.getVisibility() == View.VISIBLE) {
                    noticeView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
            }
        });
    }

    /**
     * Receives the sendCode reply as [info, tag]. It acts only when there are exactly two args and
     * tag is "tag". It parses info as JSON, shows its "entry" text, then greys out the get-code
     * button and starts the countdown. Malformed JSON is only printed, and the button stays
     * usable.
     */
    @Override
    public void callBack(Object... args) {
        if (args.length == 2) {
            String tag = args[1].toString().trim();
            String info = args[0].toString().trim();
            if ("tag".equals(tag)) {
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        if (jsonObject != null && !jsonObject.isNull("entry")) {
                            String temp = jsonObject.optString("entry");
                            NoticeTool.show(FastLoginActivity.this, noticeView, temp,
                                    NoticeTool.NoticeType.CORRECT);
                            if (countDownTimer != null) {
                                getCodeButton.setClickable(false);
                                getCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
                                countDownTimer.start();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles the login reply. The response is turned into a string and parsed again, then the
     * "entry" string is parsed once more as the user object. Each user field is copied only when
     * its key is present and not null. A reply without "entry" does nothing and shows no notice.
     */
    private ResponseHandler loginCallback = new ResponseHandler() {
        @Override
        public void onSuccess(JSONObject response) {
            String temp = response.toString().trim();
            if (!TextUtils.isEmpty(temp)) {
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    if (jsonObject != null && !jsonObject.isNull("entry")) {
                        String entry = jsonObject.optString("entry");
                        JSONObject userObj = new JSONObject(entry);
                        if (userObj != null) {
                            final UserBean user = UserBean.getInstance();
                            if (!userObj.isNull("uid")) {
                                user.setUid(userObj.optString("uid"));
                            }
                            if (!userObj.isNull("token")) {
                                user.setToken(userObj.optString("token"));
                            }
                            if (!userObj.isNull("username")) {
                                user.setUserName(userObj.optString("username"));
                            }
                            if (!userObj.isNull("mobile")) {
                                temp = userObj.optString("mobile");
                                if (!TextUtils.isEmpty(temp)) {
                                    // The mobile value is kept as returned and also stored after
                                    // PhoneCodec.decode; an empty mobile skips both.
                                    user.setEncryptMobile(temp);
                                    temp = PhoneCodec.decode(temp);
                                    user.setMobile(temp);
                                }
                            }
                            if (!userObj.isNull("headurl")) {
                                user.setIcon(userObj.optString("headurl"));
                            }

                            if (user != null) {
                                UserBean.saveOrUpdata(user);
                                UserManager.getInstance().setUser(user);
                            }
                            // The routing runs through postTask rather than inside this parse.
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    handleLoginTag(fromTag, user);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean onFailure(String code, final String message) {
            boolean isHandled = false;
            if (!TextUtils.isEmpty(message)) {
                isHandled = true;
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            if (jsonObject != null && !jsonObject.isNull("msg")) {
                                String temp = jsonObject.optString("msg");
                                NoticeTool.show(FastLoginActivity.this, noticeView,
                                        temp, NoticeTool.NoticeType.ERR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(message)) {
                                NoticeTool.show(FastLoginActivity.this, noticeView,
                                        message, NoticeTool.NoticeType.ERR);
                            }
                        }
                    }
                });
            }
            return isHandled;
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 256 is the NormalLoginActivity launch in onClick. When it comes back with result
        // 0x10 (16), this screen sets 257 and closes, passing the outcome up.
        if (requestCode == 256 && resultCode == 0x00000010) {
            if (!isFinishing()) {
                setResult(257);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first.
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.backButton:
                KeyboardUtils.hideKeyboard(FastLoginActivity.this,
                        getWindow().getDecorView().getWindowToken());
                finish();
                break;
            case R.id.rightButton:
                KeyboardUtils.hideKeyboard(FastLoginActivity.this,
                        getWindow().getDecorView().getWindowToken());
                Intent intent2 = new Intent(FastLoginActivity.this, RegistActivity.class);
                startActivity(intent2);
                break;
            case R.id.buttonNormalLogin:
                KeyboardUtils.hideKeyboard(FastLoginActivity.this,
                        getWindow().getDecorView().getWindowToken());
                Intent intent3 = new Intent(FastLoginActivity.this, NormalLoginActivity.class);
                intent3.putExtra("arg_from", fromTag);
                startActivityForResult(intent3, 256);
                break;
            case R.id.buttonGetCode:
                if (checkPhoneInput()) {
                    // Sends the phone after PhoneCodec.encode with the literal "0"; the reply
                    // comes back through callBack, which starts the countdown.
                    UserApi.sendCode(FastLoginActivity.this,
                            PhoneCodec.encode(phone), "0");
                }
                break;
            case R.id.buttonLogin:
                if (checkLoginInput()) {
                    Map<String, String> maps = new HashMap<String, String>();
                    String temp = PhoneCodec.encode(phone);
                    maps.put("mobile", temp);
                    maps.put("code", verifyCode);
                    // The reply goes to loginCallback. The analytics event below is sent as soon
                    // as the request is made, before any result, and reuses the same encoded phone
                    // as "tel".
                    UserApi.login(FastLoginActivity.this, noticeView, maps, loginCallback);

                    KeyboardUtils.hideKeyboard(FastLoginActivity.this, loginButton.getWindowToken());

                    maps = new HashMap<String, String>();
                    maps.put("tel", temp);
                    maps.put("type", "手机号");
                    // log_trigger is derived from the fromTag and dataGather extras read in init.
                    String value = TagTitle.getTagTitle(fromTag, dataGather);
                    maps.put("log_trigger", value);
                    AnalyticsEvents.trackUserLogin(FastLoginActivity.this, maps);
                }
                break;
            case R.id.iv_clean_input:
                if (phoneInput != null) {
                    phoneInput.setText("");
                    // Requesting focus fires onFocusChange when focus moves to the phone field,
                    // and that selects the phone tab.
                    phoneInput.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs for 60 s with about one tick per second, and is started by callBack. It is created as
     * the instance is built, so it exists before any reply arrives.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 999) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 59,400 ms shows 59s.
            int time = (int) (millisUntilFinished / 1000);
            getCodeButton.setClickable(false);
            getCodeButton.setText("剩余 " + time + "s");
        }

        @Override
        public void onFinish() {
            // Only when the countdown ends does the button become clickable again and offer a
            // resend.
            getCodeButton.setTextColor(Color.parseColor("#FF5310"));
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back here and UserBean already reports a login, this screen closes.
        if (!isFinishing() && UserBean.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
