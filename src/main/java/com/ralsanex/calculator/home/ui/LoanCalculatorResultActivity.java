/*
 * Shows the result of a loan calculation, passed in as a LoanBean extra, above a paged list of
 * recommended new houses priced near the loan total. init reads the intent extras and fills a
 * header with the payment headline, term, totals and interest. It also builds a per-month detail
 * list that expands and collapses, then attaches the header to a pull-to-refresh list. When the
 * loan total is positive it requests page 1; each non-empty page is appended to the adapter and
 * advances page. Reaching the last item asks for the next page until a short or empty page sets
 * hasNoMore. The right action opens the repayment reminder screen.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.NewHouseInfoAdapter;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.CalculatorTool;
import com.ralsanex.calculator.mine.bean.LoanBean;
import com.ralsanex.calculator.mine.ui.RemindRepaymentActivity;
import com.ralsanex.calculator.util.DisplayUtils;
import com.ralsanex.calculator.util.AppUtil.NetworkHelper;
import com.ralsanex.calculator.view.EmptyStateController;
import com.ralsanex.calculator.view.ListFooterHelper;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class LoanCalculatorResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Builds a DecimalFormat pattern with exactly scale decimal places, or two when scale is null.
     * For example, scale 3 gives "0.000", so 1234.5 formats as "1234.500".
     */
    public static String formatNumber(Number n, Integer scale) {
        StringBuilder pattern = new StringBuilder("0.00");
        if (scale != null) {
            pattern.delete(0, pattern.length());
            pattern.append("0.");
            for (int i = 0; i < scale; i++) {
                pattern.append("0");
            }
        }
        return new DecimalFormat(pattern.toString()).format(n);
    }

    /**
     * Chooses the payment headline from the "title_type" extra. Any unmatched code, including the
     * default -1, maps to UNKNOW, which leaves the headline views unchanged.
     */
    enum Title {
        UNKNOW(-1, "未知"),
        MONTHLY_PAYMENTS(0, "月均还款"),
        FIRST_MONTH(1, "首月还款");

        private final int code;
        private final String label;

        Title(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public static Title fromCode(int code) {
            for (Title t : Title.values()) {
                if (t.code == code)
                    return t;
            }
            return UNKNOW;
        }
    }

    private LoanBean loanBean;
    /**
     * Stays -1 unless the intent carries "title_type", and is turned into a Title with fromCode.
     */
    private int titleType = -1;
    private Context context;
    /**
     * Per-month amounts. init replaces this list with the bean's details, and it is read each time
     * the detail list expands.
     */
    private ArrayList<Double> detailValues = new ArrayList<>();
    private LinearLayout detailLayout;
    /**
     * The three unit strings are loaded in onCreate and used only to label and suffix the detail
     * rows.
     */
    private String unitRmb;
    private String termUnit;
    private String monthUnit;
    private TextView detailToggleView;
    private TextView remindButton;
    private PullToRefreshListView pullToRefreshList;
    private NewHouseInfoAdapter houseAdapter;
    private ListFooterHelper loadMoreHelper;
    private LoadLayout loadLayout;
    private LinearLayout recommendLayout;
    private EmptyStateController listStateHelper;


    /**
     * Next page to request. It starts at 1 and is incremented after each non-empty response.
     */
    private int page = 1;
    private int totalCount = 0;
    private ArrayList<NewHouseInfo> houses = new ArrayList<>();
    /**
     * Set when a page returns fewer than ten items, or when an empty page arrives while total is
     * nonzero. Once set, tryLoadMore refuses further requests.
     */
    private boolean hasNoMore = false;

    /**
     * 添加文本项
     */
    public void addDetailItem(String title, String value, ViewGroup parent) {
        // Inflated against parent without attaching, so the explicit addView is what adds the row.
        View view = getLayoutInflater().inflate(R.layout.activity_result_display_item, parent, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_item_title);
        TextView valueView = (TextView) view.findViewById(R.id.tv_item_value);
        titleView.setText(title);
        valueView.setText(value);
        parent.addView(view);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_loan_calculator_result;
    }

    @Override
    protected void init() {
        context = this;
        ((TextView) findViewById(R.id._title)).setText("计算结果");
        _baseBack = findViewById(R.id._back);
        _baseBack.setOnClickListener(this);
        findViewById(R.id._right).setOnClickListener(this);
        remindButton = (TextView) findViewById(R.id._baseRight_text);
        _baseBack.setOnClickListener(this);
        remindButton.setText("还款提醒");
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // natural size first.
        Drawable rigthDrawable = getResources().getDrawable(R.mipmap.prepayment_notice_icon);
        rigthDrawable.setBounds(0, 0, rigthDrawable.getMinimumWidth(), rigthDrawable.getMinimumHeight());
        remindButton.setCompoundDrawables(rigthDrawable, null, null, null);
        remindButton.setCompoundDrawablePadding(8);
        // The summary header is later added to the list view so that it scrolls together with the
        // recommendations.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_loan_calculator_result_header, null);

        recommendLayout = (LinearLayout) headerView.findViewById(R.id.ll_recommend_house);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pullLsit);
        // Pull gestures are disabled, so paging is driven only by the last-item-visible listener.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        houseAdapter = new NewHouseInfoAdapter(context, null, null, null, null);
        pullToRefreshList.setAdapter(houseAdapter);

        loadLayout = (LoadLayout) findViewById(R.id.load_layout);
        listStateHelper = new EmptyStateController(loadLayout, pullToRefreshList.getRefreshableView());

        loadMoreHelper = new ListFooterHelper(context);

        Intent intent = getIntent();
        // Both extras are optional. Without extra_bundle, loanBean stays null: the header keeps
        // its layout defaults and no recommendations are requested.
        if (intent.hasExtra("extra_bundle")) {
            loanBean = intent.getParcelableExtra("extra_bundle");
        }
        if (intent.hasExtra("title_type")) {
            titleType = intent.getIntExtra("title_type", -1);
        }

        LinearLayout secondLayout = (LinearLayout) headerView.findViewById(R.id.ll_second_layout);
        LinearLayout detailContainer = (LinearLayout) headerView.findViewById(R.id.ll_detail);
        TextView titleView = (TextView) headerView.findViewById(R.id.tv_title);
        TextView monthPayView = (TextView) headerView.findViewById(R.id.tv_month_pay);
        TextView totalMonthView = (TextView) headerView.findViewById(R.id.tv_total_month);
        TextView totalLoanView = (TextView) headerView.findViewById(R.id.tv_total_loan);
        TextView totalPaidView = (TextView) headerView.findViewById(R.id.tv_total_paid);
        TextView totalInterestView = (TextView) headerView.findViewById(R.id.tv_total_interest_paid);

        detailLayout = (LinearLayout) headerView.findViewById(R.id.result_detail_display);
        // Tapping the expanded detail list collapses it and restores the down arrow. A tap while
        // it is hidden does nothing.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    detailLayout.setVisibility(View.GONE);
                    Drawable down = getResources().getDrawable(R.mipmap.down_arrows);
                    down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                    detailToggleView.setCompoundDrawables(null, null, down, null);

                }
            }
        });

        // The first-month headline also reveals the second row with the last month's payment.
        // Total loan and total paid are divided by 10000 before CalculatorTool formats them, so
        // 1500000 is passed as 150.0.
        if (loanBean != null) {
            Title title = Title.fromCode(titleType);
            if (Title.MONTHLY_PAYMENTS.equals(title)) {
                monthPayView.setText(loanBean.getMonthPayments());
                titleView.setText(title.label);
            } else if (Title.FIRST_MONTH.equals(title)) {
                monthPayView.setText(loanBean.getFirstMonth());
                titleView.setText(title.label);
                secondLayout.setVisibility(View.VISIBLE);
                TextView lastMonthView = (TextView) headerView.findViewById(R.id.tv_last_pay);
                lastMonthView.setText(loanBean.getLastMonth());
            }
            totalMonthView.setText(loanBean.getTotalMonth());
            totalLoanView.setText(CalculatorTool.formatNumber(loanBean
                .getTotalLoans() / 10000.0));
            totalPaidView.setText(CalculatorTool.formatNumber(loanBean
                .getPrincipalAndInterest() / 10000.0));
            totalInterestView.setText(loanBean.getTotalInterest());
            detailValues = loanBean.getDetails();
        }
        // The detail toggle area is shown only when the bean supplied at least one per-month
        // value.
        if (detailValues != null && detailValues.size() > 0) {
            detailContainer.setVisibility(View.VISIBLE);

        } else {
            detailContainer.setVisibility(View.GONE);
        }
        // The listener at the top of init reads this field only when clicked, and by then it has
        // been assigned.
        detailToggleView = (TextView) headerView.findViewById(R.id.tv_detail);

        detailToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the detail list. Each time it expands, the rows are cleared and rebuilt
                // from detailValues, so repeated toggles do not pile up rows.
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    detailLayout.setVisibility(View.GONE);
                    Drawable down = getResources().getDrawable(R.mipmap.down_arrows);
                    down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                    detailToggleView.setCompoundDrawables(null, null, down, null);

                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                    Drawable up = getResources().getDrawable(R.mipmap.up_arrows);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    detailToggleView.setCompoundDrawables(null, null, up, null);
                    detailLayout.removeAllViews();
                    for (int i = 0; i < detailValues.size(); i++) {
                        // Each row is labelled termUnit, the 1-based month and monthUnit, so index
                        // 0 is labelled month 1. Its value has two decimals plus unitRmb: 3456.789
                        // becomes "3456.79" followed by the unit.
                        String title = termUnit + " " + (i + 1) + " " + monthUnit;
                        String value = formatNumber(detailValues.get(i), 2) + unitRmb;
                        addDetailItem(title, value, detailLayout);
                        // Each row, including the last, is followed by a 2-pixel divider inset
                        // 16dp from the left.
                        View divide = new View(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        params.setMargins(DisplayUtils.dipToPx(context, 16.0F), 0, 0, 0);
                        divide.setLayoutParams(params);
                        divide.setBackgroundColor(context.getResources().getColor(R.color.item_divide_line_color));
                        detailLayout.addView(divide);
                    }

                }
            }
        });

        pullToRefreshList.getRefreshableView().addHeaderView(headerView);

        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network, no request is made and the refresh indicator is ended after 100
                // ms.
                if (!NetworkHelper.isNetworkAvailable(context)) {
                    StatusBarUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshList.onRefreshComplete();
                        }
                    }, 100L);
                    return;
                }
                requestRecommendHouses();
            }
        });

        pullToRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Without a bean there is no loan total to query by, so reaching the end never
                // loads more.
                if (loanBean == null)
                    return;
                // tryLoadMore shows the loading footer and returns true only when the network is
                // up, no request is in flight and more pages remain.
                boolean loadMore = tryLoadMore();
                if (loadMore) {
                    requestRecommendHouses();
                } else if (hasNoMore) {
                    loadMoreHelper.showNoMoreData(pullToRefreshList);
                }
            }
        });
        pullToRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter also covers the header, so positions count it. The header row
                // yields a null item, which the check ignores.
                NewHouseInfo info = (NewHouseInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    Intent it = new Intent(context, NewHouseDetailInfoActivity.class);
                    it.putExtra("hid", info.hid);
                    startActivity(it);
                }
            }
        });
        // The first page is requested only for a positive loan total. Otherwise the load layout
        // goes straight to its content state.
        if (loanBean != null && loanBean.getTotalLoans() > 0) {
            requestRecommendHouses();
        } else {
            loadLayout.showContent();
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * Prevents overlapping page requests. It is set when a request starts and cleared in onFinish,
     * onSuccess and onFailure.
     */
    private boolean loading = false;

    private boolean tryLoadMore() {
        // Without a network, tryLoadMore shows the error state in both the load layout and the
        // list footer and requests nothing.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            listStateHelper.showError();
            loadMoreHelper.showNetworkError(pullToRefreshList);
            return false;
        }
        if (loading || hasNoMore)
            return false;
        if (hasNoMore) {
            loadMoreHelper.showNoMoreData(pullToRefreshList);
            return false;
        } else {
            loadMoreHelper.showLoading(pullToRefreshList);
            return true;
        }
    }

    private void requestRecommendHouses() {
        // Set before the request is sent, so a last-item event during the request is rejected by
        // tryLoadMore.
        loading = true;
        EncryptedRequester request = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onFinish() {
                loading = false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                loading = false;
                if (response != null) {
                    totalCount = response.optInt("total", 0);
                    String houseStr = response.optString("entry");
                    if (!TextUtils.isEmpty(houseStr)) {
                        // Gson parses "entry" as a list of NewHouseInfo. An empty string gives an
                        // empty list instead.
                        houses = new GsonBuilder().create().fromJson(houseStr, new
                            TypeToken<ArrayList<NewHouseInfo>>() {
                            }.getType());
                    } else {
                        houses = new ArrayList<>();
                    }
                    if (houses != null && houses.size() > 0) {
                        // The page size is 10, so a shorter page is treated as the last. For
                        // example, 7 items set hasNoMore, and the no-more footer is shown after
                        // they are appended.
                        if (houses.size() < 10) {
                            hasNoMore = true;
                        }
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                recommendLayout.setVisibility(View.VISIBLE);
                                houseAdapter.addItems(houses);
                                houseAdapter.notifyDataSetChanged();
                                loadMoreHelper.hideFooter(pullToRefreshList);
                                if (hasNoMore) {
                                    loadMoreHelper.showNoMoreData(pullToRefreshList);
                                }
                            }
                        });
                        // page advances as soon as the UI update is posted, not when it runs.
                        page++;
                    } else {
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                // An empty page with total 0 means there are no recommendations,
                                // so no footer is shown. An empty page with a nonzero total marks
                                // the end of the list.
                                if (totalCount != 0) {
                                    hasNoMore = true;
                                    loadMoreHelper.showNoMoreData(pullToRefreshList);
                                }
                                listStateHelper.showContent();
                            }
                        });
                    }
                }
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                loading = false;
                // On failure it hides the footer, ends any running refresh and shows content, so
                // the header stays visible.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelper.hideFooter(pullToRefreshList);
                        if (pullToRefreshList.isRefreshing())
                            StatusBarUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pullToRefreshList.onRefreshComplete();
                                }
                            }, 0L);
                        listStateHelper.showContent();
                    }
                });
                return true;
            }
        });
        String cityCode = LejuApplication.defaultCityCode;
        cityCode = TextUtils.isEmpty(cityCode) ? LejuApplication.defaultEsfCity : cityCode;
        // The total_price parameter is the loan in units of ten thousand, truncated toward zero:
        // 1234567 becomes 123.4567 and is sent as "123".
        double total = loanBean.getTotalLoans();
        total = total / 10000;
        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String money = decimalFormat.format(total);
        request.putParam("city", cityCode);
        request.putParam("total_price", money);
        request.putParam("page", page + "");
        // This page size matches the threshold of 10 used in onSuccess to detect the last page.
        request.putParam("pcount", "10");
        request.postEncrypted("house/get_cal_recommend_house.json");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id._right) {
            startActivity(new Intent(context, RemindRepaymentActivity.class));
        } else if (v.getId() == R.id._back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned only in init, so these lookups need init to have run inside
        // super.onCreate.
        unitRmb = context.getString(R.string.rmb_unit);
        termUnit = context.getString(R.string.mine_turn);
        monthUnit = context.getString(R.string.month_unit);
    }
}
