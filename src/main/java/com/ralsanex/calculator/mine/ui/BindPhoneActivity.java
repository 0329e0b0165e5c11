/*
 * Lets a user who signed in through WeChat, Weibo or QQ, as given by "arg_source", bind a phone
 * number to the account. Requesting a code calls UserApi.bindCode. When callBack receives a
 * "bindCode" answer, it shows the server message and starts a 60-second countdown on the button.
 * Submitting sends the phone and code through bindNewMobile, and requestCallback copies the
 * returned fields into the shared UserBean and saves it. Focus changes restyle the two input rows
 * through selectTab, and both back and skip start MainActivity.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.view.AlertViewDialog;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the focus listener for both inputs and as the UserApi callback that receives the results
 * tagged by the request.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener, UserApi.Callback<Object> {

    private TextView hintText;
    private TextView getCodeButton;
    private LinearLayout verifyCodeLayout;
    private LinearLayout userLayout;
    private LinearLayout codeLayout;
    private ImageView userIcon;
    private ImageView codeIcon;
    private ImageView cleanButton;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView noticeText;
    private RelativeLayout usernameLayout;

    /**
     * Pixel values converted from 15dp and 12dp in init.
     */
    private int paddingVertical, paddingHorizontal;

    /**
     * Set as a side effect of the validators. requestCallback reads phone again when the server
     * answers.
     */
    private String verifyCode, phone;

    /**
     * Stays empty when no extra is passed. The source switches then match no case, so the notice
     * is blank and skip does nothing.
     */
    private String source = "";

    /**
     * Read once when the activity object is created. requestCallback updates this same instance.
     */
    private UserBean user = UserBean.getInstance();


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.MINE_BIND_PHONE.title;
    }

    /**
     * Left empty; all view setup happens in init.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent.hasExtra("arg_source")) {
            source = intent.getStringExtra("arg_source");
        }
        noticeText = (TextView) findViewById(R.id.tvNotice);
        String safeNotice = "";
        switch (source) {
            case "arg_source_wx":
                // The user name is HTML-escaped before it goes inside the font tag, so
                // Html.fromHtml shows it as text. String.valueOf turns a null name into "null".
                safeNotice = "您的微信账号 <font color = #FF5310 >" + TextUtils.htmlEncode(String.valueOf(user.getUserName())) + "</font> 通过验证";
                break;
            case "arg_source_wb":
                safeNotice = "您的微博账号 <font color = #FF5310 >" + TextUtils.htmlEncode(String.valueOf(user.getUserName())) + "</font> 通过验证";
                break;
            case "arg_source_qq":
                safeNotice = "您的QQ账号 <font color = #FF5310 >" + TextUtils.htmlEncode(String.valueOf(user.getUserName())) + "</font> 通过验证";
                break;


        }
        noticeText.setText(Html.fromHtml(safeNotice));
        // Converts dp to pixels. For example, 15dp at density 2.0 gives 30px.
        paddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15f, getResources().getDisplayMetrics());
        paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12f, getResources().getDisplayMetrics());


        ((TextView) findViewById(R.id.tv_title)).setText("绑定手机号");
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(this);

        TextView skipText = ((TextView) findViewById(R.id.rightButton));
        skipText.setText("跳过");
        skipText.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_username);
        phoneInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    cleanButton.setVisibility(View.GONE);
                } else {
                    cleanButton.setVisibility(View.VISIBLE);
                }
            }
        });
        codeInput = (EditText) findViewById(R.id.et_verifycode);
        codeInput.setOnFocusChangeListener(this);

        userLayout = (LinearLayout) findViewById(R.id.ll_user);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);

        userIcon = (ImageView) findViewById(R.id.iv_usr_icon);
        codeIcon = (ImageView) findViewById(R.id.iv_code_icon);

        usernameLayout = (RelativeLayout) findViewById(R.id.rl_username);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verifyCode_bg);

        // Views use android.R.id.hint; NoticeTool shows its messages in this one.
        hintText = (TextView) findViewById(android.R.id.hint);
        getCodeButton = (TextView) findViewById(R.id.getCode);
        getCodeButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.buttonCommit)).setOnClickListener(this);

        cleanButton = (ImageView) findViewById(R.id.cleanInput);
        cleanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cleanInput:
                phoneInput.setText("");
                phoneInput.requestFocus();
                break;
            case R.id.getCode:
                if (validateGetCode()) {
                    // The phone is sent through PhoneCodec.encode rather than as typed.
                    UserApi.bindCode(this, PhoneCodec.encode(phone), "0");
                }
                break;
            case R.id.buttonCommit:
                if (validateCommit()) {
                    KeyboardUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
                    // The result comes back through requestCallback, not through callBack.
                    UserApi.bindNewMobile(this, PhoneCodec.encode(phone), verifyCode, "1", requestCallback);
                }
                break;
            case R.id.backButton:
                KeyboardUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
                // Back opens MainActivity and also finishes this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.rightButton:
                // Skip acts only for the three social sources, and unlike back it does not finish
                // this activity.
                switch (source) {
                    case "arg_source_wx":
                    case "arg_source_qq":
                    case "arg_source_wb":
                        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
                        startActivity(new Intent(this, MainActivity.class));
                        break;
                }
                break;
        }
    }

    /**
     * Checks that the phone is present and exactly 11 characters after trimming, then that the
     * code is non-empty. Only the length of the phone is checked, so any 11 characters pass. It
     * stores phone and verifyCode for the request and stops at the first failure with an error
     * notice.
     */
    private boolean validateCommit() {

        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(this, hintText, "请输入手机号", NoticeTool.NoticeType.ERR);
            return false;
        }
        if (phone.length() != 11) {
            NoticeTool.show(this, hintText, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            return false;
        }
        verifyCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            NoticeTool.show(this, hintText, "请输入验证码", NoticeTool.NoticeType.ERR);
            return false;
        }


        return true;
    }

    /**
     * Makes the same two phone checks as validateCommit, without the code. An empty phone shows a
     * prompt to get the code first.
     */
    private boolean validateGetCode() {
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NoticeTool.show(this, hintText, "请先获取验证码", NoticeTool.NoticeType.ERR);
            return false;
        }

        if (phone.length() != 11) {
            NoticeTool.show(this, hintText, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            return false;
        }


        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus restyles; losing focus is ignored.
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

    /**
     * Hides the hint, resets both icons to normal, then styles the chosen row and restores the
     * other row's background. Index 2 also marks the phone field correct or wrong by its length,
     * e.g. 10 digits shows the error icon. Any other index leaves both icons normal.
     */
    private void selectTab(int index) {
        hintText.setVisibility(View.GONE);
        userIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_name);
        codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_code);
        switch (index) {
            case 1:
                userIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_name);
                userLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                usernameLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                //恢复验证码框背景
                codeLayout.setBackgroundResource(R.drawable.mine_lb);
                verifyCodeLayout.setBackgroundResource(R.drawable.mine_rb);

                break;
            case 2:
                codeLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                verifyCodeLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_code);
                //恢复用户名背景
                userLayout.setBackgroundResource(R.drawable.mine_lt);
                usernameLayout.setBackgroundResource(R.drawable.mine_rt);

                //根据手机号长度显示校验图标
                String password = phoneInput.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    if (11 == password.length()) {
                        userIcon.setImageResource(R.mipmap.mine_input_correct);
                    } else {
                        userIcon.setImageResource(R.mipmap.mine_input_err);
                    }
                }
                //光标移动到验证码后面
                String code = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Puts the cursor after the existing code.
                    codeInput.setSelection(code.length());
                }
                break;
            default:
                break;
        }
        // Padding is applied again after the backgrounds change, because setBackgroundResource can
        // replace a view's padding with the drawable's own.
        userLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        codeLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

    }

    /*
     * 通过手机号修改用户信息请求回调
     */
    private ResponseHandler requestCallback = new ResponseHandler() {
        @Override
        public void onFinish() {

        }

        @Override
        public boolean onFailure(String code, String message) {
            return false;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The response object is turned into a string and parsed again, so an empty result
            // skips all field copying.
            String result = json.toString().trim();
            if (!TextUtils.isEmpty(result)) {
                try {
                    json = new JSONObject(result);
                    String msg;
                    // When "entry" is present, its "msg" is shown as a success notice, unless the
                    // activity is finishing. Its "data" fields are copied into the user only where
                    // each key is present and not null.
                    if (null != json && !json.isNull("entry")) {
                        JSONObject entry = json.optJSONObject("entry");
                        if (null != entry && !entry.isNull("msg")) {
                            msg = entry.optString("msg");
                            if (!isFinishing() && !TextUtils.isEmpty(msg)) {
                                final String notice = msg;
                                postTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        NoticeTool.show(BindPhoneActivity.this, hintText, notice, NoticeTool.NoticeType.CORRECT);
                                    }
                                });
                            }
                        }
                        if (null != entry && !entry.isNull("data")) {
                            JSONObject data = entry.optJSONObject("data");
                            if (null != data) {
                                if (!data.isNull("uid")) {
                                    user.setUid(data.optString("uid"));
                                }

                                if (!data.isNull("token")) {
                                    user.setToken(data.optString("token"));
                                }

                                if (!data.isNull("username")) {
                                    user.setUserName(data.optString("username"));
                                }

                                if (!data.isNull("mobile")) {
                                    // This server value is overwritten below by the locally
                                    // encoded phone.
                                    user.setEncryptMobile(data.optString("mobile"));
                                }
                                if (!data.isNull("headurl")) {
                                    user.setIcon(data.optString("headurl"));
                                }

                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whatever the response held: the typed phone and its encoding are stored, and
            // the user is saved.
            user.setMobile(phone);
            user.setEncryptMobile(PhoneCodec.encode(phone));
            UserBean.saveOrUpdata(user);


        }
    };
    /**
     * Counts down 60000 ms with about one tick per second. The tick value is truncated to seconds,
     * e.g. 45500 ms shows 45s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 999L) {
        @Override
        public void onTick(long mill) {
            int sec = (int) (mill / 1000);
            // The button stays unclickable on every tick, so no new code can be requested during
            // the countdown.
            getCodeButton.setClickable(false);
            getCodeButton.setText("剩余 " + sec + "s");
        }

        @Override
        public void onFinish() {
            // Restores the orange text that the "bindCode" branch greyed out, and lets the button
            // be clicked again.
            getCodeButton.setTextColor(Color.parseColor("#FF5310"));
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
        }
    };

    @Override
    public void callBack(Object... obj) {
        // A single element is a bare response. With two elements, obj[0] is the response and
        // obj[1] the tag that picks the branch.
        if (obj.length == 1) {
            String response = obj[0].toString().trim();
            JSONObject json;
            if (!TextUtils.isEmpty(response)) {
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (obj.length == 2) {
            String tag = obj[1].toString().trim();
            String response = obj[0].toString().trim();
            if ("bindCode".equals(tag)) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String entry;
                        // The "entry" string is shown as the message, and only then is the
                        // countdown started.
                        if (null != json && !json.isNull("entry")) {
                            entry = json.optString("entry");
                            NoticeTool.show(BindPhoneActivity.this, hintText, entry, NoticeTool.NoticeType.CORRECT);
                            if (null != countDownTimer) {
                                getCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
                                countDownTimer.start();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("checkErr".equals(tag)) {
                // The response becomes the dialog text. "关闭" only dismisses the dialog, while "登录"
                // opens FastLoginActivity.
                AlertViewDialog.AlertViewBuilder builder = new AlertViewDialog.AlertViewBuilder(this);
                builder.setMessage(response).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(BindPhoneActivity.this, FastLoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                AlertViewDialog dialog = builder.create();
                dialog.show();

            } else if ("whetherNew".equals(tag)) {

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update the button once the activity is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        // Back starts MainActivity and returns true, so the default back handling, which would
        // finish this screen, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
