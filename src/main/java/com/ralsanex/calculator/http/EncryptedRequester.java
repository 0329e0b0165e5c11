/*
 * Sends POST requests whose JSON params are AES-encrypted with a stored secret key, and sends that
 * key RSA-encrypted with the server's public key. The keys are first set up by a key exchange with
 * the server. Two preference entries hold the shared state: the encoded key data and a flag that
 * marks the cipher as initialised. ExchangeState lets only one exchange run at a time. Requesters
 * that arrive during an exchange are queued, and when it ends they are either replayed or failed
 * together. Responses go through parseResponse and are then decrypted with the client private key.
 * If decryption fails, the flag is cleared and either a new exchange starts or the error is
 * reported.
 */
package com.ralsanex.calculator.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.encrypt.bean.KeyData;
import com.ralsanex.calculator.encrypt.crypto.AesUtil;
import com.ralsanex.calculator.encrypt.crypto.KeyDataCodec;
import com.ralsanex.calculator.encrypt.crypto.RsaUtil;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.util.PreferenceHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequester extends ApiRequest {

    /**
     * Holds the most recent postEncrypted request so it can be resent after an exchange. Each call
     * to postEncrypted replaces it.
     */
    private Retryable retryAction;

    public EncryptedRequester(Context context, ResponseHandler callback) {
        super(context, callback);
    }

    public Call postEncrypted(String api) {
        return postEncrypted(api, true);
    }

    /**
     * Returns a call only when the cipher is already initialised. During an exchange it returns
     * null, and the result arrives later through retry. If another exchange is already running, the
     * request waits for it and is replayed (or failed) with it.
     */
    public Call postEncrypted(final String api, final boolean isComplete) {
        Call call = null;
        // The encrypted params are rebuilt inside retry, so a replayed request uses the key data
        // as stored after the exchange has finished.
        retryAction = new Retryable() {
            @Override
            public void retry() {
                Logger.debug("PARAMS-POST-ORI-RESTORE: " + getParams().toString() + " URL: " + buildUrl(api, isComplete));
                enqueuePost(api, isComplete, buildEncryptedParams());
            }
        };
        // This flag becomes true only after a successful exchange response, and it is cleared
        // whenever decryption fails or the server returns a negative error code.
        if (PreferenceHelper.getBoolean("leju_pref_is_cipher_inited", false)) {
            Logger.debug("PARAMS-POST-ORI: " + getParams().toString() + " URL: " + buildUrl(api, isComplete));
            call = enqueuePost(api, isComplete, buildEncryptedParams());
        } else {
            Logger.debug("PARAMS-POST-ORI-WAIT: " + getParams().toString() + " URL: " + buildUrl(api, isComplete));
            ExchangeState.getInstance();
            // When waitFor returns false, this requester was not queued, so it starts the exchange
            // itself.
            if (!ExchangeState.waitFor(this)) {
                exchangeKey();
            }
        }
        return call;
    }

    private void exchangeKey() {
        ExchangeState.getInstance();
        // The exchanging flag is set before the exchange request is sent, so a second caller
        // arriving in the meantime does not start a second exchange.
        if (!ExchangeState.exchanging) {
            Logger.debug("--------开始交换公钥-------");
            ExchangeState.getInstance();
            ExchangeState.exchanging = true;
            // The client key data is generated once and stored. Later exchanges reuse it until
            // handleError clears it.
            String keyData = PreferenceHelper.getString("leju_pref_key_data", "");
            KeyData data = null;
            try {
                if (EmptyChecks.isEmpty(keyData)) {
                    keyData = KeyDataCodec.encodeKeyData(KeyDataCodec.generateKeyData());
                    PreferenceHelper.putString("leju_pref_key_data", keyData);
                }
                data = KeyDataCodec.decodeKeyData(keyData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The exchange request carries the client public key under "p" plus the common params.
            // It is posted unencrypted to index/plk.json through PostRequester, not through this
            // instance's own callback.
            JSONObject params = new JSONObject();
            try {
                params.put("p", data.getClientPublicKey());
                fillCommonParams(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PostRequester.getInstance().postRequest(buildUrl("index/plk.json", true), params, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    handleExchangeFailure();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    if (response.isSuccessful() && !EmptyChecks.isEmpty(result)) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (EmptyChecks.isEmpty(json)) {
                            handleExchangeFailure();
                        } else {
                            // Here any non-empty error_code counts as a failure, whereas
                            // parseResponse only checks that the key is present.
                            if (!TextUtils.isEmpty(json.optString("error_code"))) {
                                handleExchangeFailure();
                            } else {
                                JSONObject entry = json.optJSONObject("entry");
                                if (EmptyChecks.isEmpty(entry)) {
                                    handleExchangeFailure();
                                } else {
                                    String serverPublickKey = entry.optString("p");
                                    if (EmptyChecks.isEmpty(serverPublickKey)) {
                                        handleExchangeFailure();
                                    } else {
                                        Logger.debug("--------交换公钥-ENTRY-------" + entry.toString());
                                        KeyData keyData = null;
                                        try {
                                            // Reloads the stored key data, adds the server public
                                            // key from entry.p, and writes it back. Only after
                                            // that is the cipher marked as initialised.
                                            keyData = KeyDataCodec.decodeKeyData(PreferenceHelper.getString("leju_pref_key_data", ""));
                                            keyData.setServerPublicKey(serverPublickKey);
                                            String encodedKeyData = KeyDataCodec.encodeKeyData(keyData);
                                            PreferenceHelper.putString("leju_pref_key_data", encodedKeyData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        PreferenceHelper.putBoolean("leju_pref_is_cipher_inited", true);
                                        handleExchangeSuccess();
                                    }
                                }
                            }
                        }
                    } else {
                        handleExchangeFailure();
                    }
                }

                // finish() is called first to collect the queued requesters. Then this requester
                // and every queued one are told about the failure through their own handler and
                // context.
                private void handleExchangeFailure() {
                    ExchangeState.getInstance();
                    List<EncryptedRequester> waitingList = ExchangeState.finish();
                    callback.handleFailure(context, "", context.getString(R.string.network_anomaly));
                    for (EncryptedRequester waiting : waitingList) {
                        waiting.callback.handleFailure(waiting.context, "", waiting.context.getString(R.string.network_anomaly));
                    }
                    Logger.debug("--------交换公钥失败-------");
                    Logger.debug("--------交换公钥结束-------");
                }

                // On success, this requester's own request is replayed first, then each queued
                // requester's last request.
                private void handleExchangeSuccess() {
                    ExchangeState.getInstance();
                    List<EncryptedRequester> waitingList = ExchangeState.finish();
                    if (retryAction != null) {
                        retryAction.retry();
                    }
                    for (EncryptedRequester waiting : waitingList) {
                        waiting.retryAction.retry();
                    }
                    Logger.debug("--------交换公钥成功-------");
                    Logger.debug("--------交换公钥结束-------");
                }
            });
        }
    }

    /**
     * In the response, "p" holds the AES key RSA-encrypted with the client public key, and "d"
     * holds the AES-encrypted JSON. Any failure along the way returns null, which onResponse
     * treats as a broken cipher.
     */
    public JSONObject decryptResponse(JSONObject jsonObject) {
        String sKey = jsonObject.optString("p");
        String rKey = jsonObject.optString("d");
        String keyData = PreferenceHelper.getString("leju_pref_key_data", "");
        JSONObject json = null;
        try {
            String key = RsaUtil.decryptWithPrivateKey(sKey, KeyDataCodec.decodeKeyData(keyData).getClientPrivateKey());
            String json_str = AesUtil.decrypt(rKey, key);
            json = new JSONObject(json_str);
            Logger.debug("RESPONSE-ENTRY: " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Also used for the exchange request, where these fields are sent unencrypted next to the
     * public key.
     */
    @Override
    public void fillCommonParams(JSONObject params) throws JSONException {
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("v", LejuApplication.appVersion);
        params.put("device", LejuApplication.deviceId);
        UserBean userBean = UserBean.getInstance();
        if (userBean.isLogin()) {
            if (EmptyChecks.isNotEmpty(userBean.getMobile())) {
                params.put("user_mb", UserBean.getInstance().getEncryptMobile());
            }
            if (EmptyChecks.isNotEmpty(userBean.getToken())) {
                params.put("user_summary", PhoneCodec.encode(userBean.getToken()));
            }
        }
    }

    /**
     * A null hash means parseResponse has already reported the failure. A hash that cannot be
     * decrypted clears the flag. If an exchange is already running, the hash's error fields are
     * reported; otherwise a new exchange starts, and its success replays retryAction.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JSONObject hash = parseResponse(response);
        if (!EmptyChecks.isEmpty(hash)) {
            JSONObject result = decryptResponse(hash);
            if (EmptyChecks.isEmpty(result)) {
                PreferenceHelper.putBoolean("leju_pref_is_cipher_inited", false);
                ExchangeState.getInstance();
                if (ExchangeState.exchanging) {
                    handleError(hash.optString("error_code"), hash.optString("error"));
                } else {
                    exchangeKey();
                }
            } else {
                Logger.debug("RESPONSE-ENTRY: " + result);
                callback.handleSuccess(result);
            }
        }
    }

    /**
     * Only a negative numeric code resets the keys. Examples: "-1" wipes the key data and starts a
     * new exchange when none is running; "1001" is reported as a failure; "abc" parses to 0 and is
     * reported as a failure.
     */
    private void handleError(String errorCode, String errorMessage) {
        if (EmptyChecks.isEmpty(errorCode)) {
            callback.handleFailure(context, errorCode, errorMessage);
        } else {
            int code = 0;
            try {
                code = Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (code < 0) {
                PreferenceHelper.putBoolean("leju_pref_is_cipher_inited", false);
                PreferenceHelper.putString("leju_pref_key_data", "");
                ExchangeState.getInstance();
                if (!ExchangeState.exchanging && !PreferenceHelper.getBoolean("leju_pref_is_cipher_inited", false)) {
                    exchangeKey();
                } else {
                    callback.handleFailure(context, errorCode, errorMessage);
                }
            } else {
                callback.handleFailure(context, errorCode, errorMessage);
            }
        }
    }

    /**
     * "x" is the secret key RSA-encrypted with the server public key, and "e" is the current param
     * map as JSON, AES-encrypted with that same secret key. If an exception occurs, the object
     * returned is partial or empty.
     */
    private JSONObject buildEncryptedParams() {
        JSONObject params = new JSONObject();
        String keyData = PreferenceHelper.getString("leju_pref_key_data", "");
        try {
            KeyData data = KeyDataCodec.decodeKeyData(keyData);
            params.put("x", RsaUtil.encryptWithPublicKey(data.getSecretKey(), data.getServerPublicKey()));
            params.put("e", AesUtil.encrypt(getParams().toString(), data.getSecretKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("PARAMS-CIP:" + params.toString());
        return params;
    }

    @Override
    public String buildUrl(String api, boolean isComplete) {
        // With isComplete false, api is taken as a full URL.
        if (isComplete) {
            return ApiUrls.encryptedBaseUrl + api;
        }
        return api;
    }

    /**
     * Lets a request be resent with freshly encrypted params once an exchange has finished.
     */
    private interface Retryable {
        void retry();
    }
}
