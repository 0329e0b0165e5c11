/*
 * Collects loan inputs for one of three loan kinds (business, reserve fund or combined, chosen by
 * the inherited loanType), computes a LoanBean through CalculatorTool, opens
 * LoanCalculatorResultActivity and saves a history record. The lifecycle order matters: onAttach
 * loads the string arrays and default preferences, onCreateView inflates the layout once and binds
 * views and text watchers, and onActivityCreated runs fillData and then restores the last saved
 * inputs from JSON. Text watchers keep shared fields such as _businessRate, _reservedRate,
 * discount and the amounts in step with the edit fields. Pickers and the rate table recompute
 * those fields, and onClick checks them, calculates and saves them back as JSON for the next
 * launch.
 */
package com.ralsanex.calculator.home.ui;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.adapter.StringArrayAdapter;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.view.AlertViewDialog;
import com.ralsanex.calculator.lib.view.SingleChoiceDialog;
import com.ralsanex.calculator.mine.CalculatorTool;
import com.ralsanex.calculator.mine.CalculatorTool.LoanType;
import com.ralsanex.calculator.mine.CalculatorTool.RateType;
import com.ralsanex.calculator.mine.InterestConfigFetcher;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean.Type;
import com.ralsanex.calculator.mine.bean.LoanBean;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.util.ToastUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The underscore-prefixed ints are positions in the string arrays shown by the pickers, and they
 * are saved and restored as JSON numbers.
 */
public class LoanSubFragment extends LoanCategoryFragment implements View.OnClickListener {

	/**
	 * Used through isActive to tell typing in a field from programmatic setText, so watchers only
	 * react to user edits where that matters.
	 */
	private InputMethodManager imm;

	/**
	 * Cached so the layout is inflated and its listeners bound only once, and later onCreateView
	 * calls return the same view.
	 */
	private View rootView;
	/**
	 * 0 selects equal installments (PRINCIPALAND_INTEREST, title type 0) and any other index
	 * selects average capital (title type 1).
	 */
	int _payMethodIndex = 0;
	/**
	 * Index into both yearKeyList and yearValueList, which must be parallel arrays of the same
	 * length.
	 */
	int _totalYearIndex = 19;
	/**
	 * Index into inteListString. Typing a rate by hand resets it to 0, and restore falls back to 1
	 * when a saved index is out of range.
	 */
	int _inteListIndex = 1;
	/**
	 * The label at _inteListIndex, used as the key for CalculatorTool.lookupRate and findInterest.
	 */
	String _interestKey;

