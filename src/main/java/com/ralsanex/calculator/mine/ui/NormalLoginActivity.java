/*
 * Runs a password login screen where the user enters a phone number, a password and, when the
 * server asks for it, an image captcha. init binds the views and builds loginCallback, focus
 * changes restyle the three input rows through selectTab, and a login click validates the fields,
 * encodes them with PhoneCodec and sends them through UserApi.login. A successful reply fills the
 * UserBean singleton, saves it and routes onward by fromTag in onLoginSuccess. A failure reply may
 * carry a captcha code, which shows the captcha row so that later logins must send client_code.
 * The validators write username, password and verifyCode, and onClick reads them right after.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Intent;
import android.graphics.Color;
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
import com.ralsanex.calculator.view.SecurityCodeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as focus listener for the three inputs and as click listener for the buttons; the
 * UserApi.Callback method callBack has an empty body.
 */
public class NormalLoginActivity extends BaseActivity implements View.OnFocusChangeListener,UserApi.Callback<Object>{

    /**
     * Passed with fromTag to TagTitle.getTagTitle for the analytics log_trigger value; it is never
     * reassigned here, so it stays "".
     */
    private String logTrigger = "";
    /**
     * Compared against 5 in selectTab: when it is above 5, the captcha row is shown and styled on
     * every focus change.
     */
    private int loginFailCount = 0;
    private LinearLayout userLayout;
    private LinearLayout pwdLayout;
    private LinearLayout codeLayout;
    private RelativeLayout usernameContainer;
    private RelativeLayout pwdContainer;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private ImageView userIcon;
    private ImageView pwdIcon;
    private ImageView codeIcon;
    private TextView noticeView;
    private TextView loginButton;
    private LinearLayout verifyCodeBg;
    private LinearLayout verifyCodeLayout;
    private SecurityCodeView securityCodeView;
    /**
     * Captcha text the user typed, read in validateLoginInput only when that check is asked for.
     */
    private String verifyCode;
    private String username;
    private String password;
    /**
     * Captcha value from the server, set either by a failed login's attr.clientCode or by a
     * captcha refresh's entry; the typed code is compared against it without regard to case.
     */
    private String serverVerifyCode;
    /**
     * Pixel padding values computed once in init and reapplied to the three rows after each
     * background change in selectTab.
     */
    private int verticalPadding;
    private int horizontalPadding;
    /**
     * Caller tag from the "arg_from" extra; it selects the post-login route and feeds analytics,
     * and stays "" when the extra is missing.
     */
    private String fromTag = "";
    /**
     * Shared handler for every login request sent from onClick, built once in init so both the
     * captcha and the plain path report through it.
     */
    private ResponseHandler loginCallback;
    private ImageView clearUsernameButton;
    private ImageView clearPwdButton;

