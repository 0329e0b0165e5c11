/*
 * Builds the loan calculator screen once per fragment instance. It wires a three-button radio
 * group that swaps in a LoanSubFragment for the chosen loan Type, and it shows the LOAN one by
 * default. When the lazy-load hook fires, it posts an encrypted request for baike entries for the
 * current city and parses the "entry" JSON into BaiKeInfo. After a one-second delay it renders up
 * to four items and an optional more link. A null or empty list, or a failed request, hides the
 * whole baike section.
 */
package com.ralsanex.calculator.home.ui;

import android.app.Activity;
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
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * description 贷款计算器
 */
public class LoanCalculatorFragment extends CalculatorFragment {

    /**
     * Cached root view. onCreateView returns it on later calls, so the views, listeners and
     * default child fragment are set up only once.
     */
    private View rootView;
    private LinearLayout baikeLayout, baikeNewsLayout, baikeMoreLayout;
    private TextView moreButton;
    /**
     * Holds the last parsed response so the delayed runnable can read it when it runs.
     */
    private BaiKeInfo baikeInfo;
    private TextView baikeNewsName;//百科栏新闻栏目名称

    /**
     * Inflates one row per entry into baikeNewsLayout, capped at four: a 6-item list gives rows
     * for indexes 0 to 3, and a 2-item list gives 2 rows.
     */
    private void showBaike(BaiKeInfo info) {
        List<BaiKeInfo.BaiKeInfoBean> list = info.list;
        final String more_link = info.more_link;
        if (list != null) {
            int maxCount = 4;//默认显示资讯最多个数
            int listSize = list.size() >= maxCount ? maxCount : list.size();
            for (int i = 0; i < listSize; i++) {
                // Stops early once the fragment has lost its activity, because the inflater comes
                // from that activity.
                if (getActivity() == null) {
                    return;
                }
                View v = getActivity().getLayoutInflater().inflate(R.layout.calculator_baike_item_layout, null);
                TextView text = (TextView) v.findViewById(R.id.news_content);
                final String url = list.get(i).url;
                text.setText(list.get(i).title);
                // Rows whose url is empty get no click listener, so tapping them does nothing.
                if (!TextUtils.isEmpty(url)) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                }
                baikeNewsLayout.addView(v);
            }
            // An empty more_word leaves the button with its layout text.
            if (!TextUtils.isEmpty(info.more_word)) {
                moreButton.setText(info.more_word);
            }
            // The more row appears only when at least one item was shown and more_link is
            // non-empty; otherwise it is hidden.
            if (listSize > 0 && !TextUtils.isEmpty(more_link)) {
                baikeMoreLayout.setVisibility(View.VISIBLE);
                baikeMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", info.more_link);
                        startActivity(intent);
                    }
                });
            } else {
                baikeMoreLayout.setVisibility(View.GONE);
            }
        } else {
            // A null list hides the whole baike section, not just the rows.
            baikeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求贷款百科，并进行显示
     */
    private void requestBaike() {
        // Each callback changes views through postTask or postTaskDelayed rather than touching
        // them directly.
        EncryptedRequester request = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Parses the string under "entry". Malformed JSON throws and is caught below,
                    // which leaves the section's visibility as it was.
                    baikeInfo = new Gson().fromJson(response.optString("entry"), BaiKeInfo.class);
                    if (baikeInfo != null) {
                        List<BaiKeInfo.BaiKeInfoBean> list = baikeInfo.list;
                        if (list != null && list.size() > 0) {
                            // The section is shown and filled only for a non-empty list, one
                            // second later. A null result or an empty list hides it instead.
                            postTaskDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    baikeLayout.setVisibility(View.VISIBLE);
                                    showBaike(baikeInfo);
                                }
                            }, 1000L);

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
            public boolean onFailure(String errCode, String errMsg) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        baikeLayout.setVisibility(View.GONE);
                    }
                });
                return true;
            }
        });
        // The city falls back to defaultEsfCity when defaultCityCode is empty, and the type
        // parameter is fixed at "2".
        String cityCode = LejuApplication.defaultCityCode;
        request.putParam("city", TextUtils.isEmpty(cityCode) ? LejuApplication.defaultEsfCity : cityCode);
        request.putParam("type", "2");
        request.postEncrypted("house/get_baike.json");

    }

    @Override
    protected void onLazyLoad() {
        // Called through LazyLoadFragment once, when the fragment first becomes visible with a
        // view.
        requestBaike();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates. Later calls return the same view, so listeners and the
        // initial sub-fragment are not added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_loan_calculator, null);

            baikeLayout = (LinearLayout) rootView.findViewById(R.id.baike_layout);
            baikeNewsLayout = (LinearLayout) rootView.findViewById(R.id.baike_news_item_layout);
            baikeMoreLayout = (LinearLayout) rootView.findViewById(R.id.baike_more_layout);
            moreButton = (TextView) rootView.findViewById(R.id.more_btn);

            baikeNewsName = (TextView) rootView.findViewById(R.id.baike_news_name);
            baikeNewsName.setText("贷款百科");

            RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_tab);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked radio id to a Type, creates a new LoanSubFragment for it
                    // and shows it under that Type's tag. It then records an analytics event whose
                    // label depends on the type.
                    Type type = Type.fromCheckedId(checkedId);
                    LoanSubFragment fragment = new LoanSubFragment();
                    fragment.setLoanType(type);
                    showFragment(fragment, type.tag);
                    String event = "";
                    switch (type) {
                        case LOAN:
                            event = "商贷";
                            break;
                        case RESERVE:
                            event = "公积金";
                            break;
                        case COMBINE:
                            event = "组合贷";
                            break;
                    }
                    // An empty label means no event is recorded.
                    if (!TextUtils.isEmpty(event)) {
                        DataCollector.recordEvent(context, "kdjsq_loan", event);
                    }
                }
            });

            // Shows the LOAN sub-fragment at start, without waiting for a radio change.
            LoanSubFragment fragment = new LoanSubFragment();
            fragment.setLoanType(Type.LOAN);
            showFragment(fragment, Type.LOAN.tag);
        }

        return rootView;
    }

    /**
     * Each constant ties a radio button id to the tag under which its sub-fragment is shown.
     */
    enum Type {
        LOAN(0, R.id.rb_loan, "tag_loan", LoanSubFragment.class),
        RESERVE(1, R.id.rb_reserve, "tag_resserve", LoanSubFragment.class),
        COMBINE(2, R.id.rb_combine, "tag_combine", LoanSubFragment.class);

        private final int index;
        private final Class<LoanSubFragment> fragmentClass;
        public final String tag;
        public final int checkedId;

        Type(int index, int checkedId, String tag, Class<LoanSubFragment> fragmentClass) {
            this.index = index;
            this.fragmentClass = fragmentClass;
            this.tag = tag;
            this.checkedId = checkedId;
        }

        /**
         * Searches the constants in order and returns null for an id that no constant owns.
         */
        public static Type fromCheckedId(int checkedId) {
            for (Type t : Type.values()) {
                if (t.checkedId == checkedId)
                    return t;
            }
            return null;
        }
    }

}