	/**
	 * Maps loanType to rateType and loads the stored interest table. It then selects the current
	 * label and fills the rate fields from the table. A JSONException while parsing is printed,
	 * and the labels and fields keep what they had.
	 */
	@Override
	protected void fillData() {
		super.fillData();
		// rateType decides which branch updateRateFields and calculate take, so it must be set
		// before any rate is filled.
		switch (loanType) {
			case LOAN:
				rateType = RateType.BUSINESS_LOAN;
				break;
	
			case RESERVE:
				rateType = RateType.RESERVED_FUNDS;
				break;
	
			case COMBINE:
				rateType = RateType.COMBINE_TYPE;
				break;
			default:
				break;
		}

		// 初始化利率
		int version = PreferenceHelper.getInt("latest", 20130116);
		// A stored version equal to the fallback value, including no stored version at all, makes
		// this request a new interest config.
		if (version == 20130116) {
			InterestConfigFetcher interestTask = new InterestConfigFetcher();
			interestTask.requestInterestConfig(context3);
		}
		// An empty string skips the table, so inteListString stays empty and the rate fields stay
		// unfilled.
		String string = PreferenceHelper.getString("interestStr", "");
		try {
			if (!TextUtils.isEmpty(string)) {
				CalculatorTool.loadInterestConfig(string);
	
				inteListString = CalculatorTool.getInterestLabels();
				// With the default index 1 this reads the second label, so the table must hold at
				// least two labels.
				_interestKey = inteListString[_inteListIndex];
				tv_rate_title.setText(_interestKey);
				// Runs before the saved inputs are restored, so it uses the field defaults of
				// discount 10 and totalYear 20.
				updateRateFields(rateType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts empty, not null, so the length checks in restore and the rate picker skip label
	 * handling until a table is loaded.
	 */
	String[] inteListString = new String[0];

	TextView tv_mortgage_year_percent;
	TextView tv_rate_title;
	TextView tv_pay_method;

	/**
	 * Amounts in these fields are in 万, and calculate multiplies them by 10000.
	 */
	private EditText et_loan_total; // 贷款总额(万)
	/**
	 * A discount on a scale of 10, where 10 means no discount. For example, discount 9 on a rate
	 * of 0.05 gives 9 × 0.05 / 10 = 0.045.
	 */
	EditText et_discount; // 折扣

	private EditText et_customer_loan_rate; // 商贷利率
	private EditText et_custormer_reserved_rate; // 公积金利率
	private EditText et_combin_reserve_total;// 公积金贷款(万)
	private EditText et_combin_business_total;// 商贷贷款(万)

	private TextView btn_calculator;
	private TextView tv_final_rate;

	/**
	 * Filled in onAttach. Restore indexes these arrays with saved values and parses yearValueList
	 * entries as whole years.
	 */
	String[] payMethodKeyList;
	String[] yearKeyList;
	String[] yearValueList = null;

	private LinearLayout ll_calculator_total_loan;
	private LinearLayout ll_combine_layout;
	private LinearLayout ll_business_rate_layout;
	private LinearLayout lly_business_discount_layout;
	private LinearLayout lly_reservice_rate_layout;
	private TextView tv_reserved_lab;

	private Resources resources;
	/**
	 * The attached activity, used for toasts, dialogs, intents and preferences.
	 */
	private Context context3;
	private SharedPreferences preferences;

	/**
	 * Nothing is loaded lazily, because all setup happens in onActivityCreated.
	 */
	@Override
	protected void onLazyLoad() {
	}

	/**
	 * imm must be set before fillData, because fillData's setText calls fire the text watchers,
	 * which call imm.isActive.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		fillData();

		// Each loan kind shows its own input sections and restores from its own preference key,
		// which must match the key written in onClick for that kind.
		switch (loanType) {
			case LOAN:
				lly_business_discount_layout.setVisibility(View.VISIBLE);
				ll_calculator_total_loan.setVisibility(View.VISIBLE);
				ll_combine_layout.setVisibility(View.GONE);
				ll_business_rate_layout.setVisibility(View.VISIBLE);
	
				lly_reservice_rate_layout.setVisibility(View.GONE);
	
				// An empty string means nothing has been saved for this kind, and the defaults
				// from fillData stay.
				String businessLongJsonString = preferences.getString("sp_business_loan", "");
				if (!TextUtils.isEmpty(businessLongJsonString)) {
					JSONObject json;
					try {
						json = new JSONObject(businessLongJsonString);
						_payMethodIndex = json.optInt("pay_method", 0);
						if (_payMethodIndex == 0) {
							repaymentType = LoanType.PRINCIPALAND_INTEREST;
							titleType = 0;
						} else {
							repaymentType = LoanType.AVERAGE_CAPITAL;
							titleType = 1;
						}
	
						// The saved pay-method index is used without a range check, so it must lie
						// within payMethodKeyList.
						tv_pay_method.setText(payMethodKeyList[_payMethodIndex]);
	
						totalLoans = json.optString("total_loan");
						et_loan_total.setText(totalLoans);
						// Puts the cursor after the restored text. setText also fires the watcher,
						// which copies the text back into totalLoans.
						et_loan_total.setSelection(totalLoans.length());
	
						_inteListIndex = json.optInt("rate_index", 1);
						if (inteListString != null && inteListString.length > 0) {
							// An out-of-range saved index falls back to 1. For example, a saved 7
							// with five labels shows the second label.
							if (_inteListIndex < 0 || _inteListIndex >= inteListString.length) _inteListIndex = 1;
							_interestKey = inteListString[_inteListIndex];
							tv_rate_title.setText(_interestKey);
						}
	
						// The year index is not range-checked. If the entry read is "20",
						// totalYear becomes 20 and totalMonth becomes 240.
						_totalYearIndex = json.optInt("year_limit", 19);
						totalYear = Integer.parseInt(yearValueList[_totalYearIndex]);
						totalMonth = Integer.parseInt(yearValueList[_totalYearIndex]) * 12;
						tv_mortgage_year_percent.setText(yearKeyList[_totalYearIndex]);
	
						// Stored as a fraction. Only a positive saved rate replaces the table
						// value, and the rate watcher then re-derives _businessRate from the
						// formatted text.
						double rateBusiness = json.optDouble("business_rate", 0);
						if (rateBusiness > 0) {
							_businessRate = rateBusiness;
							String format = CalculatorTool.formatPercent(_businessRate);
							et_customer_loan_rate.setText(format);
							et_customer_loan_rate.setSelection(format.length());
						}
	
						// This local shadows the discount field. The field is updated by the
						// discount watcher when setText fires, and a missing key counts as 10,
						// meaning no discount.
						double discount = json.optDouble("loan_discount", 10);
						if (discount > 0) {
							String s = CalculatorTool.formatNumberOrInt(discount);
							et_discount.setText(s);
							et_discount.setSelection(s.length());
	
							// Shows the effective rate, for example 8 × 0.05 / 10 = 0.04.
							tv_final_rate.setText(CalculatorTool.formatPercent((discount * _businessRate) / 10));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
	
			// The reserve kind uses no discount, and its JSON carries no loan_discount or
			// business_rate.
			case RESERVE:
				ll_calculator_total_loan.setVisibility(View.VISIBLE);
				ll_combine_layout.setVisibility(View.GONE);
				ll_business_rate_layout.setVisibility(View.GONE);
	
				lly_reservice_rate_layout.setVisibility(View.VISIBLE);
	
				String reservedLoansJsonString = preferences.getString("sp_reserved_loan", "");
				if (!TextUtils.isEmpty(reservedLoansJsonString)) {
					JSONObject json;
					try {
						json = new JSONObject(reservedLoansJsonString);
						_payMethodIndex = json.optInt("pay_method", 0);
						if (_payMethodIndex == 0) {
							repaymentType = LoanType.PRINCIPALAND_INTEREST;
							titleType = 0;
						} else {
							repaymentType = LoanType.AVERAGE_CAPITAL;
							titleType = 1;
						}
	
						tv_pay_method.setText(payMethodKeyList[_payMethodIndex]);
	
						totalLoans = json.optString("total_loan");
						et_loan_total.setText(totalLoans);
						et_loan_total.setSelection(totalLoans.length());
	
						_inteListIndex = json.optInt("rate_index", 1);
						if (inteListString != null && inteListString.length > 0) {
							if (_inteListIndex < 0 || _inteListIndex >= inteListString.length) _inteListIndex = 1;
							_interestKey = inteListString[_inteListIndex];
							tv_rate_title.setText(_interestKey);
						}
	
						_totalYearIndex = json.optInt("year_limit", 19);
						totalYear = Integer.parseInt(yearValueList[_totalYearIndex]);
						totalMonth = Integer.parseInt(yearValueList[_totalYearIndex]) * 12;
						tv_mortgage_year_percent.setText(yearKeyList[_totalYearIndex]);
	
						// Only a positive saved reserve rate overrides the table value set in
						// fillData.
						double rateReserved = json.optDouble("reserved_rate", 0);
						if (rateReserved > 0) {
							_reservedRate = rateReserved;
							String format = CalculatorTool.formatPercent(_reservedRate);
							et_custormer_reserved_rate.setText(format);
							et_custormer_reserved_rate.setSelection(format.length());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				break;
	
			// Shows both amount fields and both rates. The reserve rate is greyed out because it
			// follows the rate table and is not typed in.
			case COMBINE:
				lly_business_discount_layout.setVisibility(View.VISIBLE);
				ll_calculator_total_loan.setVisibility(View.GONE);
				ll_combine_layout.setVisibility(View.VISIBLE);
				ll_business_rate_layout.setVisibility(View.VISIBLE);
	
				lly_reservice_rate_layout.setVisibility(View.VISIBLE);
				tv_reserved_lab.setTextColor(getResources().getColor(android.R.color.darker_gray));
				tv_reserved_lab.setEnabled(false);
				et_custormer_reserved_rate.setTextColor(getResources().getColor(android.R.color.darker_gray));
	
				String combinJsonString = preferences.getString("sp_combine_loan", "");
				if (!TextUtils.isEmpty(combinJsonString)) {
					JSONObject json;
					try {
						json = new JSONObject(combinJsonString);
						_payMethodIndex = json.optInt("pay_method", 0);
						if (_payMethodIndex == 0) {
							repaymentType = LoanType.PRINCIPALAND_INTEREST;
							titleType = 0;
						} else {
							repaymentType = LoanType.AVERAGE_CAPITAL;
							titleType = 1;
						}
	
						tv_pay_method.setText(payMethodKeyList[_payMethodIndex]);
	
						// Both amounts default to "" when absent, and setText fires their
						// watchers, which copy the trimmed text back into the combin fields.
						combinBusinessTotal = json.optString("business_loan", "");
						combinReservedTotal = json.optString("reserved_loan", "");
						et_combin_business_total.setText(combinBusinessTotal);
						et_combin_business_total.setSelection(combinBusinessTotal.length());
						et_combin_reserve_total.setText(combinReservedTotal);
						et_combin_reserve_total.setSelection(combinReservedTotal.length());
	
						_inteListIndex = json.optInt("rate_index", 1);
						if (inteListString != null && inteListString.length > 0) {
							if (_inteListIndex < 0 || _inteListIndex >= inteListString.length) _inteListIndex = 1;
							_interestKey = inteListString[_inteListIndex];
							tv_rate_title.setText(_interestKey);
						}
	
						// Restored before the year and rate so that the final rate shown later
						// uses the saved discount. Only a positive value is written to the field.
						double discount = json.optDouble("loan_discount", 10);
						if (discount > 0) {
							String s = CalculatorTool.formatNumberOrInt(discount);
							et_discount.setText(s);
							et_discount.setSelection(s.length());
						}
	
						_totalYearIndex = json.optInt("year_limit", 19);
						totalYear = Integer.parseInt(yearValueList[_totalYearIndex]);
						totalMonth = Integer.parseInt(yearValueList[_totalYearIndex]) * 12;
						tv_mortgage_year_percent.setText(yearKeyList[_totalYearIndex]);
						// The disabled reserved field follows the restored label and term.
						_reservedRate = CalculatorTool.lookupRate(_interestKey, RateType.RESERVED_FUNDS, totalYear);
						et_custormer_reserved_rate.setText(CalculatorTool.formatPercent(_reservedRate));
	
						// When no positive business rate was saved, tv_final_rate keeps whatever
						// fillData and the watchers set.
						double rateBusiness = json.optDouble("business_rate", 0);
						if (rateBusiness > 0) {
							_businessRate = rateBusiness;
							String format = CalculatorTool.formatPercent(_businessRate);
							et_customer_loan_rate.setText(format);
							et_customer_loan_rate.setSelection(format.length());
	
							tv_final_rate.setText(CalculatorTool.formatPercent(discount * _businessRate / 10));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Inflates without a parent and binds views only on the first call, and later calls reuse
	 * rootView with its listeners in place.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.loan_items, null, false);
			bindViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Loads the string arrays and preferences that onActivityCreated indexes during restore, so
	 * this must run first.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context3 = activity;
		resources = getResources();
		payMethodKeyList = resources.getStringArray(R.array.pay_method); // 还款方式
		yearKeyList = resources.getStringArray(R.array.mortgage_year_key); // 贷款年数
		yearValueList = resources.getStringArray(R.array.mortgage_year_value);

		preferences = PreferenceManager.getDefaultSharedPreferences(context3);
	}

	/**
	 * Registers this fragment as click listener for the pay-method, notice, year, rate and
	 * calculate views. It also attaches watchers that copy each edit field into the shared fields
	 * used by calculate and onClick.
	 */
	private void bindViews(View rootView) {
		rootView.findViewById(R.id.rl_pay_method).setOnClickListener(this);
		tv_pay_method = (TextView) rootView.findViewById(R.id.tv_pay_method);
		rootView.findViewById(R.id.bt_notice).setOnClickListener(this);

		// 总贷款额
		ll_calculator_total_loan = (LinearLayout) rootView.findViewById(R.id.ll_calculator_total_loan);
		ll_combine_layout = (LinearLayout) rootView.findViewById(R.id.ll_combine_layout);
		lly_business_discount_layout = (LinearLayout) rootView.findViewById(R.id.ll_business_discount_rate);
		ll_business_rate_layout = (LinearLayout) rootView.findViewById(R.id.ll_business_rate_layout);
		lly_reservice_rate_layout = (LinearLayout) rootView.findViewById(R.id.ll_reservice_rate_layout);
		et_loan_total = (EditText) rootView.findViewById(R.id.et_loan_total);
		// 折扣
		et_discount = (EditText) rootView.findViewById(R.id.et_discount); // 折扣

		// 利率category
		// 商贷利率
		et_customer_loan_rate = (EditText) rootView.findViewById(R.id.et_customer_loan_rate);
		// 公积金利率
		et_custormer_reserved_rate = (EditText) rootView.findViewById(R.id.et_custormer_reserved_rate);
		et_combin_reserve_total = (EditText) rootView.findViewById(R.id.et_combin_reserve_total);
		et_combin_business_total = (EditText) rootView.findViewById(R.id.et_combin_business_total);

		tv_mortgage_year_percent = (TextView) rootView.findViewById(R.id.tv_mortgage_year_percent);
		tv_rate_title = (TextView) rootView.findViewById(R.id.tv_rate_lable);

		btn_calculator = (TextView) rootView.findViewById(R.id.btn_calculator);
		tv_final_rate = (TextView) rootView.findViewById(R.id.tv_final_rate);
		rootView.findViewById(R.id.rl_mortgage_year_key).setOnClickListener(this);
		rootView.findViewById(R.id.rl_mortgage_year_key).setOnClickListener(this);
		rootView.findViewById(R.id.rl_rate).setOnClickListener(this);
		tv_reserved_lab = (TextView) rootView.findViewById(R.id.tv_reserved_lab);

		btn_calculator.setOnClickListener(this);

		// 设置总贷款额
		et_loan_total.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				totalLoans = s.toString().trim(); // 贷款金额
			}
		});

		// Keeps discount in step with its field and refreshes the effective rate shown in
		// tv_final_rate.
		et_discount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString().trim();
				Logger.debug(" _discount " + string);
				try {
					// An empty field means no discount, matching calculate, where a discount of 0
					// or less uses the base rate unchanged.
					if (TextUtils.isEmpty(string)) {
						discount = 0.0d;
						tv_final_rate.setText(CalculatorTool.formatPercent(_businessRate));
					} else {
						// A text that does not parse, such as ".", throws into the catch and
						// leaves discount at its previous value.
						discount = Double.parseDouble(string);
						// The final rate is refreshed here only while this field is the active
						// input target. Programmatic changes leave the refresh to the caller, as
						// in the rate watcher.
						if (imm.isActive(et_discount)) {
							if (discount > 0) {
								tv_final_rate.setText(CalculatorTool.formatPercent((discount * _businessRate) / 10));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 商贷贷款
		et_combin_business_total.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				combinBusinessTotal = s.toString().trim();
			}
		});

		// 公积金贷款
		et_combin_reserve_total.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				combinReservedTotal = s.toString().trim();
			}
		});