    @Override
    protected void init() {
        StatusBarUtil.setStatusBarColor(NormalLoginActivity.this, getResources().getColor(R.color.light_blue));
        Intent intent = getIntent();
        // Without the extra, fromTag keeps "", which matches no case in onLoginSuccess and so
        // falls to its default route.
        if (intent != null && intent.hasExtra("arg_from")){
            fromTag = intent.getStringExtra("arg_from");
        }
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these convert 15dp and 12dp into pixels for
        // the current density; at density 2.0 they give 30 and 24.
        this.verticalPadding = (int) TypedValue.applyDimension(1, 15.0f, getResources().getDisplayMetrics());
        this.horizontalPadding = (int) TypedValue.applyDimension(1, 12.0f, getResources().getDisplayMetrics());
        TextView viewById = (TextView) findViewById(R.id.tv_title);
        viewById.setText("普通登录");
        TextView _TextView = (TextView) findViewById(R.id.rightButton);
        // The right title button doubles as the entry to registration, handled in onClick.
        _TextView.setOnClickListener(this);
        _TextView.setText("注册");
        _TextView.setTextColor(Color.parseColor("#3C6598"));
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(this);
        ((TextView) findViewById(R.id.fastLogin)).setOnClickListener(this);
        ((TextView) findViewById(R.id.forgetPWD)).setOnClickListener(this);
        usernameEdit = (EditText)findViewById(R.id.et_username);
        passwordEdit = (EditText)findViewById(R.id.et_pwd);
        verifyCodeEdit = (EditText)findViewById(R.id.et_verifycode);
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        verifyCodeEdit.setOnFocusChangeListener(this);
        userLayout = (LinearLayout) findViewById(R.id.ll_user);
        pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        userIcon = (ImageView) findViewById(R.id.iv_usr_icon);
        pwdIcon = (ImageView) findViewById(R.id.iv_pwd_icon);
        codeIcon = (ImageView) findViewById(R.id.iv_code_icon);
        usernameContainer = (RelativeLayout) findViewById(R.id.rl_username);
        pwdContainer = (RelativeLayout) findViewById(R.id.rl_pwd);
        verifyCodeBg = (LinearLayout) findViewById(R.id.ll_verifyCode_bg);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verifyCode_layout);
        // The notice area uses the framework id android.R.id.hint rather than an app id, so the
        // layout must declare it that way.
        noticeView = (TextView) findViewById(android.R.id.hint);
        loginButton = (TextView) findViewById(R.id.buttonLogin);
        loginButton.setOnClickListener(this);
        securityCodeView = (SecurityCodeView)findViewById(R.id.securityCode);
        securityCodeView.setOnClickListener(this);
        clearPwdButton = (ImageView) findViewById(R.id.iv_clean_pwd);
        clearPwdButton.setOnClickListener(this);
        clearUsernameButton = (ImageView) findViewById(R.id.iv_clean_usrname);
        clearUsernameButton.setOnClickListener(this);
        // Shows the username clear button only while the field has text; INVISIBLE keeps its space
        // in the layout.
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    clearUsernameButton.setVisibility(View.INVISIBLE);
                }else{
                    clearUsernameButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same idea for the password clear button, but GONE removes it from the layout when the
        // field is empty.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    clearPwdButton.setVisibility(View.GONE);
                }else{
                    clearPwdButton.setVisibility(View.VISIBLE);
                }
            }
        });

        loginCallback = new ResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The response is serialized and parsed again, then "entry" is read as a string
                // and parsed a second time, so the server must send entry as JSON (object or
                // string) that forms an object.
                String jsonStr = response.toString().trim();
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject jObject = new JSONObject(jsonStr);
                        if (jObject != null && !jObject.isNull("entry")) {
                            String entry = jObject.optString("entry");
                            JSONObject jobj = new JSONObject(entry);
                            if (jobj != null) {
                                // Fields are copied onto the shared UserBean singleton only when
                                // present and non-null, so values absent from this reply keep what
                                // the singleton already held.
                                final UserBean user = UserBean.getInstance();
                                if (!jobj.isNull("uid")) {
                                    user.setUid(jobj.optString("uid"));
                                }
                                if (!jobj.isNull("token")) {
                                    user.setToken(jobj.optString("token"));
                                }
                                if (!jobj.isNull("username")) {
                                    user.setUserName(jobj.optString("username"));
                                }
                                if (!jobj.isNull("mobile")) {
                                    String mobile = jobj.optString("mobile");
                                    // The mobile arrives encoded; the encoded form is kept as is
                                    // and a PhoneCodec-decoded copy is stored as the plain mobile.
                                    user.setEncryptMobile(mobile);
                                    user.setMobile(PhoneCodec.decode(mobile));
                                }
                                if (!jobj.isNull("headurl")) {
                                    user.setIcon(jobj.optString("headurl"));
                                }
                                if (user != null) {
                                    //更新个人信息
                                    UserBean.saveOrUpdata(user);
                                    UserManager.getInstance().setUser(user);
                                }
                                // Notice and navigation go through postTask instead of running
                                // directly in the network callback.
                                postTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        NoticeTool.show(NormalLoginActivity.this, noticeView, "登录成功", NoticeTool.NoticeType.CORRECT);
                                        onLoginSuccess(fromTag, user);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed; no notice is shown and the screen
                        // stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onFailure(final String code, final String message) {
                if (!TextUtils.isEmpty(message)){
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The failure message is expected to be JSON with an optional
                                // "msg" for display and an optional "attr" object.
                                JSONObject jobj = new JSONObject(message);
                                if (jobj != null && !jobj.isNull("msg")){
                                    String msg = jobj.optString("msg");
                                    NoticeTool.show(NormalLoginActivity.this, noticeView, msg, NoticeTool.NoticeType.ERR);
                                }
                                if (jobj != null && !jobj.isNull("attr")){
                                    Object object = jobj.opt("attr");
                                    if (object != null && object instanceof JSONObject){
                                        JSONObject jobject = jobj.optJSONObject("attr");
                                        // A clientCode in attr means the server now requires a
                                        // captcha: it becomes serverVerifyCode, the captcha row is
                                        // revealed and the code view redraws, which switches the
                                        // next login click to the captcha path.
                                        if (!jobject.isNull("clientCode")){
                                            serverVerifyCode = jobject.optString("clientCode");
                                            verifyCodeLayout.setVisibility(View.VISIBLE);
                                            securityCodeView.setVerifyCode(serverVerifyCode);
                                            securityCodeView.refresh();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // When the message is not JSON, the raw text itself is shown as
                                // the error.
                                if (!TextUtils.isEmpty(message)){
                                    NoticeTool.show(NormalLoginActivity.this, noticeView, message, NoticeTool.NoticeType.ERR);
                                }
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_normal_login;
    }

    /**
     * Highlights one input row: 1 username, 2 password, 3 captcha. It first hides the notice and
     * resets all three icons to their normal images, then sets the chosen row's selected
     * background and gives its neighbors the matching border drawables.
     */
    private void selectTab(int i) {
        noticeView.setVisibility(View.GONE);
        pwdIcon.setImageResource(R.mipmap.mine_pwd_icon_n);
        userIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_name);
        codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_normal_code);
        if (loginFailCount> 5){//显示验证码功能，如果以前输入错误的时候
            verifyCodeLayout.setVisibility(View.VISIBLE);
        }

        switch (i) {//设置当前选中的item
            case 1:
                userLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                userIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_name);
                usernameContainer.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                // With the captcha row visible, the password row sits in the middle, so it gets
                // the center-style drawables and the captcha row takes the bottom ones.
                if(loginFailCount> 5){//显示验证码功能，如果以前输入错误的时候
                    pwdLayout.setBackgroundResource(R.drawable.mine_c_lb);
                    pwdContainer.setBackgroundResource(R.drawable.mine_c_rb);
                    verifyCodeBg.setBackgroundResource(R.drawable.mine_rb);
                    codeLayout.setBackgroundResource(R.drawable.mine_lb);
                }else{
                    pwdLayout.setBackgroundResource(R.drawable.mine_lb);
                    pwdContainer.setBackgroundResource(R.drawable.mine_rb);
                }
                break;
            case 2:
                pwdLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                pwdIcon.setImageResource(R.mipmap.mine_pwd_icon_p);
                pwdContainer.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                userLayout.setBackgroundResource(R.drawable.mine_lt);
                usernameContainer.setBackgroundResource(R.drawable.mine_rt);
                verifyCodeBg.setBackgroundResource(R.drawable.mine_rb);
                codeLayout.setBackgroundResource(R.drawable.mine_lb);
                break;
            case 3:
                codeLayout.setBackgroundResource(R.drawable.shape_login_selected_bgl);
                codeIcon.setImageResource(R.mipmap.ic_enroll_look_left_select_code);
                verifyCodeBg.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
                userLayout.setBackgroundResource(R.drawable.mine_lt);
                usernameContainer.setBackgroundResource(R.drawable.mine_rt);
                pwdLayout.setBackgroundResource(R.drawable.mine_lt);
                pwdContainer.setBackgroundResource(R.drawable.mine_rt);
                break;
        }
        // Setting a background resource can replace a view's padding with the drawable's own, so
        // the computed padding is put back after every restyle.
        userLayout.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
        pwdLayout.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
        codeLayout.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
    }

    /**
     * 登录成功后的跳转操作
     */
    private void onLoginSuccess(String fromTag,UserBean user) {
            int code = -1;
            switch (fromTag){
                case "tag_from_collect":
                    code = 0;break;
                case "tag_from_comment":
                    code = 1;break;
                case "tag_from_cardholder":
                    code = 2;break;
                case "tag_from_third_part":
                    code = 3;break;
                case "tag_from_car_home":
                    code = 4;break;
                case "tag_from_webView":
                    code = 5;break;
                case "tag_from_search_house":
                    code = 6;break;
            }
            // Routes 0, 2 and 6 set no result and just finish; 3 and 4 open another screen before
            // finishing.
            switch (code){
                case 0://收藏
                    break;
                case 1://评论
                    setResult(16);
                    break;
                case 2://信息卡
                    break;
                case 3://第三方跳转过来的
                    startActivity(new Intent(NormalLoginActivity.this, MainActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(NormalLoginActivity.this,LookFindHouseActivity.class));
                    break;
                case 5:
                    setResult(16);
                    break;
                case 6:
                    break;
                default:
                    setResult(16);
                    NoticeTool.show(NormalLoginActivity.this, noticeView, "登录成功", NoticeTool.NoticeType.CORRECT);
                    finishDelayed(800);
                    return;
            }
        finish();
    }

    @Override
    public void callBack(Object... objects) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus restyles; losing focus is ignored, since the next field to gain focus
        // will restyle all rows anyway.
        if (b){
            switch(view.getId()){
                case R.id.et_username:
                    selectTab(1);//选中item1
                    break;
                case R.id.et_pwd:
                    selectTab(2);//选中item2
                    break;
                case R.id.et_verifycode:
                    selectTab(3);//选中item3
                    break;
                case R.id.rightButton:
                    startActivity(new Intent(this,RegistActivity.class));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 256 that returns 16 means login already
        // happened there, so this screen passes 16 back to its own caller and closes.
        if (requestCode == 256 && resultCode == 16){
            if (!isFinishing()){
                setResult(16);
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen while the singleton already reports a login, for example
        // after registering, closes it at once.
        if (!isFinishing() && UserBean.getInstance().isLogin()){//立即关闭
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, then the ids handled here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                startActivity(new Intent(this,RegistActivity.class));
                break;
            case R.id.fastLogin:
                // Normal login is reached from the fast login screen, so closing returns there.
                finish();//关闭界面，跳回到快速登陆界面
                break;
            case R.id.forgetPWD://跳转到重置密码界面
                Intent intent1 = new Intent(this, EditActivity.class);
                intent1.putExtra("arg_title", "找回密码");
                intent1.putExtra("arg_type", "arg_type_find_pwd");
                startActivity(intent1);
                break;
            case R.id.buttonLogin:
                // A visible captcha row selects the captcha path: the typed code is checked
                // against serverVerifyCode, and the request carries client_code.
                if (verifyCodeLayout.getVisibility() == View.VISIBLE){//需要图形验证码
                    if (validateLoginInput(true)){
                        // If no server captcha is known, validation can pass but no request is
                        // sent and no notice explains it.
                        if (!TextUtils.isEmpty(serverVerifyCode)){
                            Map<String,String> params = new HashMap<>();
                            // The phone number and password are both encoded with PhoneCodec
                            // before sending; the same encoded number is reused as the analytics
                            // "tel" value.
                            String encodeUsr = PhoneCodec.encode(username);
                            params.put("mobile",encodeUsr);
                            params.put("password",PhoneCodec.encode(password));
                            params.put("client_code",verifyCode);
                            UserApi.login(NormalLoginActivity.this,noticeView,params,loginCallback);
                            // The keyboard is hidden after the request starts so the notice area
                            // stays visible.
                            KeyboardUtils.hideKeyboard(this, loginButton.getWindowToken());
                            Map<String,String> maps = new HashMap<>();
                            maps.put("tel",encodeUsr);
                            maps.put("type","手机号");
                            maps.put("log_trigger", TagTitle.getTagTitle(fromTag,logTrigger));
                            AnalyticsEvents.trackUserLogin(NormalLoginActivity.this, maps);
                        }
                    }
                }else{
                    // Without the captcha row, only the username and password need to be
                    // non-empty, and no client_code is sent.
                    if (validateLoginInput(false)){
                        Map<String,String> params = new HashMap<>();
                        String encodeUsr = PhoneCodec.encode(username);
                        params.put("mobile",encodeUsr);
                        params.put("password",PhoneCodec.encode(password));
                        UserApi.login(NormalLoginActivity.this,noticeView,params,loginCallback);
                        KeyboardUtils.hideKeyboard(this, loginButton.getWindowToken());
                        Map<String,String> maps = new HashMap<>();
                        maps.put("tel",encodeUsr);
                        maps.put("type","手机号");
                        maps.put("log_trigger", TagTitle.getTagTitle(fromTag,logTrigger));
                        AnalyticsEvents.trackUserLogin(NormalLoginActivity.this, maps);
                    }
                }
                break;
            case R.id.securityCode:
                // Refreshing the captcha needs an 11-character number first, since the request is
                // made for that encoded mobile.
                if (validatePhoneInput()){
                    final String encodeMobile = TextUtils.isEmpty(username)?"":PhoneCodec.encode(username);
                    UserApi.refreshImageCode(this, encodeMobile, new ResponseHandler() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(final JSONObject response) {
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    String jsonStr = response.toString().trim();
                                    if (!TextUtils.isEmpty(jsonStr)) {
                                        try {
                                            JSONObject jObject = new JSONObject(jsonStr);
                                            if (jObject != null && !jObject.isNull("entry")) {
                                                // The refresh reply's "entry" string becomes the new
                                                // server captcha; an empty value leaves the view
                                                // unchanged, though serverVerifyCode is still
                                                // overwritten.
                                                serverVerifyCode = jObject.optString("entry");
                                                if(!TextUtils.isEmpty(serverVerifyCode)){
                                                    securityCodeView.setVerifyCode(serverVerifyCode);
                                                    securityCodeView.refresh();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public boolean onFailure(String code, String message) {
                            // Refresh failures return false and show nothing here.
                            return false;
                        }
                    });
                }
                break;
            case R.id.iv_clean_usrname:
                // Clearing the text also triggers the watcher, which hides this button, and focus
                // moves back to the field, which restyles its row.
                usernameEdit.setText("");
                usernameEdit.requestFocus();
                break;
            case R.id.iv_clean_pwd:
                passwordEdit.setText("");
                passwordEdit.requestFocus();
                break;
        }
    }

    /**
     * 验证输入框中的信息是否合格 :
     * 1.用户名不能为空 2.密码不能为空
     * @param b：是否需要检测验证码
     */
    private boolean validateLoginInput(boolean b) {
        boolean dismiss = false;
        // The password is read only after the username passes, so a failed username check leaves
        // password at its earlier value.
        username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            NoticeTool.show(this, noticeView, "请输入账号", NoticeTool.NoticeType.ERR);
        } else {
            password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                NoticeTool.show(this, noticeView, "请输入密码", NoticeTool.NoticeType.ERR);
            } else {
                if (b){
                    verifyCode = verifyCodeEdit.getText().toString().trim();
                    if (verifyCodeLayout.getVisibility() == View.VISIBLE){
                        if (TextUtils.isEmpty(verifyCode)) {
                            NoticeTool.show(this, noticeView, "请输入验证码", NoticeTool.NoticeType.ERR);
                            return dismiss;
                        }
                        if(!TextUtils.isEmpty(serverVerifyCode)){
                            if (!verifyCode.equalsIgnoreCase(serverVerifyCode)) {
                                NoticeTool.show(this, noticeView, "验证码错误", NoticeTool.NoticeType.ERR);
                                return dismiss;
                            }
                        }
                    }
                }
                dismiss = true;
            }
        }
        return dismiss;
    }

    /**
     * 验证用的注册手机号是否合格
     */
    private boolean validatePhoneInput() {
        boolean dismiss = false;
        username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            NoticeTool.show(this, noticeView, "请输入手机号", NoticeTool.NoticeType.ERR);
        } else {
            // Only the length is checked, not whether every character is a digit.
            if (username.length() != 11) {
                NoticeTool.show(this, noticeView, getResources().getString(R.string.p_center_phone_notice), NoticeTool.NoticeType.ERR);
            } else {
                dismiss = true;
            }
        }
        return dismiss;
    }
}
