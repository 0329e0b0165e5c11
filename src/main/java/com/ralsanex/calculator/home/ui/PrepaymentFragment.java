/*
 * Runs an early-repayment calculation for an equal-instalment loan entered in a form, and shows a
 * short list of titled links fetched from a server. Form state lives in fields that option
 * dialogs, date pickers and text watchers update. The rate fields and their watchers feed
 * businessRate, reservedRate and discount, which the calculate button combines into one yearly
 * rate for calculatePrepayment. That method works on month serial numbers built from the two date
 * calendars and returns a result bean. The bean goes to a result screen and into a history record,
 * and the inputs are saved as JSON that onActivityCreated reads back after fillData has loaded the
 * rate labels.
 */
package com.ralsanex.calculator.home.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.BaiKeInfo;
import com.ralsanex.calculator.home.bean.PrePayResultBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.adapter.StringArrayAdapter;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.view.SingleChoiceDialog.SingleChoiceBuilder;
import com.ralsanex.calculator.mine.CalculatorTool;
import com.ralsanex.calculator.mine.CalculatorTool.RateType;
import com.ralsanex.calculator.mine.InterestConfigFetcher;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.util.ToastUtils;
import com.ralsanex.calculator.view.WebViewActivity;
import com.ralsanex.calculator.view.dialog.YearMonthPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onAttach loads the label arrays and preferences, and onCreateView
 * builds the views. onActivityCreated needs both, since it fills the rate labels and restores
 * saved input into those views. The link list is fetched later, from onLazyLoad.
 */
public class PrepaymentFragment extends LazyLoadFragment implements OnClickListener {

    /**
     * JSON key of the first-payment date string in the saved config; showDatePicker also compares
     * its key argument against this one and PRE_PAYMENT_KEY to tell which date string to update.
     */
    private static final String FIRST_PAYMENT_KEY = "first_payment_time";
    private static final String PRE_PAYMENT_KEY = "pre_payment_time";

    /**
     * Set in onAttach and used there to read the label arrays.
     */
    private Resources resources;
    /**
     * 付款方式
     */
    int calcMethod = 0;
    /**
     * 贷款年限key
     */
    int yearLimitIndex = 19;
    /**
     * 贷款年限
     */
    int loanYears = 20;
    /**
     * 贷款月数
     */
    int loanMonths = loanYears * 12;
    /**
     * 利率类型
     */
    RateType rateType = RateType.BUSINESS_LOAN;
    /**
     * 选中的利率name
     */
    String selectedRate;
    /**
     * 选中利率的index
     */
    int rateIndex = 1;
    /**
     * 商业贷款利率
     */
    private double businessRate;
    /**
     * 公积金贷款利率
     */
    private double reservedRate;
    /**
     * 基准利率折扣
     */
    double discount = 10;
    /**
     * 提前还款方式,prePayWay=0,提前全部还款;prePayWay=1,提前部分还款
     */
    int prePayWay = 0;
    /**
     * 提前还款之后处理方式，dealWay=0,缩短还款期限;dealWay=1,减少月还款额
     */
    int dealWay = 0;
    /**
     * 首次还款日期
     */
    private String firstPayDate = "";
    /**
     * Midnight of the chosen first-payment day, set only by setDateText. calculatePrepayment and
     * the date check in onClick read this calendar, not firstPayDate; the string is what gets
     * saved and fed back to the picker.
     */
    private Calendar firstPayCalendar;
    /**
     * 预计提前还款时间
     */
    private String prePayDate = "";
    /**
     * Same role as firstPayCalendar for the planned prepayment day; both calendars must be set
     * before the calculate button is pressed.
     */
    private Calendar prePayCalendar;
    /**
     * The host activity from onAttach, used as context for dialogs, the request, toasts and
     * intents.
     */
    private Context context4;
    /**
     * Default shared preferences; the form's last input is kept under the key sp_prepayment as one
     * JSON string.
     */
    private SharedPreferences prefs;
    /**
     * Fetched in onActivityCreated; the rate and discount watchers run their extra steps only
     * while their own field is active in the input method.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Container of the link list; hidden when the request fails or returns no items, shown when
     * there is at least one.
     */
    private LinearLayout baikeLayout;
    //百科新闻item
    private LinearLayout newsItemLayout;
    //百科更多button
    private LinearLayout baikeMoreLayout;

    /**
     * Label of the more row; showBaikeInfo sets it from more_word when that text is not empty.
     */
    private TextView moreButton;

    private TextView baikeNameView;
    // 贷款总额布局
    private EditText loanTotalEdit;
    // 部分提前还款额布局
    private EditText prePaymentSumEdit;
    // 首次还款日期view
    private TextView firstPayTimeView;
    private View firstPaymentKeyView;
    // 预计提前还款日期view
    private TextView prePayTimeView;
    private View prePaymentKeyView;
    // 计算按钮
    private View calculateButton;
    // 贷款方式
    TextView payMethodView;
    // 贷款年限
    TextView yearView;
    // 选择的利率
    TextView rateView;
    // 提前还款方式
    TextView prePayWayView;
    // 提前还款处理方式
    TextView dealWayView;
    // 商业贷款利率layout
    LinearLayout businessRateLayout;
    // 公积金贷款利率layout
    LinearLayout reservedRateLayout;
    // 商贷利率editText
    private EditText loanRateEdit;
    // 公积金贷款利率editText
    private EditText reservedRateEdit;
    // 商贷折扣利率
    EditText discountEdit;
    // 最终商贷利率
    private TextView finalRateView;
    // 提前还款额度的父view
    LinearLayout partPaymentLayout;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view with its listeners and
     * watchers already attached.
     */
    private View rootView;
    //百科信息
    private BaiKeInfo baikeInfo;
    /**
     * Labels from the loaded interest config. It stays null until fillData finds a saved config,
     * and in that case the rate dialog does not open. rateIndex indexes into it.
     */
    String[] rateNames;
    String[] payMethodNames;
    /**
     * yearKeys and yearValues are parallel: one index gives both the shown label and the numeric
     * year count parsed into loanYears.
     */
    String[] yearKeys;
    String[] yearValues;
    String[] prePayWayNames;
    String[] dealWayNames;

