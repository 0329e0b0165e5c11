/*
 * Shows a tax calculator whose radio tabs swap a TaxSubFragment configured with the matching Type,
 * plus a "税费百科" block of article links loaded on first lazy load. onCreateView builds the view
 * once and caches it, showing the new-house tab by default. onLazyLoad calls loadBaike, which
 * posts the city and type "3" to house/get_baike.json, parses "entry" with Gson, and either hides
 * the block or hands the data to showBaikeInfo on the UI thread.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.BaiKeInfo;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

public class TaxCalculatorFragment extends CalculatorFragment {

    /**
     * Kept across onCreateView calls, so the views, the radio listener and the initial tab are set
     * up only on the first call.
     */
    private View rootView;
    private LinearLayout baikeLayout;
    private LinearLayout baikeNewsLayout;
    private LinearLayout baikeMoreLayout;
    private BaiKeInfo baikeInfo;
    private TextView baikeNameText;
    private TextView moreButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tax_calculator, null);
            baikeLayout = (LinearLayout) rootView.findViewById(R.id.baike_layout);
            baikeNewsLayout = (LinearLayout) rootView.findViewById(R.id.baike_news_item_layout);
            baikeMoreLayout = (LinearLayout) rootView.findViewById(R.id.baike_more_layout);
            moreButton = (TextView) rootView.findViewById(R.id.more_btn);
            baikeNameText = (TextView) rootView.findViewById(R.id.baike_news_name);
            baikeNameText.setText("税费百科");

            RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_tab);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Maps the checked radio button id to its Type; each tab change creates a
                    // fresh TaxSubFragment and shows it under that type's tag.
                    Type type = Type.fromViewId(i);
                    TaxSubFragment fragment = new TaxSubFragment();
                    fragment.setType(type);
                    showFragment(fragment, type.tag);
                    // Only the two known types produce a label, and the event is recorded only
                    // when a label was set.
                    String label = "";
                    switch (type) {
                        case NEWHOUSE:
                            label = "新房";
                            break;
                        case SECOND_HAND_HOUSE:
                            label = "二手房";
                            break;
                    }
                    if (!TextUtils.isEmpty(label)) {
                        DataCollector.recordEvent(context, "kdjsq_tax", label);
                    }
                }
            });
            // The initial new-house tab is shown directly, without a check change, so no event is
            // recorded for it.
            TaxSubFragment fragment = new TaxSubFragment();
            fragment.setType(Type.NEWHOUSE);
            showFragment(fragment, Type.NEWHOUSE.tag);

        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        loadBaike();
    }

    private void loadBaike() {
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }

            @Override
            public void onSuccess(final JSONObject response) {
                try {
                    /*
                     * 处理返回的百科信息
                     */
                    Logger.debug(" return  tax " + response.toString());
                    // The "entry" value is parsed from its string form; any parse error is caught
                    // below and only printed, leaving the block as it was.
                    baikeInfo = new Gson().fromJson(response.optString("entry"), BaiKeInfo.class);

                    if (baikeInfo != null) {
                        List<BaiKeInfo.BaiKeInfoBean> list = baikeInfo.list;
                        if (list != null && list.size() > 0) {
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    // The block is made visible before the activity checks, so it
                                    // can show even when showBaikeInfo is skipped.
                                    baikeLayout.setVisibility(View.VISIBLE);
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (getActivity().isFinishing()) {
                                        return;
                                    }
                                    showBaikeInfo(baikeInfo);

                                }
                            });
                        } else {
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    baikeLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                baikeLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // Falls back to defaultEsfCity when defaultCityCode is empty.
        String city = LejuApplication.defaultCityCode;
        requester.putParam("city", TextUtils.isEmpty(city) ? LejuApplication.defaultEsfCity : city);
        requester.putParam("type", "3");

        requester.postEncrypted("house/get_baike.json");
    }

    /**
     * Adds one inflated row per article, at most 4: with 7 articles only the first 4 are shown.
     * Rows with an empty url are not clickable. The "more" row is shown only when at least one row
     * was added and more_link is non-empty.
     */
    private void showBaikeInfo(BaiKeInfo baikeinfo) {
        List<BaiKeInfo.BaiKeInfoBean> list = baikeinfo.list;
        final String more_link = baikeinfo.more_link;
        if (list != null) {
            int size = list.size();
            if (size >= 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View newsItemLayout = inflater.inflate(R.layout.calculator_baike_item_layout, null);
                TextView newsItemText = (TextView) newsItemLayout.findViewById(R.id.news_content);
                final String url = list.get(i).url;

                newsItemText.setText(list.get(i).title);

                if (!TextUtils.isEmpty(url)) {
                    newsItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                }
                baikeNewsLayout.addView(newsItemLayout);
            }
            if (size > 0 && !TextUtils.isEmpty(more_link)) {
                baikeMoreLayout.setVisibility(View.VISIBLE);
                baikeMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", baikeinfo.more_link);
                        startActivity(intent);
                    }
                });
            } else {
                baikeMoreLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Links each tab's radio button id to a fragment tag; fromViewId looks up the checked button.
     */
    enum Type {
        NEWHOUSE(0, R.id.rb_new_house, "tag_newhouse", TaxSubFragment.class), SECOND_HAND_HOUSE(1, R.id.rb_second_hand_house, "tag_secondhandhouse", TaxSubFragment.class);

        public final String tag;
        private final int index;
        private final int viewId;
        private final Class<TaxSubFragment> fragmentClass;


        Type(int index, int viewId, String tag, Class<TaxSubFragment> fragmentClass) {
            this.index = index;
            this.viewId = viewId;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
        }

        /**
         * Linear search over the constants; returns null when no constant has that id.
         */
        public static Type fromViewId(int viewId) {
            for (Type item : Type.values()) {
                if (item.viewId == viewId) {
                    return item;
                }
            }
            return null;
        }
    }
}