		// 设置商贷利率
		et_customer_loan_rate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString().trim();
				if (!TextUtils.isEmpty(string)) {
					try {
						double doubleValue = Double.valueOf(string);
						_businessRate = doubleValue / 100.0d;
						double sDiscount = discount;
						tv_final_rate.setText(CalculatorTool.formatPercent((sDiscount * _businessRate) / 10));
						// A hand-typed rate resets the discount to 10 and the label to index 0.
						// setText on et_discount fires its watcher, but that field is not active,
						// so the final rate is set again on the next line.
						if (imm.isActive(et_customer_loan_rate)) {
							discount = 10;
							String s2 = CalculatorTool.formatNumberOrInt(discount);
							et_discount.setText(s2);
							et_discount.setSelection(s2.length());
							tv_final_rate.setText(CalculatorTool.formatPercent((discount * _businessRate) / 10));
							_inteListIndex = 0;
							_interestKey = inteListString[_inteListIndex];
							tv_rate_title.setText(_interestKey);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					_businessRate = 0;
					tv_final_rate.setText(CalculatorTool.formatPercent((discount * _businessRate) / 10));
				}
			}
		});

		// 设置公积金利率
		et_custormer_reserved_rate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString().trim();
				if (!TextUtils.isEmpty(string)) {
					try {
						double doubleValue = Double.valueOf(string);
						_reservedRate = doubleValue / 100.0d;
						// Only typing by the user switches the label to index 0, and table fills
						// through setText leave the chosen label alone.
						if (imm.isActive(et_custormer_reserved_rate)) {
							_inteListIndex = 0;
							_interestKey = inteListString[_inteListIndex];
							tv_rate_title.setText(_interestKey);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					_reservedRate = 0;
				}
			}
		});

	}

	// Fills the rate fields from the interest table for the selected key and loan term
	private void updateRateFields(RateType rateType) {
		// Needs a non-null _interestKey and the current totalYear, since the table rate depends on
		// both.
		switch (rateType) {
			case BUSINESS_LOAN:
				// The table rate is divided by the discount factor, so the field holds the
				// undiscounted rate and field × discount / 10 gives the table value back. For
				// example, a table rate of 0.0416 with discount 8 fills 0.052. A discount of 0
				// or less counts as no discount, as in calculate.
				String businessText = CalculatorTool.formatRatePercent(CalculatorTool.lookupRate(_interestKey, rateType, totalYear) / (discount > 0 ? discount / 10.0d : 1.0d));
				// _businessRate is not assigned in this branch. The rate watcher sets it when this
				// setText fires, by parsing the formatted text and dividing by 100.
				et_customer_loan_rate.setText(businessText);
				et_customer_loan_rate.setSelection(businessText.length());
				break;
	
			case RESERVED_FUNDS:
				// The reserve rate has no discount, so the table value is stored and shown
				// directly.
				_reservedRate = CalculatorTool.lookupRate(_interestKey, rateType, totalYear);
				String reservedText = CalculatorTool.formatPercent(_reservedRate);
				et_custormer_reserved_rate.setText(reservedText);
				et_custormer_reserved_rate.setSelection(reservedText.length());
				break;
	
			case COMBINE_TYPE:
				double businessRate = CalculatorTool.lookupRate(_interestKey, RateType.BUSINESS_LOAN, totalYear);
				_reservedRate = CalculatorTool.lookupRate(_interestKey, RateType.RESERVED_FUNDS, totalYear);
				String combinedBusinessText = CalculatorTool.formatRatePercent(businessRate / (discount > 0 ? discount / 10.0d : 1.0d));
				et_customer_loan_rate.setText(combinedBusinessText);
				et_customer_loan_rate.setSelection(combinedBusinessText.length());
				// In the combined view the reserve rate always comes from the table, so its field
				// is disabled.
				et_custormer_reserved_rate.setEnabled(false);
				et_custormer_reserved_rate.setText(CalculatorTool.formatPercent(_reservedRate));
				break;
	
		}
	}

	/**
	 * Reads the field directly instead of trusting the watcher. Only emptiness is checked here,
	 * and non-numeric text passes to calculate, which then leaves loanResult null.
	 */
	private boolean checkTotalLoan() {
		totalLoans = et_loan_total.getText().toString().trim(); // 贷款金额
		if (TextUtils.isEmpty(totalLoans)) {
			ToastUtils.getInstance().showToast(context3, "请输入贷款总额");
			return false;
		}
		return true;
	}

	/**
	 * Only an exact 0 is rejected, which comes from an empty rate field or a rate never set.
	 */
	private boolean checkBusinessRate() {
		if (_businessRate == 0.00) {
			ToastUtils.getInstance().showToast(context3, "请选择利率");
			return false;
		}
		return true;
	}


	private boolean checkReservedRate() {
		if (_reservedRate == 0.00) {
			ToastUtils.getInstance().showToast(context3, "请选择利率");
			return false;
		}
		return true;
	}

	/**
	 * Checks the reserve amount before the business amount, so at most one toast appears per
	 * click.
	 */
	private boolean checkCombineAmounts() {
		combinReservedTotal = et_combin_reserve_total.getText().toString().trim(); // 贷款金额
		if (TextUtils.isEmpty(combinReservedTotal)) {
			ToastUtils.getInstance().showToast(context3, "请输入公积金贷款金额");
			return false;
		}

		combinBusinessTotal = et_combin_business_total.getText().toString().trim();
		if (TextUtils.isEmpty(combinBusinessTotal)) {
			ToastUtils.getInstance().showToast(context3, "请输入商贷金额");
			return false;
		}
		return true;
	}

	/**
	 * Dispatches by view id to calculate, to one of the three pickers, or to the repayment
	 * explanation dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_calculator:
				// Cleared so the history block below runs only when this click's calculate
				// produced a result.
				loanResult = null;
				switch (loanType) {
					case LOAN:
						if (checkTotalLoan()) {
							if (checkBusinessRate()) {
								// With calcMode 0, only the first argument is read for a single
								// loan.
								calculate(totalLoans, "", "", null, null);
								Intent intent = new Intent(context3, LoanCalculatorResultActivity.class);
								intent.putExtra("extra_bundle", loanResult);
								intent.putExtra("title_type", titleType);
								startActivity(intent);
	
								// Saved after the result screen is launched. The keys match those
								// read in onActivityCreated, and commit writes synchronously.
								JSONObject json = new JSONObject();
								try {
									json.put("pay_method", _payMethodIndex);
									json.put("total_loan", totalLoans);
									json.put("year_limit", _totalYearIndex);
									// Saves the field value, so a cleared discount is stored as 0
									// and skipped on restore, which only applies positive
									// discounts.
									json.put("loan_discount", discount);
									json.put("rate_index", _inteListIndex);
									json.put("business_rate", _businessRate);
									preferences.edit().putString("sp_business_loan", json.toString()).commit();
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						}
						break;
	
					case RESERVE:
						if (checkTotalLoan()) {
							if (checkReservedRate()) {
								calculate(totalLoans, "", "", null, null);
								Intent intent = new Intent(context3, LoanCalculatorResultActivity.class);
								intent.putExtra("extra_bundle", loanResult);
								intent.putExtra("title_type", titleType);
								startActivity(intent);
	
								JSONObject json = new JSONObject();
								try {
									json.put("pay_method", _payMethodIndex);
									json.put("total_loan", totalLoans);
									json.put("year_limit", _totalYearIndex);
									json.put("rate_index", _inteListIndex);
									json.put("reserved_rate", _reservedRate);
									preferences.edit().putString("sp_reserved_loan", json.toString()).commit();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						break;
					// A combined loan needs both amounts and both rates to be nonzero.
					case COMBINE:
						if (checkCombineAmounts()) {
							if (checkBusinessRate()) {
								if (checkReservedRate()) {
									// The combined amounts are passed as the fourth and fifth
									// arguments, and the single-loan arguments are null.
									calculate(null, null, null, combinBusinessTotal, combinReservedTotal);
									Intent intent = new Intent(context3, LoanCalculatorResultActivity.class);
									intent.putExtra("extra_bundle", loanResult);
									intent.putExtra("title_type", titleType);
									startActivity(intent);
	
									JSONObject json = new JSONObject();
									try {
										json.put("pay_method", _payMethodIndex);
										json.put("reserved_loan", combinReservedTotal);
										json.put("business_loan", combinBusinessTotal);
										json.put("year_limit", _totalYearIndex);
										json.put("loan_discount", discount);
										json.put("rate_index", _inteListIndex);
										json.put("business_rate", _businessRate);
										preferences.edit().putString("sp_combine_loan", json.toString()).commit();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
						break;
					default:
						break;
				}
	
				// A history record is written when this click computed a result.
				if (loanResult != null) {
					StringBuilder builder = new StringBuilder();
					// Amounts are in yuan and shown in 万. For example, 1,500,000 / 10000 gives
					// 150.
					builder.append("贷款总额: ").append(CalculatorTool.formatNumber(loanResult.getTotalLoans() / 10000)).append("万元").append("\r\n");
					builder.append("贷款月数: ").append(loanResult.getTotalMonth()).append("月").append("\r\n");
					builder.append("还款总额: ").append(CalculatorTool.formatNumber(loanResult.getPrincipalAndInterest() / 10000)).append("万元").append("\r\n");
					builder.append("支付利息: ").append(loanResult.getTotalInterest()).append("元").append("\r\n");
	
					// Equal installments add one monthly-payment line, and average capital adds
					// the first and last month payments.
					if (CalculatorTool.LoanType.PRINCIPALAND_INTEREST.equals(repaymentType)) { // 等额本息
						builder.append("月均还款: ").append(loanResult.getMonthPayments()).append("元");
					} else if (CalculatorTool.LoanType.AVERAGE_CAPITAL.equals(repaymentType)) { // 等额本金
						builder.append("首月还款: ").append(loanResult.getFirstMonth()).append("元").append("\r\n");
						builder.append("末月还款: ").append(loanResult.getLastMonth()).append("元");
					}
	
					// The record stores a type name, a history type, the current time in
					// milliseconds and the text block built above.
					CalculatorHistoryBean history = new CalculatorHistoryBean();
					history.setTypeName("房贷计算器");
					history.setType(Type.retrieveType(Type.LOAN_HISTORY));
					Calendar now = Calendar.getInstance();
					history.setTimeStamp(now.getTimeInMillis());
					history.setDataBlock(builder.toString());
					DbManager.getInstance().save(history);
				}
	
				break;
	
			case R.id.rl_pay_method:
				// DismissListener's onClick closes the dialog first. Choice 0 selects equal
				// installments and any other choice selects average capital.
				showPicker(payMethodKeyList, _payMethodIndex, new DismissListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						super.onClick(dialog, which);
	
						switch (which) {
							case 0:
								repaymentType = LoanType.PRINCIPALAND_INTEREST;
								titleType = 0;
								break;
	
							default:
								repaymentType = LoanType.AVERAGE_CAPITAL;
								titleType = 1;
								break;
						}
						_payMethodIndex = which;
						tv_pay_method.setText(payMethodKeyList[which]);
					}
				});
				break;
	
			case R.id.rl_mortgage_year_key: // 贷款年数
				// A new term changes the table rate, so the rate fields are refilled. For example,
				// a value of "30" gives 360 months.
				showPicker(yearKeyList, _totalYearIndex, new DismissListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						super.onClick(dialog, which);
						_totalYearIndex = which;
						totalYear = Integer.parseInt(yearValueList[which]);
						totalMonth = Integer.parseInt(yearValueList[which]) * 12;
	
						tv_mortgage_year_percent.setText(yearKeyList[which]);
						updateRateFields(rateType);
					}
				});
				break;
			case R.id.rl_rate:
				// The picker only opens once a table is loaded and labels exist.
				if (inteListString != null && inteListString.length > 0) {
					showPicker(inteListString, _inteListIndex, new DismissListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							super.onClick(dialog, which);
							_inteListIndex = which;
							_interestKey = inteListString[_inteListIndex];
							tv_rate_title.setText(_interestKey);
							// The discount must be taken from the chosen entry before
							// updateRateFields, which divides the table rate by it. The rate
							// watcher then refreshes the final rate with the new discount.
							discount = CalculatorTool.findInterest(_interestKey).getDiscount();
							updateRateFields(rateType);
							String s = CalculatorTool.formatNumberOrInt(discount);
							et_discount.setText(s);
							et_discount.setSelection(s.length());
						}
					});
				}
				break;
	
			case R.id.bt_notice:
				// Shows the explanation for the current repayment type, and any type other than
				// equal installments gets the average-capital text.
				String principalAndInterestText = getResources().getString(R.string.mine_avarage_capital_plus_interest); // 等额本息
				String averageCapitalText = getResources().getString(R.string.mine_avarage_captital); // 等额本金
	
				String message = principalAndInterestText;
				if (CalculatorTool.LoanType.PRINCIPALAND_INTEREST.equals(repaymentType)) {
					message = principalAndInterestText;
				} else {
					message = averageCapitalText;
				}
	
				new AlertViewDialog.AlertViewBuilder(context3).setMessage(message).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
				break;
	
		}
	}

	/**
	 * Shows a single-choice dialog over keyList with index which preselected. The listener
	 * receives the chosen index.
	 */
	public void showPicker(String[] keyList, int which, DismissListener listener) {
		SingleChoiceDialog.SingleChoiceBuilder singleChoiceBuilder = new SingleChoiceDialog.SingleChoiceBuilder(context3);

		singleChoiceBuilder.setSingleChoiceItems(new StringArrayAdapter(context3, keyList), which, listener).create().show();
	}

	/**
	 * Closes the dialog on a choice. Subclasses call super and then apply the chosen index.
	 */
	class DismissListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Fills loanResult from the current fields. For single loans, totalText is the amount in 万.
	 * For combined loans, businessTotalText is the business amount and reservedLoans the reserve
	 * amount, both in 万. Empty or non-numeric single-loan input leaves loanResult null. Combined
	 * amounts with such input count as 0.
	 */
	public void calculate(String totalText,
			String rateText1,
			String firstPay_text,
			String businessTotalText,
			String reservedLoans) {
		// Single loans use one rate. Only the business rate is discounted, so 0.05 with discount 9
		// gives 0.05 × 9 / 10 = 0.045.
		if (rateType == RateType.BUSINESS_LOAN || rateType == RateType.RESERVED_FUNDS) {
			double validRate = 0; // 利率
			if (rateType == RateType.BUSINESS_LOAN) {
				if (discount > 0) {
					validRate = _businessRate * (discount / 10);
				} else {
					validRate = _businessRate;
				}
			} else if (rateType == RateType.RESERVED_FUNDS) {
				validRate = _reservedRate;
			}
			// Computes from the total amount, where 万 become yuan. For example, "50" gives 500000.
			if (calcMode == 0) { // 根据贷款总额
				if (totalText != null && !TextUtils.isEmpty(totalText) && CalculatorTool.isNumeric(totalText)) {
					loanTotalNum = Double.valueOf(totalText) * 10000; // 贷款总额
					loanResult = new LoanBean();
	
					// A repayment type other than these two leaves an empty LoanBean.
					if (repaymentType == CalculatorTool.LoanType.AVERAGE_CAPITAL) {// 等额本金
						CalculatorTool.fillAverageCapitalLoan(loanResult, loanTotalNum, totalMonth, validRate);
					} else if (repaymentType == CalculatorTool.LoanType.PRINCIPALAND_INTEREST) {// 等额本息
						CalculatorTool.fillEqualInstallmentLoan(loanResult, loanTotalNum, totalMonth, validRate);
					}
				} else {
					loanResult = null;
				}
			} else if (calcMode == 1) { // 根据首付数额
				if (rateText1 != null && !TextUtils.isEmpty(rateText1) && CalculatorTool.isNumeric(rateText1)) {
					if (firstPay_text != null && !TextUtils.isEmpty(firstPay_text) && CalculatorTool.isNumeric(firstPay_text)) {
						firstPayNum = Double.valueOf(rateText1); // 首付
						firstPayNum1 = Double.valueOf(firstPay_text); // 首付
						loanResult = new LoanBean();
	
						if (repaymentType == CalculatorTool.LoanType.AVERAGE_CAPITAL) {
							CalculatorTool.fillFirstPaymentLoan(loanResult, firstPayNum, firstPayNum1, termUnit, totalMonth, validRate);
						} else if (repaymentType == CalculatorTool.LoanType.PRINCIPALAND_INTEREST) {
							CalculatorTool.fillTotalChargeLoan(loanResult, firstPayNum, firstPayNum1, termUnit, totalMonth, validRate);
						}
					} else {
						loanResult = null;
					}
				} else {
					loanResult = null;
				}
			}
		} else {
	
			// RateType.COMBINE_TYPE
			double sbussRaate = 0; // 利率
			double sreserveRaate = 0; // 利率
	
			Double businessTotal = 0.0; // 贷款总额
			Double reserveTotal = 0.0; // 贷款总额
			if (businessTotalText != null && !TextUtils.isEmpty(businessTotalText) && CalculatorTool.isNumeric(businessTotalText)) {
				businessTotal = Double.valueOf(businessTotalText) * 10000;
			}
	
			if (reservedLoans != null && !TextUtils.isEmpty(reservedLoans) && CalculatorTool.isNumeric(reservedLoans)) {
				reserveTotal = Double.valueOf(reservedLoans) * 10000;
			}
	
			// If both amounts are 0, for example both entered as "0", loanResult is an empty
			// LoanBean with no calculation, and onClick still saves a history record for it.
			if (businessTotal == 0 && reserveTotal == 0) {
				loanResult = new LoanBean();
			} else {
				loanResult = new LoanBean();
				if (discount > 0) {
					sbussRaate = _businessRate * (discount / 10);
				} else {
					sbussRaate = _businessRate;
				}
				sreserveRaate = _reservedRate;
				// Gets the discounted business rate and the table reserve rate, together with the
				// shared term and repayment type.
				CalculatorTool.combineLoan(loanResult, businessTotal, sbussRaate, reserveTotal, sreserveRaate, totalMonth, repaymentType);
			}
		}
	}

	/**
	 * termUnit is read only by the first-payment helpers.
	 */
	private int calcMode = 0; // 0 - by total loan, 1 - by first payment
	private int termUnit = 10;

	/**
	 * Sent to the result activity as title_type, and kept at 0 or 1 in step with repaymentType.
	 */
	int titleType = 0;

	LoanType repaymentType = LoanType.PRINCIPALAND_INTEREST;
	/**
	 * Null until calculate fills it, and reset to null at the start of each calculate click.
	 */
	private LoanBean loanResult;

	private String totalLoans; // 贷款金额

	private double loanTotalNum;

	private double firstPayNum;
	private double firstPayNum1;

	/**
	 * totalMonth is computed once from this default, 20 × 12 = 240, so the two are always updated
	 * together afterwards.
	 */
	int totalYear = 20; // 贷款年限 - years

	int totalMonth = totalYear * 12; // 贷款月份 - months

	/**
	 * Replaced in fillData according to loanType.
	 */
	RateType rateType = RateType.BUSINESS_LOAN;

	/**
	 * Null until restored or typed, and set again by checkCombineAmounts before each combined
	 * calculation.
	 */
	private String combinReservedTotal = null;
	private String combinBusinessTotal = null;
	/**
	 * Rates are fractions, so a field showing "4.9" gives 0.049, and 0 means no usable rate.
	 */
	private double _businessRate; // 商贷利率
	private double _reservedRate; // 公积金利率
	/**
	 * A discount on a scale of 10, where 10 or any value of 0 or less applies the base rate
	 * unchanged.
	 */
	double discount = 10; // 打折

}