    /**
     * Loads the label arrays that the option dialogs and the restore step index with calcMethod,
     * yearLimitIndex, prePayWay and dealWay; each of those indexes must stay within its array.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context4 = activity;
        resources = getResources();
        payMethodNames = resources.getStringArray(R.array.mortage_payment_type);
        yearKeys = resources.getStringArray(R.array.mortgage_year_key);
        yearValues = resources.getStringArray(R.array.mortgage_year_value);
        prePayWayNames = resources.getStringArray(R.array.prepayment_way);
        dealWayNames = resources.getStringArray(R.array.deal_way);
        prefs = PreferenceManager.getDefaultSharedPreferences(context4);

    }


    /**
     * Finds the form views and routes each option row, both date rows and the calculate button to
     * this fragment's onClick. It also attaches the three rate watchers. It runs once per fragment
     * because onCreateView caches rootView.
     */
    private void initViews(View view) {

        baikeLayout = (LinearLayout) view.findViewById(R.id.baike_layout);
        newsItemLayout = (LinearLayout) view.findViewById(R.id.baike_news_item_layout);
        baikeMoreLayout = (LinearLayout) view.findViewById(R.id.baike_more_layout);
        moreButton = (TextView) view.findViewById(R.id.more_btn);
        baikeNameView = (TextView) view.findViewById(R.id.baike_news_name);
        baikeNameView.setText("贷款百科");
        loanRateEdit = (EditText) view.findViewById(R.id.et_customer_loan_rate);
        reservedRateEdit = (EditText) view.findViewById(R.id.et_custormer_reserved_rate);
        view.findViewById(R.id.rl_pay_method).setOnClickListener(this);
        view.findViewById(R.id.rl_mortgage_year_key).setOnClickListener(this);
        businessRateLayout = (LinearLayout) view.findViewById(R.id.ll_business_rate_layout);
        reservedRateLayout = (LinearLayout) view.findViewById(R.id.ll_reservice_rate_layout);
        partPaymentLayout = (LinearLayout) view.findViewById(R.id.ll_part_payment);
        view.findViewById(R.id.rl_rate).setOnClickListener(this);
        view.findViewById(R.id.rl_pre_payment_way).setOnClickListener(this);
        view.findViewById(R.id.rl_deal_way).setOnClickListener(this);
        finalRateView = (TextView) view.findViewById(R.id.tv_final_rate);
        discountEdit = (EditText) view.findViewById(R.id.et_discount);
        payMethodView = (TextView) view.findViewById(R.id.tv_payment_method);
        yearView = (TextView) view.findViewById(R.id.tv_mortgage_year);
        rateView = (TextView) view.findViewById(R.id.tv_rate_lable);
        prePayWayView = (TextView) view.findViewById(R.id.tv_pre_pay_way);
        dealWayView = (TextView) view.findViewById(R.id.tv_deal_way);
        firstPaymentKeyView = view.findViewById(R.id.rl_first_payment_key);
        firstPaymentKeyView.setOnClickListener(this);
        firstPayTimeView = (TextView) view.findViewById(R.id.tv_first_pay_time);
        prePaymentKeyView = view.findViewById(R.id.rl_pre_payment_key);
        prePaymentKeyView.setOnClickListener(this);
        prePayTimeView = (TextView) view.findViewById(R.id.tv_pre_pay_time);
        loanTotalEdit = (EditText) view.findViewById(R.id.et_loan_total);
        prePaymentSumEdit = (EditText) view.findViewById(R.id.et_loan_part);
        calculateButton = view.findViewById(R.id.btn_calculator);
        calculateButton.setOnClickListener(this);


        // Keeps discount in step with its field. A parsed value refreshes the final-rate text only
        // while this field is active and the value is positive, e.g. businessRate 0.049 with
        // discount 9 shows 0.049 × 9 / 10 = 0.0441. An empty field sets discount to 0, which the
        // calculate step treats as no discount, and the final rate shows businessRate unchanged.
        // Text that does not parse leaves discount as it was.
        discountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String discountString = s.toString().trim();
                try {
                    if (!TextUtils.isEmpty(discountString)) {
                        discount = Double.parseDouble(discountString);
                        if (inputMethodManager.isActive(discountEdit) && discount > 0) {
                            finalRateView.setText(CalculatorTool.formatPercent(businessRate * discount / 10));
                        }
                    } else {
                        discount = 0;
                        finalRateView.setText(CalculatorTool.formatPercent(businessRate));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Divides the typed percent by 100 to get businessRate as a fraction, e.g. 4.9 becomes
        // 0.049, and shows businessRate × discount / 10 as the final rate. When this field is
        // active, a typed rate also resets discount to 10, which scales by 10 / 10 and so changes
        // nothing, rewrites the discount field and switches the rate label to rateNames[0]. An
        // empty field sets businessRate to 0, which the calculate button rejects.
        loanRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String rate = s.toString().trim();
                if (!TextUtils.isEmpty(rate)) {
                    try {
                        businessRate = Double.valueOf(rate) / 100;
                        finalRateView.setText(CalculatorTool.formatPercent(businessRate * discount / 10));
                        if (inputMethodManager.isActive(loanRateEdit)) {
                            discount = 10;
                            String discountstr = CalculatorTool.formatNumberOrInt(discount);
                            // Setting the discount text runs the discount watcher, which parses
                            // the same 10 back into discount.
                            discountEdit.setText(discountstr);
                            discountEdit.setSelection(discountstr.length());
                            finalRateView.setText(CalculatorTool.formatPercent(businessRate * discount / 10));
                            rateIndex = 0;
                            selectedRate = rateNames[rateIndex];
                            rateView.setText(selectedRate);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    businessRate = 0;
                    finalRateView.setText(CalculatorTool.formatPercent(businessRate * discount / 10));
                }
            }
        });

        // Keeps reservedRate as the typed percent divided by 100. Unlike the business watcher, an
        // empty field leaves the last value in place, and text that does not parse is ignored.
        reservedRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String rate = s.toString().trim();
                if (!TextUtils.isEmpty(rate)) {
                    try {
                        reservedRate = Double.valueOf(rate) / 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Base for every option-dialog listener. It closes the dialog, and each anonymous subclass in
     * onClick calls super first and then applies the chosen index.
     */
    class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }

    /**
     * Shows a single-choice list of labels with the item at index id checked; the listener
     * receives the tapped index.
     */
    public void showOptionDialog(String[] labels, int id, DismissClickListener listener) {
        new SingleChoiceBuilder(context4)
                .setSingleChoiceItems(new StringArrayAdapter(context4, labels), id, listener)
                .create()
                .show();
    }

    /**
     * 更新首次还款日期或者预计提前还款日期的显示
     */
    private void setDateText(TextView view, int year, int month, int day) {
        // A negative year keeps the current moment instead of a chosen day. Otherwise the time is
        // cleared to midnight, so first and prepayment calendars on the same day compare equal in
        // onClick's date check and that case passes.
        Calendar cakendar = Calendar.getInstance();
        if (year >= 0) {
            cakendar.set(year, month, day, 0, 0, 0);
            cakendar.set(Calendar.MILLISECOND, 0);
        }
        // The calendar is stored according to which view is passed; any other view only gets its
        // text.
        if (view == firstPayTimeView) {
            firstPayCalendar = cakendar;
        } else if (view == prePayTimeView) {
            prePayCalendar = cakendar;
        }
        // Only year and month are shown, with the 0-based Calendar month raised by 1, e.g. MONTH 2
        // shows as 3.
        view.setText(context4.getResources().getString(R.string.prepayment_first_pay_time_format, cakendar.get(Calendar.YEAR) + "", (cakendar.get(Calendar.MONTH) + 1) + ""));
    }

    /**
     * fillData runs first, so rateNames and the default rate exist before the saved rate_index is
     * applied. With saved JSON, each field and view is restored from it; without it, both dates
     * start at today.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        fillData();
        String configJson = prefs.getString("sp_prepayment", "");
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                rateIndex = jsonObject.optInt("rate_index", 1);
                if (rateNames != null && rateNames.length > 0) {
                    // A saved rate_index that is no longer a valid index into rateNames, which can
                    // change after a new rate config is loaded, falls back to the default index 1.
                    if (rateIndex < 0 || rateIndex >= rateNames.length) {
                        rateIndex = 1;
                    }
                    selectedRate = rateNames[rateIndex];
                    rateView.setText(selectedRate);
                }
                // cal_method picks the loan type: 0 restores the business rate and discount, 1 the
                // reserved rate. A saved rate above 0 replaces the one fillData looked up, and it
                // goes in through setText and therefore through that field's watcher.
                calcMethod = jsonObject.optInt("cal_method", 0);
                if (calcMethod == 0) {
                    rateType = RateType.BUSINESS_LOAN;
                    businessRateLayout.setVisibility(View.VISIBLE);
                    reservedRateLayout.setVisibility(View.GONE);
                    double savedRate = jsonObject.optDouble("business_rate", 0);
                    if (savedRate > 0) {
                        businessRate = savedRate;
                        String rate = CalculatorTool.formatPercent(businessRate);
                        loanRateEdit.setText(rate);
                        loanRateEdit.setSelection(rate.length());
                    }

                    // A missing key gives 10. Writing the discount text runs the discount watcher,
                    // which sets discount, and the final rate is shown as loanDiscount ×
                    // businessRate / 10, e.g. 9 × 0.049 / 10 = 0.0441.
                    double loanDiscount = jsonObject.optDouble("loan_discount", 10);
                    if (loanDiscount > 0) {
                        String discountString = CalculatorTool.formatNumberOrInt(loanDiscount);
                        discountEdit.setText(discountString);
                        discountEdit.setSelection(discountString.length());
                        finalRateView.setText(CalculatorTool.formatPercent(loanDiscount * businessRate / 10));
                    }

                } else if (calcMethod == 1) {
                    rateType = RateType.RESERVED_FUNDS;
                    businessRateLayout.setVisibility(View.GONE);
                    reservedRateLayout.setVisibility(View.VISIBLE);
                    double reservedRateHistory = jsonObject.optDouble("reserved_rate", 0);
                    if (reservedRateHistory > 0) {
                        reservedRate = reservedRateHistory;
                        String rate = CalculatorTool.formatPercent(reservedRate);
                        reservedRateEdit.setText(rate);
                        reservedRateEdit.setSelection(rate.length());
                    }
                }
                // calcMethod indexes payMethodNames directly, so the saved value must be a valid
                // index into that array.
                payMethodView.setText(payMethodNames[calcMethod]);

                String originalSum = jsonObject.optString("original_sum", "");
                loanTotalEdit.setText(originalSum);
                loanTotalEdit.setSelection(originalSum.length());

                // year_limit is an index into the parallel year arrays, and loanYears and
                // loanMonths both come from that entry; a year value of 20 gives 240 months.
                yearLimitIndex = jsonObject.optInt("year_limit", 19);
                loanYears = Integer.parseInt(yearValues[yearLimitIndex]);
                loanMonths = Integer.parseInt(yearValues[yearLimitIndex]) * 12;
                yearView.setText(yearKeys[yearLimitIndex]);
                firstPayDate = jsonObject.optString(FIRST_PAYMENT_KEY, "");
                prePayDate = jsonObject.optString(PRE_PAYMENT_KEY, "");
                Logger.debug(" first " + firstPayDate + "  " + prePayDate);
                // Saved dates are strings without zero padding, built as year-(month+1)-day, and
                // this parse reads them back into a calendar whose fields go to setDateText. Both
                // parses share one try, so a first date that fails to parse also skips the
                // prepayment date.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar4 = Calendar.getInstance();
                calendar4.set(Calendar.HOUR_OF_DAY, 0);
                calendar4.set(Calendar.MINUTE, 0);
                calendar4.set(Calendar.SECOND, 0);

                try {
                    calendar4.setTime(s.parse(firstPayDate));
                    setDateText(firstPayTimeView, calendar4.get(Calendar.YEAR), calendar4.get(Calendar.MONTH), calendar4.get(Calendar.DAY_OF_MONTH));
                    calendar4.setTime(s.parse(prePayDate));
                    setDateText(prePayTimeView, calendar4.get(Calendar.YEAR), calendar4.get(Calendar.MONTH), calendar4.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Way 0 hides the partial-amount row. Way 1 shows it and refills the saved amount,
                // which is only saved for way 1.
                prePayWay = jsonObject.optInt("prepayment_way", 0);
                if (prePayWay == 0) {
                    partPaymentLayout.setVisibility(View.GONE);
                } else if (prePayWay == 1) {
                    partPaymentLayout.setVisibility(View.VISIBLE);
                    String prePaymentStr = jsonObject.optString("pre_payment_sum", "");
                    prePaymentSumEdit.setText(prePaymentStr);
                    prePaymentSumEdit.setSelection(prePaymentStr.length());
                }
                prePayWayView.setText(prePayWayNames[prePayWay]);

                // dealWay is restored for both prepayment ways because it is saved every time.
                dealWay = jsonObject.optInt("deal_way", 0);
                dealWayView.setText(dealWayNames[dealWay]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without saved config, both date strings and both calendars start at today, so the
            // first calculation's date check passes and the paid-month count is 0.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int mothOfYear = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            prePayDate = firstPayDate = year + "-" + (mothOfYear + 1) + "-" + day;
            setDateText(firstPayTimeView, year, mothOfYear, day);
            setDateText(prePayTimeView, year, mothOfYear, day);
        }
    }

    /**
     * Lazy-load hook: it fetches the link list and does nothing else.
     */
    @Override
    protected void onLazyLoad() {
        loadBaike();
    }

    /**
     * Posts an encrypted request for link entries of the current city, with type 2. The response's
     * entry field holds a JSON string that Gson parses. The layout is shown only when the parsed
     * list has items, and every other outcome, a failure included, hides it. View changes go
     * through postTask instead of being made inside the callback.
     */
    private void loadBaike() {
        EncryptedRequester requester = new EncryptedRequester(context4, new ResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                try {
                    baikeInfo = new Gson().fromJson(jsonResult.optString("entry"), BaiKeInfo.class);
                    if (baikeInfo != null) {
                        List<BaiKeInfo.BaiKeInfoBean> listObj = baikeInfo.list;
                        if (listObj != null && listObj.size() > 0) {
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    baikeLayout.setVisibility(View.VISIBLE);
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
            public boolean onFailure(String errno, String errmsg) {
                postTask(new Runnable() {

                    @Override
                    public void run() {
                        baikeLayout.setVisibility(View.GONE);
                    }
                });
                return true;
            }

            @Override
            public void onFinish() {
            }
        });

        // The city code falls back to defaultEsfCity when defaultCityCode is empty.
        String city = LejuApplication.defaultCityCode;
        if (TextUtils.isEmpty(city)) {
            city = LejuApplication.defaultEsfCity;
        }
        requester.putParam("city", city);
        requester.putParam("type", "2");
        requester.postEncrypted("house/get_baike.json");
    }

    /**
     * Inflates one row per entry, at most four, each showing its title and opening its url in
     * WebViewActivity on tap; rows with an empty url are not clickable. Rows are appended to
     * newsItemLayout, so any rows it already holds stay. The loop stops if the fragment has lost
     * its activity, since the inflater comes from that activity.
     */
    private void showBaikeInfo(final BaiKeInfo baikeInfo) {
        List<BaiKeInfo.BaiKeInfoBean> list = baikeInfo.list;
        final String more_link = baikeInfo.more_link;
        if (list != null) {
            int size = list.size();
            if (size >= 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                if (getActivity() == null) {
                    return;
                }
                View convertView = getActivity().getLayoutInflater().inflate(R.layout.calculator_baike_item_layout, null);
                TextView moreButton = (TextView) convertView.findViewById(R.id.news_content);
                final String url = list.get(i).url;
                moreButton.setText(list.get(i).title);
                if (!TextUtils.isEmpty(url)) {
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context4, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                }
                newsItemLayout.addView(convertView);
            }
            // moreButton here is the field; the loop's local of the same name is out of scope.
            if (!TextUtils.isEmpty(baikeInfo.more_word)) {


                moreButton.setText(baikeInfo.more_word);
            }
            // The more row appears only when at least one row was added and more_link is set; an
            // empty list leaves size at 0.
            if (size > 0 && !TextUtils.isEmpty(more_link)) {
                baikeMoreLayout.setVisibility(View.VISIBLE);
                baikeMoreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context4, WebViewActivity.class);
                        intent.putExtra("url", baikeInfo.more_link);
                        startActivity(intent);
                    }
                });

            } else {
                baikeMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Computes an annuity loan and the effect of repaying early in the month of prePayCalendar.
     * loadTotalSum is the amount the caller already multiplied by 10000, mouths is the term in
     * months, and yearRate is a fraction. It returns null after a toast when the dates conflict or
     * the partial amount is missing. Otherwise each figure goes into the bean, and results the
     * chosen way does not use stay at 0 or empty.
     */
    private PrePayResultBean calculatePrepayment(double loadTotalSum, double mouths, double yearRate) {
        // Month serials are year × 12 + month + 1, and the paid-month count is their difference; a
        // first payment in Calendar month 2 and a prepayment in month 8 of the same year give 6.
        PrePayResultBean bean = new PrePayResultBean();
        // 预计提前还款月份的月序号
        Integer monthIncrease = prePayCalendar.get(Calendar.YEAR) * 12 + prePayCalendar.get(Calendar.MONTH) + 1;
        // 首次还款月份的月序号
        Integer presumedMonth = firstPayCalendar.get(Calendar.YEAR) * 12 + firstPayCalendar.get(Calendar.MONTH) + 1;
        // 提前还款前已还款的月数
        Integer isRepayLastTime = monthIncrease - presumedMonth;

        // The instalment is P × r × (1 + r)^n / ((1 + r)^n − 1). With P = 100000, r = 0.005 and n
        // = 12, (1.005)^12 ≈ 1.06168 and the instalment is about 8606.64. The original total is n
        // instalments, and the amount already paid is the paid-month count of instalments.
        double monthRate = yearRate / 12;
        // 月还款
        double eachPayment = loadTotalSum * (Math.pow((1 + monthRate), mouths) * monthRate / (Math.pow((1 + monthRate), mouths) - 1));

        // 原还款总额
        double totalPay = eachPayment * mouths;
        // 已还款总额
        double paidTotal = eachPayment * isRepayLastTime;
        // 按月递增率,累计利息
        double sumInterestRates = 0;
        //按月累加还款得到的本金
        double sumPrincipal = 0;
        // 预测最后还款日
        String estimateLastPayDay = "";
        // 原最后还款日期
        String lastPayDates = Math.floor((firstPayCalendar.get(Calendar.YEAR) * 12 + firstPayCalendar.get(Calendar.MONTH) + 1 + mouths - 2) / 12) + "年" +
                ((firstPayCalendar.get(Calendar.YEAR) * 12 + firstPayCalendar.get(Calendar.MONTH) + 1 + mouths - 2) % 12 + 1) + "月";
        // lastPayDates, the original last month, is serial + n − 2 split into a year and a 1-based
        // month. A first payment in Calendar month 0 of year Y with n = 240 gives Y × 12 + 239,
        // that is year Y + 19, month 12. Math.floor returns a double, so the year text carries .0
        // until trimTrailingZeros is applied at the end. A paid count below 0 or above the term is
        // then rejected.
        if (isRepayLastTime < 0 || isRepayLastTime > mouths) {
            CommonUtils.showToast(context4, "预计提前还款时间与第一次还款时间有矛盾，请查实");
            return null;
        }
        // 预计提前还款日
        String setUpMonth = prePayCalendar.get(Calendar.YEAR) + "";
        // setUpMonth holds the prepayment year and setUpDay its 1-based month; together they
        // rebuild the prepayment serial in the shorten-term branch.
        String setUpDay = (prePayCalendar.get(Calendar.MONTH) + 1) + "";

        // 按月递增计算本金，本息
        for (int i = 1; i <= isRepayLastTime; i++) {
            // Replays the paid months: each month's interest is the remaining principal times r,
            // and the rest of the instalment repays principal. In the example above, month 1 is
            // 500 interest and 8106.64 principal. After the loop, sumPrincipal is the principal
            // repaid and sumInterestRates the interest paid.
            sumInterestRates += (loadTotalSum - sumPrincipal) * monthRate;
            sumPrincipal = sumPrincipal + eachPayment - (loadTotalSum - sumPrincipal) * monthRate;
        }
        // 预提日当月一次还款
        double repayOnceForSetUpMonth = 0;
        // 下月起月还款
        double repayNextMonth = 0;
        // 节省利息
        double interestRateReduced = 0;
        // judgeJs stays empty unless a partial prepayment is large enough to clear the loan.
        String judgeJs = "";
        if (prePayWay == 1) {
            String pre = prePaymentSumEdit.getText().toString();
            // 部分还款金额(万)
            if (TextUtils.isEmpty(pre)) {
                CommonUtils.showToast(context4, "请输入部分提前还款额度");
                return null;
            }
            // The partial amount is typed in units of 10000, so 5 becomes 50000; it is parsed as a
            // float.
            double remitNumber = Float.parseFloat(pre) * 10000;

            // 部分提前计算款项分配
            if ((remitNumber + eachPayment) >= ((loadTotalSum - sumPrincipal) * (monthRate + 1))) {
                // If the amount plus this month's instalment covers the remaining principal plus
                // one month's interest on it, only this message is set and the other results stay
                // 0.
                judgeJs = "您的提前还款额已足够还清所欠贷款！";
            } else {

                // Otherwise this month's whole instalment counts as repaid principal, and the
                // month's one-off outlay is the amount plus that instalment.
                sumPrincipal = sumPrincipal + eachPayment;
                // 部分提前还款本息总额
                repayOnceForSetUpMonth = remitNumber + eachPayment;

                // 缩短还款期限
                if (dealWay == 0) {
                    // Shorten term: starting from repaid principal plus the amount, it simulates
                    // regular instalments until repaid principal exceeds the loan. qqs counts
                    // those months and is then reduced by one. For a positive rate the loop ends,
                    // because the instalment exceeds one month's interest on the full loan and
                    // onePrice grows on every pass. The new instalment is the annuity for the
                    // remaining principal over qqs months. Interest saved is the original total
                    // minus the paid amount, this month's outlay and the qqs new instalments, and
                    // the new last month is the prepayment serial plus qqs, split like
                    // lastPayDates.
                    double onePrice = remitNumber + sumPrincipal;
                    int qqs = 0;
                    while (onePrice <= loadTotalSum) {
                        qqs++;
                        onePrice = onePrice + eachPayment - (loadTotalSum - onePrice) * monthRate;
                    }
                    qqs = qqs - 1;
                    double shortHkq = (loadTotalSum - sumPrincipal - remitNumber) * (monthRate * Math.pow((1 + monthRate), qqs)) / (Math.pow((1 + monthRate), qqs) - 1);
                    repayNextMonth = shortHkq;
                    interestRateReduced = totalPay - paidTotal - repayOnceForSetUpMonth - qqs * shortHkq;
                    estimateLastPayDay = (Math.floor((Integer.parseInt(setUpMonth) * 12 + Integer.parseInt(setUpDay) + qqs - 2) / 12)) + "年"
                            + ((Integer.parseInt(setUpMonth) * 12 + Integer.parseInt(setUpDay) + qqs - 2) % 12 + 1) + "月";
                    // 减少月还款额
                } else {
                    // 月还款金额
                    double lowHkze = (loadTotalSum - sumPrincipal - remitNumber) * (monthRate * Math.pow((1 + monthRate), (mouths - isRepayLastTime))) / (Math.pow((1 + monthRate), (mouths - isRepayLastTime)) - 1);
                    // 月还款金额
                    repayNextMonth = lowHkze;
                    // 总金额 - 已还金额 - 剩余多还款items
                    interestRateReduced = totalPay - paidTotal - repayOnceForSetUpMonth - (mouths - isRepayLastTime) * lowHkze;
                    // Reduce instalment: the term is kept, so the new last month equals the
                    // original one. lowHkze is the annuity for the remaining principal over the
                    // mouths − isRepayLastTime months left, and interest saved subtracts those
                    // instalments.
                    estimateLastPayDay = lastPayDates;
                }
            }
        } else if (prePayWay == 0) {
            // 全额还款金额

            double fkl = (loadTotalSum - sumPrincipal) * (monthRate + 1);
            // Full prepayment: the one-off sum is the remaining principal plus one month's
            // interest on it, e.g. 91893.36 at r = 0.005 gives about 92352.83. The prepayment
            // month becomes the last month, and the next-month instalment stays 0.
            repayOnceForSetUpMonth = fkl;
            interestRateReduced = totalPay - paidTotal - fkl;
            estimateLastPayDay = setUpMonth + "年" + setUpDay + "月";
        }

        // Formats each figure into the bean; both last-month texts pass through trimTrailingZeros,
        // which receives the strings with double years built above.
        bean.ykhke = CalculatorTool.formatNumber(eachPayment);
        bean.yhkze = CalculatorTool.formatNumber(paidTotal);
        bean.yhlxe = CalculatorTool.formatNumber(sumInterestRates);
        bean.jsjgts = judgeJs;
        bean.gyyihke = CalculatorTool.formatNumber(repayOnceForSetUpMonth);
        bean.xyqyhke = CalculatorTool.formatNumber(repayNextMonth);
        bean.jslxzc = CalculatorTool.formatNumber(interestRateReduced);
        bean.yzhhkq = CalculatorTool.trimTrailingZeros(lastPayDates);
        bean.xdzhhkq = CalculatorTool.trimTrailingZeros(estimateLastPayDay);
        return bean;
    }

    /**
     * Dispatches by view id. Option rows open single-choice dialogs that update state and labels,
     * and date rows open the month picker. The calculate button validates, computes, opens the
     * result screen, saves the input and writes a history record.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pay_method:
                showOptionDialog(payMethodNames, calcMethod, new DismissClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        calcMethod = which;
                        payMethodView.setText(payMethodNames[which]);
                        // Choosing the loan type swaps the visible rate row and looks the rate up
                        // again for the new type.
                        if (which == 0) {
                            rateType = RateType.BUSINESS_LOAN;
                            businessRateLayout.setVisibility(View.VISIBLE);
                            reservedRateLayout.setVisibility(View.GONE);

                        } else if (which == 1) {
                            rateType = RateType.RESERVED_FUNDS;
                            businessRateLayout.setVisibility(View.GONE);
                            reservedRateLayout.setVisibility(View.VISIBLE);
                        }
                        updateRateView(rateType);
                    }
                });
                break;
            case R.id.rl_mortgage_year_key:
                showOptionDialog(yearKeys, yearLimitIndex, new DismissClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        yearLimitIndex = which;
                        loanYears = Integer.parseInt(yearValues[which]);
                        loanMonths = Integer.parseInt(yearValues[which]) * 12;
                        yearView.setText(yearKeys[which]);
                        // The rate lookup depends on loanYears, so a new term refreshes the rate
                        // field.
                        updateRateView(rateType);
                    }
                });
                break;
            case R.id.rl_rate:
                if (rateNames == null) {
                    break;
                }
                showOptionDialog(rateNames, rateIndex, new DismissClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        rateIndex = which;
                        selectedRate = rateNames[which];
                        rateView.setText(rateNames[which]);
                        // The first lookup uses the previous discount. The chosen rate's own
                        // discount is then fetched and the lookup repeated, so the business field
                        // is divided by the new discount. Setting the discount text afterwards
                        // runs its watcher with that same value.
                        updateRateView(rateType);

                        discount = CalculatorTool.findInterest(selectedRate).getDiscount();
                        updateRateView(rateType);

                        String discountStr = CalculatorTool.formatNumberOrInt(discount);
                        discountEdit.setText(discountStr);
                        discountEdit.setSelection(discountStr.length());
                    }
                });
                break;
            case R.id.rl_first_payment_key:
                // Opens the picker at the saved first date; if the string does not parse, the
                // picker starts at today.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    calendar.setTime(s.parse(firstPayDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                showDatePicker(calendar, firstPayTimeView, FIRST_PAYMENT_KEY);
                break;
            case R.id.rl_pre_payment_key:
                Calendar calendar1 = Calendar.getInstance();
                SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    calendar1.setTime(s1.parse(prePayDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                showDatePicker(calendar1, prePayTimeView, PRE_PAYMENT_KEY);
                break;
            case R.id.btn_calculator:
                // Checks run in order. The total must be present and numeric, and the partial
                // amount numeric if given. The first date must not be after the prepayment date;
                // the same day passes, since both calendars sit at midnight. For way 1 the amount
                // must be present and not above the total, both in the same units.
                String loanTotal = loanTotalEdit.getText().toString();
                String prePay = prePaymentSumEdit.getText().toString();
                if (TextUtils.isEmpty(loanTotal)) {
                    CommonUtils.showToast(context4, "请输入房贷总额度");
                    return;
                }
                try {
                    Double.parseDouble(loanTotal);
                    if (prePayWay == 1 && !TextUtils.isEmpty(prePay)) {
                        Double.parseDouble(prePay);
                    }
                } catch (NumberFormatException e) {
                    CommonUtils.showToast(context4, "请输入正确的数字");
                    return;
                }
                if (firstPayCalendar.getTimeInMillis() > prePayCalendar.getTimeInMillis()) {
                    CommonUtils.showToast(context4, "计划提前还款时间不能早于首次还款时间");
                    return;
                }
                switch (prePayWay) {
                    case 0:
                        break;
                    case 1:
                        if (TextUtils.isEmpty(prePay)) {
                            CommonUtils.showToast(context4, "请输入部分提前还款额度");
                            return;
                        }
                        if (Double.parseDouble(loanTotal) < Double.parseDouble(prePay)) {
                            CommonUtils.showToast(context4, "还款额度不能大于贷款总额度");
                            return;
                        }
                        break;
                }
                // Typed amounts are in units of 10000, so 100 becomes 1000000.
                double loan = 10000 * Double.parseDouble(loanTotal);


                PrePayResultBean data = null;
                switch (rateType) {
                    case BUSINESS_LOAN:

                        if (businessRate == 0) {
                            ToastUtils.getInstance().showToast(context4, "请选择利率");
                            return;
                        }
                        // The business rate is scaled by discount / 10: 0.049 with discount 9
                        // gives 0.0441, and a discount of 0 from an empty field uses the rate as
                        // is. The reserved rate has no discount.
                        double businessRateNew;
                        if (discount > 0) {
                            businessRateNew = businessRate * (discount / 10);
                        } else {
                            businessRateNew = businessRate;
                        }
                        data = calculatePrepayment(loan, loanMonths, businessRateNew);
                        break;
                    case RESERVED_FUNDS:
                        if (reservedRate == 0) {
                            ToastUtils.getInstance().showToast(context4, "请选择利率");
                            return;
                        }
                        data = calculatePrepayment(loan, loanMonths, reservedRate);
                        break;
                }

                // 计算失败时已提示用户
                if (data == null) {
                    return;
                }
                // The result screen receives the bean with the typed loan total and the type value
                // 2.
                data.setTotalLoan(loanTotal);
                Intent intent = new Intent(context4, TaxCalculatorResultActivity.class);
                intent.putExtra("extra_bundle", data);
                intent.putExtra("extra_type", 2);
                startActivity(intent);

                // Saves the inputs under the same keys onActivityCreated reads. Rate fields are
                // saved only for the active loan type and the partial amount only for way 1, and
                // commit writes synchronously.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cal_method", calcMethod);
                    jsonObject.put("original_sum", loanTotal);
                    jsonObject.put("year_limit", yearLimitIndex);
                    jsonObject.put("rate_index", rateIndex);
                    if (calcMethod == 0) {
                        jsonObject.put("loan_discount", discount);
                        jsonObject.put("business_rate", businessRate);
                    } else if (calcMethod == 1) {
                        jsonObject.put("reserved_rate", reservedRate);
                    }
                    if (prePayWay == 1) {
                        jsonObject.put("pre_payment_sum", prePay);
                    }
                    jsonObject.put(FIRST_PAYMENT_KEY, firstPayDate);
                    jsonObject.put(PRE_PAYMENT_KEY, prePayDate);
                    jsonObject.put("prepayment_way", prePayWay);
                    jsonObject.put("deal_way", dealWay);
                    prefs.edit().putString("sp_prepayment", jsonObject.toString().trim()).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The history record stores a readable summary built from the bean's formatted
                // values, together with the current time and the prepayment type.
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("该月一次还款额: " + data.getGyyihke()).append("元").append("\r\n");
                strBuilder.append("原月还款额: " + data.getYkhke()).append("元").append("\r\n");
                strBuilder.append("原月还款期限: " + data.getYzhhkq()).append("\r\n");
                strBuilder.append("已还款总额: " + data.getYhkze()).append("元").append("\r\n");
                strBuilder.append("已还利息总额: " + data.getYhlxe()).append("元").append("\r\n");
                strBuilder.append("下月起还款额: " + data.getXyqyhke()).append("元").append("\r\n");
                strBuilder.append("节省利息支出: " + data.getJslxzc()).append("元").append("\r\n");
                strBuilder.append("新的最后还款期: " + data.getXdzhhkq());
                CalculatorHistoryBean history = new CalculatorHistoryBean();
                history.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.PREPAYMENT_HISTORY));
                history.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                history.setTypeName("提前还款计算");
                history.setDataBlock("" + strBuilder.toString());

                DbManager.getInstance().save(history);
                break;
            case R.id.rl_pre_payment_way:
                showOptionDialog(prePayWayNames, prePayWay, new DismissClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Way 0 hides the partial-amount row and way 1 shows it. The typed amount
                        // is kept either way but is only used for way 1.
                        if (which == 0) {
                            partPaymentLayout.setVisibility(View.GONE);

                        } else if (which == 1) {
                            partPaymentLayout.setVisibility(View.VISIBLE);

                        }
                        prePayWay = which;
                        prePayWayView.setText(prePayWayNames[which]);
                    }
                });
                break;
            case R.id.rl_deal_way:
                showOptionDialog(dealWayNames, dealWay, new DismissClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // dealWay is only used by the partial-prepayment branch of the
                        // calculation.
                        dealWay = which;
                        dealWayView.setText(dealWayNames[which]);
                    }
                });
                break;
        }

    }

    /**
     * Writes the looked-up yearly rate into the field of the given loan type, which fires that
     * field's watcher. The business field shows the looked-up rate divided by discount / 10, and
     * a discount of 0 leaves it undivided. The reserved rate is stored directly as a fraction.
     */
    private void updateRateView(RateType rateType) {
        switch (rateType) {
            case BUSINESS_LOAN:
                // A lookup of 0.049 with discount 9 gives 0.049 / 0.9 ≈ 0.0544 for the field, and
                // the final rate, field × 9 / 10, comes back to 0.049.
                double rate = CalculatorTool.lookupRate(selectedRate, rateType, loanYears);// 全年利率
                if (discount > 0) {
                    rate = rate / (discount / 10);
                }
                String rateStr = CalculatorTool.formatRatePercent(rate);
                loanRateEdit.setText(rateStr);
                loanRateEdit.setSelection(rateStr.length());
                break;
            case RESERVED_FUNDS:
                // reservedRate is assigned before its text is set, so it holds the looked-up value
                // even when the watcher does not parse the text.
                reservedRate = CalculatorTool.lookupRate(selectedRate, rateType, loanYears);// 全年利率
                String reservedRateString = CalculatorTool.formatPercent(reservedRate);
                reservedRateEdit.setText(reservedRateString);
                reservedRateEdit.setSelection(reservedRateString.length());
                break;
        }
    }

    /**
     * @param calendar 日期
     * @param view     展示时间的view
     * @param key      是提前还款时间还是首次还款时间
     */
    private void showDatePicker(Calendar calendar, final TextView view, final String key) {
        int year, mothOfYear, day;
        year = calendar.get(Calendar.YEAR);
        mothOfYear = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // On a pick, the date string for the given key is rebuilt without zero padding, and
        // setDateText moves the matching calendar to that day, which keeps string and calendar in
        // step.
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Logger.error("year = " + year + ", monthOfYear = " + monthOfYear + ", dayOfMonth =" + dayOfMonth);
                if (FIRST_PAYMENT_KEY.equals(key)) {
                    firstPayDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                } else if (PRE_PAYMENT_KEY.equals(key)) {
                    prePayDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                }

                setDateText(view, year, monthOfYear, dayOfMonth);
            }
        };
        // The picker starts at the passed calendar's year, month and day.
        YearMonthPickerDialog dialog = new YearMonthPickerDialog(context4, onDateSetListener, year, mothOfYear, day);
        dialog.show();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_prepayment_items, null);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    protected void fillData() {
        super.fillData();
        // 本地尚未保存利率版本时，请求利率配置
        int version = PreferenceHelper.getInt("latest", 20130116);
        if (version == 20130116) {
            InterestConfigFetcher fetcher = new InterestConfigFetcher();
            fetcher.requestInterestConfig(context4);
        }
        // Rates come from the config string already saved in preferences. If it is empty,
        // rateNames stays null and no default rate is set. The default choice is label index 1, so
        // the config needs at least two labels.
        String jsonSave = PreferenceHelper.getString("interestStr", "");
        try {
            if (!TextUtils.isEmpty(jsonSave)) {
                CalculatorTool.loadInterestConfig(jsonSave);
                rateNames = CalculatorTool.getInterestLabels();

                // 获取默认利率
                selectedRate = rateNames[1];
                rateView.setText(rateNames[1]);
                // Fills the rate field of the current loan type from this default label.
                updateRateView(rateType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
