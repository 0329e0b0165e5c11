/*
 * Phone-and-SMS-code login dialog. Arguments read in onCreate set the title, button label,
 * cancelability, request code, analytics source and frame style, and onCreateView wires the
 * controls. The code button validates the phone, sends it encoded with PhoneCodec through
 * UserApi.requestCode, and sendCodeCallback shows the server message and starts a 60-second
 * lockout. The login button validates phone and code, calls UserApi.login and records an analytics
 * event. loginCallback fills the UserBean singleton, saves it, registers it with UserManager and
 * reports through finishWithResult.
 */
package com.ralsanex.calculator.mine.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.mine.util.UserManager;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConciseLoginFragment extends DialogFragment {

    private EditText phoneInput, codeInput;
    private TextView getCodeButton;
    private LinearLayout closeLayout;
    private TextView noticeView;
    private TextView loginButton;
    private AlertDialog loginDialog;

    /**
     * Filled by checkPhone and checkPhoneAndCode and read by the click handlers right after, so
     * validation must run before these are used.
     */
    private String phone;
    private String code;

    //默认启动参数
    private String title = "";
    private String buttonName = "";
    private String fromTag = "";
    /**
     * When false, outside touches don't dismiss the dialog. Close and back then finish the host
     * activity when no mobile is stored, and close also does so when no user is logged in.
     */
    private boolean cancelable = true;
    /**
     * Handed to a LoginResultListener host; it stays -1 unless the arguments supply
     * dialog_request_code.
     */
    private int requestCode = -1;
    private String dataGather = "";
    private int style = 1;

    /**
     * Sixty-second lockout after a code is sent, ticking every 999 ms. Each tick floors the
     * remaining time to whole seconds: 42,700 ms becomes 42 and the label 剩余 42s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 999) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            getCodeButton.setClickable(false);
            getCodeButton.setText("剩余 " + seconds + "s");
        }

        @Override
        public void onFinish() {

            // At the end the button turns orange again, reads 重新获取 and accepts clicks.
            getCodeButton.setTextColor(Color.parseColor("#FF5310"));
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
        }
    };


    /**
     * Handles the code request. The response is reparsed from its string form, and when it has an
     * entry, that text is shown as a success notice; the countdown then starts with the button
     * greyed and disabled.
     */
    private ResponseHandler sendCodeCallback = new ResponseHandler() {
        @Override
        public void onSuccess(JSONObject content) {
            final String text = content.toString().trim();
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            JSONObject ob = new JSONObject(text);
                            if (null != ob && !ob.isNull("entry")) {
                                String msg = ob.optString("entry");
                                NoticeTool.show(getActivity(), noticeView, msg, NoticeTool.NoticeType.CORRECT);
                                if (null != countDownTimer) {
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
            });
        }

        @Override
        public boolean onFailure(String error, final String errorMsg) {
            // No failure notice is shown. It returns false, the same value loginCallback returns
            // when it has no message.
            return false;
        }

        @Override
        public void onFinish() {
        }
    };


    /**
     * Handles login. entry holds the user as a JSON string that is parsed a second time, and only
     * fields that are present and non-null overwrite the UserBean singleton.
     */
    private ResponseHandler loginCallback = new ResponseHandler() {
        @Override
        public void onSuccess(JSONObject content) {

            final String text = content.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                try {
                    JSONObject ob = new JSONObject(text);
                    if (null != ob && !ob.isNull("entry")) {
                        String obj = ob.optString("entry");
                        JSONObject userObj = new JSONObject(obj);
                        if (userObj != null) {
                            UserBean bean = UserBean.getInstance();
                            if (!userObj.isNull("uid")) {
                                bean.setUid(userObj.optString("uid"));
                            }
                            if (!userObj.isNull("token")) {
                                bean.setToken(userObj.optString("token"));
                            }
                            if (!userObj.isNull("username")) {
                                bean.setUserName(userObj.optString("username"));
                            }
                            if (!userObj.isNull("mobile")) {
                                // The server's mobile is kept in its encoded form, and its
                                // PhoneCodec decoding becomes the plain mobile. An empty value
                                // leaves both unchanged.
                                String mobile = userObj.optString("mobile");
                                if (!TextUtils.isEmpty(mobile)) {
                                    bean.setEncryptMobile(mobile);
                                    bean.setMobile(PhoneCodec.decode(mobile));
                                }
                            }

                            if (!userObj.isNull("headurl")) {
                                bean.setIcon(userObj.optString("headurl"));
                            }

                            if (bean != null) {
                                // The user is saved and set on UserManager before finishWithResult
                                // is posted, so both are done before the result is reported.
                                UserBean.saveOrUpdata(bean);
                                UserManager.getInstance().setUser(bean);
                            }

                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    finishWithResult(Activity.RESULT_OK);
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
        public boolean onFailure(String errorType, final String errorMsg) {
            // A non-empty error body is shown: its msg field if it parses as JSON, otherwise the
            // raw text. It returns true in that case and false for an empty body.
            if (!TextUtils.isEmpty(errorMsg)) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject ob = new JSONObject(errorMsg);
                            if (null != ob && !ob.isNull("msg")) {
                                String msg = ob.optString("msg");
                                NoticeTool.show(getActivity(), noticeView, msg, NoticeTool.NoticeType.ERR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                NoticeTool.show(getActivity(), noticeView, errorMsg, NoticeTool.NoticeType.ERR);
                            }
                        }
                    }
                });
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onFinish() {

        }

    };

    /**
     * Picks the analytics trigger label: a non-empty dataGather wins, otherwise a known source tag
     * is mapped to a label. For example, (tag_from_collect, empty) gives 我的收藏, (tag_from_collect,
     * x) gives x, and an unknown tag with an empty dataGather gives an empty string.
     */
    public static String resolveFromTag(String fromTag, String dataGather) {

        String tag = "";
        switch (fromTag) {
            case "tag_from_cardholder":
                tag = "我的卡包";
                break;
            case "tag_from_collect":
                tag = "我的收藏";
                break;
            case "tag_from_comment":
                tag = "我的评论";
                break;
            default:
                tag = "";
                break;
        }

        if (TextUtils.isEmpty(dataGather)) {
            dataGather = "";
        }
        dataGather = !TextUtils.isEmpty(dataGather) ? dataGather : tag;

        return dataGather;
    }


    /**
     * Reports first to a target fragment, passing its target request code, the given result code
     * and an empty Intent. Otherwise a host activity implementing LoginResultListener gets
     * requestCode from the arguments, without the result code. The dialog is dismissed in either
     * case.
     */
    private void finishWithResult(int resultCode) {
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
        } else if (getActivity() != null && getActivity() instanceof LoginResultListener) {
            ((LoginResultListener) getActivity()).onResult(requestCode);
        }
        getDialog().dismiss();
    }

    /**
     * Requires the trimmed phone to be exactly 11 characters and shows an error notice otherwise.
     * The trimmed text is left in phone for the caller.
     */
    private boolean checkPhone() {
        boolean result = false;
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            String notice = "请输入手机号";
            NoticeTool.show(getActivity(), noticeView, notice, NoticeTool.NoticeType.ERR);
        } else {
            if (phone.length() != 11) {
                String notice = getResources().getString(R.string.p_center_phone_notice);
                NoticeTool.show(getActivity(), noticeView, notice, NoticeTool.NoticeType.ERR);
            } else {
                result = true;
            }
        }
        return result;
    }


    /**
     * Makes the same phone checks as checkPhone, then requires a non-empty trimmed code, which is
     * stored in code. The code is read only once the phone passes.
     */
    private boolean checkPhoneAndCode() {
        boolean result = false;
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            String notice = "请输入手机号";
            NoticeTool.show(getActivity(), noticeView, notice, NoticeTool.NoticeType.ERR);
        } else {
            if (phone.length() != 11) {
                String notice = getResources().getString(R.string.p_center_phone_notice);
                NoticeTool.show(getActivity(), noticeView, notice, NoticeTool.NoticeType.ERR);
            } else {
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    String notice = "请输入验证码";
                    NoticeTool.show(getActivity(), noticeView, notice, NoticeTool.NoticeType.ERR);
                } else {
                    result = true;
                }
            }
        }

        return result;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动参数
        Bundle bundle = getArguments();
        // Missing arguments keep the field defaults above. The exception is buttonName, which
        // becomes 登录 only when a bundle is present but lacks arg_button_name.
        if (null != bundle) {
            title = bundle.getString("arg_title", "");
            buttonName = bundle.getString("arg_button_name", "登录");
            fromTag = bundle.getString("arg_from", "");
            cancelable = bundle.getBoolean("dialog_cancel", true);
            requestCode = bundle.getInt("dialog_request_code", -1);
            dataGather = bundle.getString("arg_data_gather", "");  //数据采集字段
            style = bundle.getInt("arg_style", 1);//控制登录样式
        }
        // Style 1 drops the dialog title and style 2 drops the whole frame; any other value keeps
        // the default DialogFragment style.
        switch (style) {
            case 1:
                setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                break;
            case 2:
                setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View root = getActivity().getLayoutInflater().inflate(R.layout.activity_concise_login, null);
        closeLayout = (LinearLayout) root.findViewById(R.id.ll_colse);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(getActivity(), closeLayout.getWindowToken());
                // A cancelable dialog just closes. Otherwise the host activity is finished when no
                // user is logged in or when the logged-in user has no mobile; a logged-in user
                // with a mobile gets no action.
                if (cancelable) {
                    getDialog().dismiss();
                } else {
                    if (UserBean.getInstance().isLogin()) {
                        if (TextUtils.isEmpty(UserBean.getInstance().getMobile())){
                            getActivity().finish();
                        }
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });

        TextView titleView = (TextView) root.findViewById(R.id.dialogTitle);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        getCodeButton = (TextView) root.findViewById(R.id.buttonGetCode);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPhone()) {
                    // The phone is sent encoded with PhoneCodec, with "0" as the third argument,
                    // and sendCodeCallback handles the reply.
                    String encodePhone = PhoneCodec.encode(phone);
                    UserApi.requestCode(getActivity(), encodePhone, "0", sendCodeCallback);
                }
            }
        });

        noticeView = (TextView) root.findViewById(android.R.id.hint);
        loginButton = (TextView) root.findViewById(R.id.buttonLogin);
        loginButton.setText(buttonName);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserBean.getInstance().isLogin()) {
                    loginDialog.dismiss();
                } else {
                    getActivity().finish();
                }
            }
        });

        /**
         * 登录提交.
         */
        loginButton = (TextView) root.findViewById(R.id.buttonLogin);
        // A view holds one click listener, so this replaces the one set above and is the handler
        // that runs on login taps.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhoneAndCode()) {
                    KeyboardUtils.hideKeyboard(getActivity(), loginButton.getWindowToken());
                    Map<String, String> params = new HashMap<String, String>();
                    // The same encoded phone goes into both the login request and the analytics
                    // event.
                    String check_phone = PhoneCodec.encode(phone);
                    params.put("mobile", check_phone);
                    params.put("code", code);

                    UserApi.login(getActivity(), noticeView, params, loginCallback);
                    //统计.
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("tel", check_phone);
                    eventMap.put("type", "手机号");
                    eventMap.put("log_trigger", resolveFromTag(fromTag, dataGather));
                    AnalyticsEvents.trackUserLogin(getActivity(), eventMap);
                }
            }
        });

        phoneInput = (EditText) root.findViewById(R.id.et_phone);
        codeInput = (EditText) root.findViewById(R.id.et_verifycode);
        // Outside touches dismiss the dialog only when it is cancelable.
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Releasing back on a non-cancelable dialog finishes the host activity if no
                // mobile is stored. Returning false leaves the dialog's own back handling in
                // place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    if (!cancelable) {
                        if (TextUtils.isEmpty(UserBean.getInstance().getMobile())){
                            getActivity().finish();
                        }
                    }
                }
                return false;
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to getCodeButton after the fragment is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * 登录结果监听.
     */
    public interface LoginResultListener {
        /**
         * Called on a host activity with the requestCode argument after a successful login, when
         * no target fragment is set.
         */
        void onResult(int requestCode);
    }
}
