package com.ralsanex.calculator.mine.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.DeviceIds;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

    /**
     * Read once when the class loads. Every token and encrypted mobile sent below is taken from
     * this instance at call time, and uploadAvatar writes the new icon URL into it.
     */
    private static UserBean currentUser = UserBean.getInstance();

    /**
     * 上传用户头像
     */
    public static void uploadAvatar(final Context context, final ImageView pic, String fileData
            , String fileType) {

        // First of two chained requests, which uploads the image. Its onFailure only returns
        // false, so a failed upload ends the chain with no further action.
        EncryptedRequester uploadPicRequester = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject entry) {
                // The entry object is turned into text and parsed again into result. If the text
                // is empty, entry is null, or furl is missing or null, nothing more happens.
                String response = entry.toString().trim();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // result cannot be null here, because the JSONObject constructor either
                        // returns an object or throws JSONException.
                        JSONObject result = new JSONObject(response);
                        if (result != null && !result.isNull("entry")) {
                            JSONObject object = result.optJSONObject("entry");
                            if (object != null && !object.isNull("furl")) {
                                final String avatarUrl = object.optString("furl");
                                // Second request: stores the uploaded URL as the user's headurl
                                // through changeUserInfo, which also adds token and mobile.
                                Map<String, String> params = new HashMap<>();
                                params.put("headurl", avatarUrl);
                                changeUserInfo(context, new ResponseHandler() {
                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuccess(final JSONObject response) {

                                        // On success, the server's entry text is shown as a toast,
                                        // then the image view, currentUser's icon and the stored
                                        // user record are updated with the same URL.
                                        postTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                String responseStr = response.toString().trim();
                                                if (!TextUtils.isEmpty(responseStr)) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseStr);
                                                        if (jsonObject != null && !jsonObject.isNull("entry")) {

                                                            responseStr = jsonObject.optString("entry");

                                                            ToastUtils.getInstance().showToast(context, responseStr);

                                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Runs through runOnUiThread on the Activity cast
                                                                    // from context, so context must be an Activity or
                                                                    // the cast throws ClassCastException.
                                                                    ImageLoaderUtil.displayWithPlaceholder(pic, avatarUrl, R.mipmap.mine_user_def);
                                                                    currentUser.setIcon(avatarUrl);
                                                                    // The icon is set on currentUser before saving, so
                                                                    // the stored record carries the new avatar URL.
                                                                    UserBean.saveOrUpdata(currentUser);
                                                                }
                                                            });
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });


                                    }

                                    @Override
                                    public boolean onFailure(String errorCode, String errorMessage) {
                                        // todo:错误处理
                                        return false;
                                    }
                                }, params);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });
        // fileData and fileType are forwarded unchanged, and base is always sent as "1".
        uploadPicRequester.putParam("file", fileData);
        uploadPicRequester.putParam("base", "1");
        uploadPicRequester.putParam("filetype", fileType);
        uploadPicRequester.postEncrypted("user/upload_pics.json");
    }

    public static void login(Context context, TextView btnLogin, Map<String, String> params,
                             ResponseHandler handler) {

        // The caller's handler receives the login response directly; nothing here stores a token.
        EncryptedRequester loginRequester = new EncryptedRequester(context, handler);
        // A null or empty map adds nothing, and the request still goes out with the three fixed
        // fields below.
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                loginRequester.putParam(key, params.get(key));
            }
        }
        // wmid (empty), city from LejuApplication.defaultCityCode and the device id are added
        // after all of the caller's entries.
        loginRequester.putParam("wmid", "");
        loginRequester.putParam("city", LejuApplication.defaultCityCode);
        loginRequester.putParam("device", DeviceIds.getDeviceId(context));
        loginRequester.postEncrypted("user/login.json");
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param handler
     */
    public static void fetchUserInfo(Context context, ResponseHandler handler) {
        // Needs a logged-in currentUser, because both mobile and token are read from it when the
        // call is made.
        EncryptedRequester fetchUserInfoRequester = new EncryptedRequester(context, handler);
        fetchUserInfoRequester.putParam("mobile", currentUser.getEncryptMobile());
        fetchUserInfoRequester.putParam("token", currentUser.getToken());
        fetchUserInfoRequester.postEncrypted("user/get_userinfo.json");
    }

    /**
     * 更改用户信息
     *
     * @param context
     * @param handler
     * @param params
     */
    public static void changeUserInfo(Context context, ResponseHandler handler, Map<String, String> params) {

        EncryptedRequester changeUserInfoRequester = new EncryptedRequester(context, handler);
        // Generic profile update: every key in params is forwarded, e.g. {"headurl": url} from
        // uploadAvatar. A null or empty map sends only token and mobile.
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                changeUserInfoRequester.putParam(key, params.get(key));
            }
        }

        // token and mobile are added after the caller's keys and always come from currentUser.
        changeUserInfoRequester.putParam("token", currentUser.getToken());
        changeUserInfoRequester.putParam("mobile", currentUser.getEncryptMobile());

        changeUserInfoRequester.postEncrypted("user/change_userinfo.json");
    }



    /**
     * 检测旧手机号
     *
     * @param cxt
     */
    public static void checkOldMobile(final Context cxt, String code) {

        // The result reaches the caller on the main thread only when cxt implements Callback, tagged
        // "canUnbind", or "checkErr" with the error text.
        EncryptedRequester requester = new EncryptedRequester(cxt, new ResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(final JSONObject entry) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (cxt instanceof Callback) {
                            ((Callback) cxt).callBack(entry, "canUnbind");
                        }
                    }
                });
            }

            @Override
            public boolean onFailure(String errorCode, final String errorMessage) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        // A null errorMessage is passed on as an empty string, so the checkErr
                        // callback always receives a String.
                        if (cxt instanceof Callback) {
                            ((Callback) cxt).callBack(errorMessage == null ? "" : errorMessage, "checkErr");
                        }
                    }
                });
                // Returns true after queuing the checkErr callback. Every other handler built in
                // this class returns false from onFailure.
                return true;
            }
        });

        // Sends the current token and the caller's code; no mobile number is included.
        requester.putParam("token", currentUser.getToken());
        requester.putParam("code", code);

        requester.postEncrypted("user/check_oldmobile.json");
    }

    /**
     * 设置密码
     *
     * @param context
     * @param pwdFirst
     */
    public static void setPassword(final Context context, String pwdFirst, ResponseHandler handler) {

        // Only pwdFirst and the current token are sent, with no mobile and no second password
        // entry.
        EncryptedRequester setPasswordRequester = new EncryptedRequester(context, handler);
        setPasswordRequester.putParam("password", pwdFirst);
        setPasswordRequester.putParam("token", currentUser.getToken());
        setPasswordRequester.postEncrypted("user/set_pwd.json");
    }

    /**
     * 发送验证码
     *
     * @param cxt
     * @param codetype
     */
    public static void sendCode(final Context cxt, String phoneNumber, String codetype) {

        // Uses the same endpoint and fields as requestCode, but the result goes only to a Callback
        // context, tagged "tag". Failures are not reported to the caller.
        EncryptedRequester requester = new EncryptedRequester(cxt, new ResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(final JSONObject entry) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (cxt instanceof Callback) {
                            ((Callback) cxt).callBack(entry, "tag");
                        }
                    }
                });
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });

        requester.putParam("mobile", phoneNumber);
        requester.putParam("codetype", codetype);
        requester.putParam("device", DeviceIds.getDeviceId(cxt));

        requester.postEncrypted("user/get_code.json");

    }

    /**
     * 请求验证码
     *
     * @param context
     * @param mobile
     * @param codeType
     */
    public static void requestCode(Context context, String mobile, final String codeType, ResponseHandler handler) {

        // Caller-handled version of sendCode: codeType and mobile are forwarded unchanged, along
        // with the device id.
        EncryptedRequester requestCodeRequester = new EncryptedRequester(context, handler);
        requestCodeRequester.putParam("mobile", mobile);
        requestCodeRequester.putParam("codetype", codeType);
        requestCodeRequester.putParam("device", DeviceIds.getDeviceId(context));
        requestCodeRequester.postEncrypted("user/get_code.json");
    }

    /**
     * 用户注册
     *
     * @param context
     * @param mobile
     * @param pwd
     * @param smsCode
     */
    public static void register(Context context, String mobile, String pwd, String smsCode, ResponseHandler handler) {

        // leid and wmid are sent empty; city comes from LejuApplication.defaultCityCode and device
        // from DeviceIds.
        EncryptedRequester registerRequester = new EncryptedRequester(context, handler);
        registerRequester.putParam("leid", "");
        registerRequester.putParam("wmid", "");
        registerRequester.putParam("mobile", mobile);
        registerRequester.putParam("password", pwd);
        registerRequester.putParam("code", smsCode);
        registerRequester.putParam("device", DeviceIds.getDeviceId(context));
        registerRequester.putParam("city", LejuApplication.defaultCityCode);
        registerRequester.postEncrypted("user/user_reg.json");
    }


    /**
     * 重置密码
     *
     * @param context
     * @param mobile
     * @param imgCode
     * @param pwdFirst
     * @param pwdSecond
     * @param handler
     */
    public static void resetPassword(Context context, String mobile, String imgCode, String pwdFirst, String pwdSecond, ResponseHandler handler) {
        // Both password entries go out as firstpwd and secondpwd, and imgCode is sent in the code
        // field. No token is added, so currentUser is not read.
        EncryptedRequester resetRequester = new EncryptedRequester(context, handler);
        resetRequester.putParam("code", imgCode);
        resetRequester.putParam("mobile", mobile);
        resetRequester.putParam("firstpwd", pwdFirst);
        resetRequester.putParam("secondpwd", pwdSecond);
        resetRequester.postEncrypted("user/find_pwd.json");
    }


    /**
     * 验证码校验
     *
     * @param context
     * @param params
     * @param handler
     */
    public static void checkCode(Context context, Map<String, String> params, ResponseHandler handler) {
        // Forwards params exactly as given; a null or empty map leaves the request with no fields
        // from this method.
        EncryptedRequester checkRequester = new EncryptedRequester(context, handler);
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                checkRequester.putParam(key, params.get(key));
            }
        }
        checkRequester.postEncrypted("user/check_code.json");
    }

    /**
     * 刷新图形码
     *
     * @param context
     * @param phoneNumber
     */
    public static void refreshImageCode(Context context, String phoneNumber, ResponseHandler handler) {
        // Only the mobile number is sent; the new image code arrives in the caller's handler.
        EncryptedRequester refreshCodeRequester = new EncryptedRequester(context, handler);
        refreshCodeRequester.putParam("mobile", phoneNumber);
        refreshCodeRequester.postEncrypted("user/refresh_imgcode.json");
    }

    /**
     * 绑定手机号-发送验证码
     *
     * @param cxt
     * @param phoneNumber
     */
    public static void bindCode(final Context cxt, String phoneNumber, String type) {

        // The result reaches the caller on the main thread only when cxt implements Callback, tagged
        // "bindCode".
        EncryptedRequester requester = new EncryptedRequester(cxt, new ResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(final JSONObject entry) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (cxt instanceof Callback) {
                            ((Callback) cxt).callBack(entry, "bindCode");
                        }
                    }
                });
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });

        // type is sent even when empty, unlike bindNewMobile and checkNewMobile, which leave out
        // an empty type.
        requester.putParam("mobile", phoneNumber);
        requester.putParam("token", currentUser.getToken());
        requester.putParam("type", type);

        requester.postEncrypted("user/bind_code.json");
    }

    /**
     * 修改密码
     *
     * @param context
     * @param oldPwd
     * @param newPwd
     */
    public static void updatePassword(Context context, String oldPwd, String newPwd, ResponseHandler handler) {

        EncryptedRequester modifyPwdRequester = new EncryptedRequester(context, handler);
        // Identifies the user by currentUser's encrypted mobile and token; both passwords are sent
        // as given.
        modifyPwdRequester.putParam("mobile", currentUser.getEncryptMobile());
        modifyPwdRequester.putParam("token", currentUser.getToken());
        modifyPwdRequester.putParam("oldPassword", oldPwd);
        modifyPwdRequester.putParam("newPassword", newPwd);

        modifyPwdRequester.postEncrypted("user/update_pwd.json");
    }

    /**
     * 绑定新手机号
     *
     * @param context
     */
    public static void bindNewMobile(Context context, String phoneNumber, String smsCode, String type, ResponseHandler handler) {

        EncryptedRequester bindRequester = new EncryptedRequester(context, handler);
        bindRequester.putParam("mobile", phoneNumber);
        bindRequester.putParam("token", currentUser.getToken());
        bindRequester.putParam("code", smsCode);
        // Any non-empty type is sent as the fixed value "1"; a null or empty type leaves the field
        // out.
        if (!TextUtils.isEmpty(type)) {
            bindRequester.putParam("type", "1");
        }


        bindRequester.postEncrypted("user/bind_newmobile.json");
    }

    /**
     * 设置kft状态
     *
     * @param context
     * @param status
     * @param handler
     */
    public static void setKftStatus(Context context, String status, ResponseHandler handler) {

        // Only status is sent; no token or mobile is added by this method.
        EncryptedRequester requester = new EncryptedRequester(context, handler);
        requester.putParam("status", status);
        requester.postEncrypted("user/user_kft.json");
    }


    public static void checkNewMobile(Context context, String newMobile, String type, ResponseHandler handler) {

        EncryptedRequester requester = new EncryptedRequester(context, handler);
        requester.putParam("mobile", newMobile);
        requester.putParam("token", currentUser.getToken());
        // Here the type value itself is forwarded, and only when it is non-empty, e.g. null leaves
        // it out.
        if (!TextUtils.isEmpty(type)) {
            requester.putParam("type", type);
        }


        requester.postEncrypted("user/check_newmobile.json");
    }

    /**
     * 设置专车状态
     *
     * @param context
     * @param val
     */
    public static void setZhuancheStatus(Context context, String val, ResponseHandler handler) {
        // Sends only status, like setKftStatus, but to a different endpoint.
        EncryptedRequester requester = new EncryptedRequester(context, handler);
        requester.putParam("status", val);
        requester.postEncrypted("user/user_zhuanche.json");
    }

    /**
     * Implemented by contexts that want results from checkOldMobile, sendCode and bindCode.
     * Callers here pass the payload first and a tag string second, e.g. (entry, "bindCode") or
     * (errorMessage, "checkErr").
     */
    public interface Callback<T> {
        void callBack(T... params);
    }
}
