/*
 * Fetches keyword suggestions for a search box. search() posts the query to a server path chosen
 * by category. The response is parsed, inside a task queued with postTask, into a list of
 * KeyWordBean that is handed to the KeywordListener. Each search increments searchSeq and keeps
 * its own number, so only the newest search's response reaches the listener and older ones are
 * dropped. An empty result list shows a toast instead of calling the listener.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.util.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Search keyword
 * 输入框联想
 */
public class KeywordSearcher {
    KeywordListener listener = null;
    Future<?> task = null;
    /**
     * Counts the searches issued; a response is used only if the number it captured still equals
     * this value.
     */
    int searchSeq = 0;
    EncryptedRequester request;
    String category = null;
    String city;

    public interface KeywordListener {
        public void onResult(ArrayList<KeyWordBean> words, String curCategory);
    }

    public KeywordSearcher(KeywordListener l, String city) {
        this.listener = l;
        this.city = city;
    }

    /**
     * "car_my_location" and "car_house" each get their own path, while "new_house" and every other
     * category share the select path. The category must be non-null, since equals is called on it.
     */
    private String getSearchPath(String category) {
        String path = "";
        if (category.equals("car_my_location")) {
            path = "lookhouse/addr_complete.json";
        } else if (category.equals("car_house")) {
            path = "lookhouse/che_keyword_complete.json";
        } else if (category.equals("new_house")) {
            path = "house/select.json";
        } else {
            path = "house/select.json";
        }
        return path;
    }

    private void cancelTask() {
        if (task != null)
            task.cancel(true);
    }

    public void clear() {

    }

    public void search(final Context context, final String q, final String category) {
        this.category = category;
        cancelTask();
        // For example, two quick searches get seq 1 and 2; if the first response arrives after the
        // second search has started, 1 != 2 and that response is ignored.
        final int seq = ++searchSeq;
        request = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onSuccess(final JSONObject obj) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != searchSeq) {
                            return;
                        }
                        // optString yields an empty string when "entry" is absent, and the
                        // emptiness check below treats that as no result.
                        String strEntry = obj.optString("entry");
                        // For car_house, "entry" must be a JSON object; otherwise it is treated as
                        // missing.
                        if (category.equals("car_house")) {
                            JSONObject entry = obj.optJSONObject("entry");
                            strEntry = entry != null ? entry.optString("list") : "";
                        }
                        if (!EmptyChecks.isEmpty(strEntry)) {
                            // A literal empty JSON array is reported to the user by toast, and the
                            // listener is not called.
                            if ("[]".equals(strEntry)) {
                                ToastUtils.getInstance().showToast(context, "没有搜索到相关内容，请重试");
                            } else {
                                try {
                                    ArrayList<KeyWordBean> keywords = new Gson().fromJson(strEntry, new TypeToken<ArrayList<KeyWordBean>>() {
                                    }.getType());
                                    listener.onResult(keywords, category);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }

            @Override
            public void onFinish() {
            }
        });
        request.putParam("keyword", q);
        // The city sent is the application-wide default city code, not the city passed to the
        // constructor.
        request.putParam("city", LejuApplication.defaultCityCode);
        request.postEncrypted(getSearchPath(category));
    }
}
