/*
 * Shows the result of a house tax or loan prepayment calculation, with a paged list of recommended
 * new houses below it that are chosen by the calculated total. init() reads an integer type and a
 * parcelable bean from the launching intent. It fills one of two header layouts with the bean's
 * strings and derives totalPrice. When that price is not "0", init() calls loadRecommendHouses,
 * which posts an encrypted request and appends each returned page to the adapter. The request
 * callbacks and the list listeners share page, noMoreData and loading. The last-item listener asks
 * for a further page only when tryLoadMore finds the network up, no request pending and data not
 * ended.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.PrePayResultBean;
import com.ralsanex.calculator.houseservice.adapter.NewHouseInfoAdapter;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.mine.CalculatorTool;
import com.ralsanex.calculator.mine.bean.ResoldApartmentBean;
import com.ralsanex.calculator.mine.bean.TaxBean;
import com.ralsanex.calculator.mine.ui.RemindRepaymentActivity;
import com.ralsanex.calculator.util.AppUtil;
import com.ralsanex.calculator.view.EmptyStateController;
import com.ralsanex.calculator.view.ListFooterHelper;
import com.ralsanex.calculator.view.LoadLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class TaxCalculatorResultActivity extends BaseActivity {

	/**
	 * These are the header cells for the eight-row common layout. They are reused for new-house
	 * tax results and for prepayment results, whose row titles init() rewrites.
	 */
	private TextView tvFirstItem;
	private TextView tvSecondItem;
	private TextView tvThirdItem;
	private TextView tvFourthItem;
	private TextView tvFifthItem;
	private TextView tvSixthItem;
	private TextView tvSeventhItem;
	private TextView tvEighthItem;
	/**
	 * These are the header cells for the second-hand layout, split into buyer-paid and seller-paid
	 * amounts. Only bindSecondHandViews assigns them, so they stay null for the other types.
	 */
	private TextView tvBuyerSum;
	private TextView tvBuyerDeedTax;
	private TextView tvHandingCharge;
	private TextView tvStampTax;
	private TextView tvBuyerOther;
	private TextView tvSalerTotal;
	private TextView tvSalerIncomeTax;
	private TextView tvAddedValueTax;
	private TextView tvSalerHandingCharge;
	private TextView tvSalerStampTax;
	private TextView tvSalerOther;

	/**
	 * Maps the integer extra_type sent by the caller onto the header layout to fill.
	 */
	enum Type {
		UNKONOW(-1, ""), TAX_NEWHOUSE(0, ""), TAX_SECOND_HAND(1, ""), PREPAYMENT(
				2, "");
		private final int code;
		private final String description;

		Type(int code, String description) {
			this.code = code;
			this.description = description;
		}

		/**
		 * Scans the constants in order. Any code without a match, including the default -1, yields
		 * UNKONOW, for which init() fills no header section.
		 */
		public static Type fromCode(int code) {
			for (Type type : Type.values()) {
				if (type.code == code) {
					return type;
				}
			}
			return UNKONOW;
		}
	}

	/**
	 * Holds the raw extra_type value, kept so loadRecommendHouses can decide whether to send the
	 * type parameter.
	 */
	private int typeCode = -1;
	private Context context;
	private LoadLayout loadLayout;

	private PullToRefreshListView listView;

	private NewHouseInfoAdapter adapter;

	/**
	 * Next page number to request. It starts at 1 and advances only after a response that carried
	 * at least one house.
	 */
	private int page = 1;
	/**
	 * Holds the response's total field from the latest page. When a page comes back empty, a
	 * non-zero total marks the list as ended.
	 */
	private int total = 0;

	/**
	 * Holds only the houses parsed from the latest response; the adapter accumulates pages through
	 * addItems.
	 */
	private ArrayList<NewHouseInfo> houseList = new ArrayList<NewHouseInfo>();
	private EmptyStateController emptyStateHelper;
	private ListFooterHelper loadMoreFooter;

	/**
	 * Set when a page returns fewer than 10 houses, or when an empty page arrives with a non-zero
	 * total. Once set, it stops further last-item loads.
	 */
	private boolean noMoreData = false;
	/**
	 * True while a request is in flight, so reaching the list end does not start a second
	 * overlapping request.
	 */
	private boolean loading = false;
	private LinearLayout recommendLayout;
	/**
	 * Price sent as total_price. While it is "0", init() makes no recommendation request.
	 */
	private String totalPrice = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Must run before any of the eight common cells is written, otherwise the setText calls hit
	 * null fields.
	 */
	private void bindFirstGroupViews(View view) {
		tvFirstItem = (TextView) view.findViewById(R.id.tv_first_item);
		tvSecondItem = (TextView) view.findViewById(R.id.tv_second_item);
		tvThirdItem = (TextView) view.findViewById(R.id.tv_third_item);
		tvFourthItem = (TextView) view.findViewById(R.id.tv_fourth_item);
		tvFifthItem = (TextView) view.findViewById(R.id.tv_fifth_item);
		tvSixthItem = (TextView) view.findViewById(R.id.tv_sixth_item);
		tvSeventhItem = (TextView) view.findViewById(R.id.tv_seventh_item);
		tvEighthItem = (TextView) view.findViewById(R.id.tv_eighth_item);
	}

	@Override
	protected void initView() {

	}

	/**
	 * Builds the title bar, header, list and footer helpers. It then fills the header according to
	 * the intent's type and finally triggers the first recommendation load.
	 */
	@Override
	protected void init() {
		context = this;
		TextView tv = (TextView) findViewById(R.id._title);
		tv.setText("计算结果");

		_baseBack = findViewById(R.id._back);
		_baseBack.setOnClickListener(this);
		findViewById(R.id._right).setOnClickListener(this);
		_baseRight_text = (TextView) findViewById(R.id._baseRight_text);
		_baseBack.setOnClickListener(this);
		_baseRight_text.setText("还款提醒");
		Drawable img = getResources().getDrawable(
				R.mipmap.prepayment_notice_icon);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here from its
		// minimum size first.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		_baseRight_text.setCompoundDrawables(img, null, null, null);
		_baseRight_text.setCompoundDrawablePadding(8);
		// The result summary is a list header, so it scrolls together with the recommended houses
		// below it.
		View headView = LayoutInflater.from(TaxCalculatorResultActivity.this)
				.inflate(R.layout.activity_tax_calculator_result_header, null);
		recommendLayout = (LinearLayout) headView.findViewById(R.id.ll_recommend_house);
		listView = (PullToRefreshListView) this.findViewById(R.id.pullLsit);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new NewHouseInfoAdapter(context, null, null, null, null);
		listView.setAdapter(adapter);
		loadLayout = (LoadLayout) findViewById(R.id.load_layout);
		emptyStateHelper = new EmptyStateController(loadLayout,
				listView.getRefreshableView());
		loadMoreFooter = new ListFooterHelper(context);

		Intent intent = getIntent();
		setTitleMsg("计算结果");
		// Without extra_type the code stays -1 and maps to UNKONOW, so the switch neither fills
		// nor reveals any header section.
		if (intent.hasExtra("extra_type")) {
			typeCode = intent.getIntExtra("extra_type", -1);
		}
		Type type = Type.fromCode(typeCode);
		switch (type) {
		case TAX_NEWHOUSE:
			headView.findViewById(R.id.ll_common_result).setVisibility(
					View.VISIBLE);
			bindFirstGroupViews(headView);
			headView.findViewById(R.id.ll_newHouse_statement).setVisibility(
					View.VISIBLE);

			TaxBean taxBean = null;
			if (intent.hasExtra("extra_bundle")) {
				taxBean = intent.getParcelableExtra("extra_bundle");
			}
			if (taxBean != null) {
				// The price is divided by 10000 for the request. For example, a total charge of
				// 1500000 becomes "150.0", which loadRecommendHouses later truncates to "150".
				totalPrice = String.valueOf(taxBean.getTotalCharge() / 10000.0);

				tvFirstItem.setText(taxBean.getTaxSum());
				tvSecondItem.setText(CalculatorTool
						.formatNumber(Double.valueOf(taxBean.getTotalCharge() / 10000.0)));
				tvThirdItem.setText(taxBean.getDeedTax());
				tvFourthItem.setText(taxBean.getCommissionCharge());
				tvFifthItem.setText(taxBean.getStampAct());
				tvSixthItem.setText(taxBean.getNotaryFees());
				tvSeventhItem.setText(taxBean.getMaintenanceFunds());
				tvEighthItem.setText(taxBean.getOther());
			}
			break;
		case TAX_SECOND_HAND:
			headView.findViewById(R.id.ll_tax_second_hand_house)
					.setVisibility(View.VISIBLE);
			bindSecondHandViews(headView);
			headView.findViewById(R.id.ll_secondHandHouse_statement)
					.setVisibility(View.VISIBLE);
			ResoldApartmentBean resoldApartmentBean = null;
			if (intent.hasExtra("extra_bundle")) {
				resoldApartmentBean = intent.getParcelableExtra("extra_bundle");
			}
			if (resoldApartmentBean != null) {
				// The second-hand bean already supplies the price as a string, so it is used
				// unscaled.
				totalPrice = resoldApartmentBean.getTotalPrice();

				tvBuyerSum.setText(resoldApartmentBean.getBuyerTotalPay());
				tvBuyerDeedTax
						.setText(resoldApartmentBean.getBuyerDeedTax());
				tvHandingCharge.setText(resoldApartmentBean
						.getBuyerCommissionFees());
				tvStampTax.setText(resoldApartmentBean.getBuyerStampTax());
				tvBuyerOther.setText(resoldApartmentBean.getBuyerOther());
				// Only the exact string "0" hides the tv_buyer_about note. Any other text, such as
				// "0.00", keeps it shown.
				if ("0".equals(resoldApartmentBean.getBuyerOther())) {
					headView.findViewById(R.id.tv_buyer_about).setVisibility(
							View.GONE);
				}
				tvSalerOther.setText(resoldApartmentBean.getSalerOther());
				tvSalerTotal
						.setText(resoldApartmentBean.getSellerTotalPay());
				tvAddedValueTax.setText(resoldApartmentBean
						.getSalerAddedValueTax());
				tvSalerIncomeTax.setText(resoldApartmentBean
						.getSellerIndividualIncomeTax());
				tvSalerHandingCharge.setText(resoldApartmentBean
						.getBuyerCommissionFees());
				tvSalerStampTax.setText("0");
				if ("0".equals(resoldApartmentBean.getSalerOther())){
					headView.findViewById(R.id.tv_saler_about).setVisibility(
							View.GONE);
				}
				tvSalerOther.setText(resoldApartmentBean.getSalerOther());
			}
			break;
		// Prepayment reuses the common eight-row layout, replacing each row title and hiding the
		// unit label on rows 3 and 8, whose titles name repayment periods rather than amounts.
		case PREPAYMENT:
			headView.findViewById(R.id.ll_common_result).setVisibility(
					View.VISIBLE);
			bindFirstGroupViews(headView);
			((TextView) headView.findViewById(R.id.tv_title_1)).setText("该月一次还款额");
			((TextView) headView.findViewById(R.id.tv_title_2)).setText("原月还款额");
			((TextView) headView.findViewById(R.id.tv_title_3))
					.setText("原最后还款期");
			headView.findViewById(R.id.tv_unit_3).setVisibility(View.INVISIBLE);
			((TextView) headView.findViewById(R.id.tv_title_4)).setText("已还款总额");
			((TextView) headView.findViewById(R.id.tv_title_5)).setText("已还利息额");
			((TextView) headView.findViewById(R.id.tv_title_6)).setText("下月起还款额");
			((TextView) headView.findViewById(R.id.tv_title_7)).setText("节省利息支出");
			((TextView) headView.findViewById(R.id.tv_title_8))
					.setText("新的最后还款期");
			headView.findViewById(R.id.tv_unit_8).setVisibility(View.INVISIBLE);
			headView.findViewById(R.id.tv_pre).setVisibility(View.GONE);
			headView.findViewById(R.id.tv_statement)
					.setVisibility(View.VISIBLE);
			PrePayResultBean prePayResultBean = null;
			if (intent.hasExtra("extra_bundle")) {
				prePayResultBean = intent.getParcelableExtra("extra_bundle");
			}
			if (prePayResultBean != null) {
				// A failing getter is swallowed so the rows are still filled. totalPrice then
				// keeps "0" and no recommendation is loaded.
				try {
					totalPrice = prePayResultBean.getTotalLoan();
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvFirstItem.setText(prePayResultBean.getGyyihke());
				tvSecondItem.setText(prePayResultBean.getYkhke());
				tvThirdItem.setText(prePayResultBean.getYzhhkq());
				tvFourthItem.setText(prePayResultBean.getYhkze());
				tvFifthItem.setText(prePayResultBean.getYhlxe());
				tvSixthItem.setText(prePayResultBean.getXyqyhke());
				tvSeventhItem.setText(prePayResultBean.getJslxzc());
				tvEighthItem.setText(prePayResultBean.getXdzhhkq());
				// A partial prepayment that clears the loan carries only this message.
				if (!TextUtils.isEmpty(prePayResultBean.getJsjgts())) {
					((TextView) headView.findViewById(R.id.tv_statement)).setText(prePayResultBean.getJsjgts());
				}
			}
			break;
		case UNKONOW:
			break;
		default:
			break;

		}

		listView.getRefreshableView().addHeaderView(headView);
		// 初始化下拉刷新的控件
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Offline, nothing is requested and onRefreshComplete() runs after 100 ms.
				if (!AppUtil.NetworkHelper
						.isNetworkAvailable(TaxCalculatorResultActivity.this)) {
					StatusBarUtil.postDelayed(new Runnable() {

						@Override
						public void run() {
							listView.onRefreshComplete();
						}
					}, 100);
				}else{
					loadRecommendHouses();
				}
			}

		});
		// At the list end a page is fetched only if tryLoadMore allows it. Otherwise, once data
		// has ended, the footer shows the no-more-data message again.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (tryLoadMore()) {
					loadRecommendHouses();
				} else if (noMoreData) {
					loadMoreFooter.showNoMoreData(listView);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Asking the parent's adapter accounts for the header row. A header position
				// yields null, so that tap is ignored.
				NewHouseInfo item = (NewHouseInfo) parent.getAdapter().getItem(
						position);
				if (item != null) {
					Intent intent = new Intent(context,
							NewHouseDetailInfoActivity.class);
					intent.putExtra("hid", item.hid);
					startActivity(intent);
				}
			}
		});
		// With price "0" no request is made, and the list shows only the header.
		if(!totalPrice.equals("0")){
			loadRecommendHouses();
		}
	}

	/**
	 * Offline, it shows the error state and a network-error footer and returns false. A pending
	 * request or ended data also returns false, without touching the footer. Otherwise it shows
	 * the loading footer and returns true.
	 */
	private boolean tryLoadMore() {
		if (!AppUtil.NetworkHelper.isNetworkAvailable(context)) {
			emptyStateHelper.showError();
			loadMoreFooter.showNetworkError(listView);
		} else if (loading || noMoreData) {
			return false;
		} else if (noMoreData) {
			loadMoreFooter.showNoMoreData(listView);
		} else {
			loadMoreFooter.showLoading(listView);
			return true;
		}
		return false;
	}

	/**
	 * Requests the current page. loading is raised here and lowered by each callback.
	 */
	private void loadRecommendHouses() {
		loading = true;
		final EncryptedRequester requster = new EncryptedRequester(context,
				new ResponseHandler() {

					@Override
					public void onFinish() {
						loading = false;
					}

					@Override
					public void onSuccess(JSONObject responseObj) {
						loading = false;
						if (responseObj != null) {
							// A missing total reads as 0.
							total = responseObj.optInt("total", 0);
							String entry = responseObj.optString("entry");

							// entry carries a JSON array of houses; a missing or empty entry
							// counts as an empty page.
							if (!TextUtils.isEmpty(entry)) {
								Gson gson = new GsonBuilder().create();
								houseList = gson.fromJson(
										entry,
										new TypeToken<ArrayList<NewHouseInfo>>() {
										}.getType());
							} else {
								houseList = new ArrayList<NewHouseInfo>();
							}
							if (houseList != null && houseList.size() > 0) {
								// A short page ends the list. With pcount 10, a page of 7 sets
								// noMoreData, while a page of 10 keeps further loading possible.
								if (houseList.size() < 10) {
									noMoreData = true;
								}
								// View changes go through postTask. The runnable appends the page,
								// hides the loading footer and shows the end footer if the data
								// has ended.
								postTask(new Runnable() {
									@Override
									public void run() {
										recommendLayout.setVisibility(View.VISIBLE);
										adapter.addItems(houseList);
										adapter.notifyDataSetChanged();
										loadMoreFooter.hideFooter(listView);
										if (noMoreData) {
											loadMoreFooter.showNoMoreData(listView);
										}
									}
								});
								// page advances at once in the callback, before the posted
								// runnable runs, so the next request asks for the following page.
								page++;
							} else {
								postTask(new Runnable() {
									@Override
									public void run() {
										// An empty page with total 0 leaves noMoreData false and
										// page unchanged, so reaching the end again requests the
										// same page.
										if (total != 0) {
											noMoreData = true;
											loadMoreFooter.showNoMoreData(listView);
										}
										emptyStateHelper.showContent();
									}
								});
							}
						}

					}

					@Override
					public boolean onFailure(String code, String msg) {
						loading = false;
						postTask(new Runnable() {
							@Override
							public void run() {
								loadMoreFooter.hideFooter(listView);
								if (listView.isRefreshing()) {
									StatusBarUtil.postDelayed(new Runnable() {

										@Override
										public void run() {
											listView.onRefreshComplete();
										}
									}, 0);
								}
								emptyStateHelper.showContent();
							}
						});
						return true;
					}
				});
		// Falls back to defaultEsfCity when defaultCityCode is null or empty.
		String cityCode = LejuApplication.defaultCityCode;
		if(TextUtils.isEmpty(cityCode)){
			cityCode = LejuApplication.defaultEsfCity;
		}
		Type type = Type.fromCode(typeCode);
		// type=1 is sent only for the two tax result types; prepayment requests omit it.
		if(Type.TAX_NEWHOUSE.equals(type) || Type.TAX_SECOND_HAND.equals(type)){  
			requster.putParam("type", "1");
		}
		// Truncates the price to a whole number: DOWN rounding turns "150.0" into "150" and
		// "123.9" into "123", and an unparsable string becomes "0". The result overwrites
		// totalPrice, so later pages send the same value.
		if(!TextUtils.isEmpty(totalPrice)){
			DecimalFormat df = new DecimalFormat("0");
			df.setRoundingMode(RoundingMode.DOWN);
			try {
				totalPrice = df.format(Double.valueOf(totalPrice));
			} catch (Exception e) {
				totalPrice = "0";
			}
		}
		Logger.info(totalPrice);
		requster.putParam("city", cityCode);
		requster.putParam("total_price",  totalPrice + "");
		requster.putParam("page", page + "");
		// The page size of 10 must match the size < 10 check in onSuccess that detects the last
		// page.
		requster.putParam("pcount", "10");

		requster.postEncrypted("house/get_cal_recommend_house.json");

	}

	/**
	 * Called only for TAX_SECOND_HAND, before any second-hand cell is written.
	 */
	private void bindSecondHandViews(View headView) {
		tvBuyerSum = (TextView) headView.findViewById(R.id.tv_buyer_sum);
		tvBuyerDeedTax = (TextView) headView
				.findViewById(R.id.tv_buyer_deed_tax);
		tvHandingCharge = (TextView) headView
				.findViewById(R.id.tv_handing_charge);
		tvStampTax = (TextView) headView.findViewById(R.id.tv_stamptax);
		tvBuyerOther = (TextView) headView.findViewById(R.id.tv_buyer_other);
		tvSalerTotal = (TextView) headView.findViewById(R.id.tv_saler_total);
		tvSalerIncomeTax = (TextView) headView
				.findViewById(R.id.tv_saler_individualIncomeTax);
		tvAddedValueTax = (TextView) headView
				.findViewById(R.id.tv_added_value_tax);
		tvSalerHandingCharge = (TextView) headView
				.findViewById(R.id.tv_saler_handing_charge);
		tvSalerStampTax = (TextView) headView
				.findViewById(R.id.tv_saler_stamp_tax);
		tvSalerOther = (TextView) headView.findViewById(R.id.tv_saler_other);
	}

	/**
	 * This layout must contain the pullLsit, load_layout and title-bar ids that init() looks up.
	 */
	@Override
	protected int getRootLayoutId() {
		return R.layout.activity_loan_calculator_result;
	}

	/**
	 * The title bar's right button opens the repayment reminder screen, and back closes this
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id._right) {
			Intent intent = new Intent(context, RemindRepaymentActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id._back) {
			finish();
		}
	}
}
