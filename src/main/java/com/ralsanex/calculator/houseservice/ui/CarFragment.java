/*
 * Lets a user book a car ride from a chosen start point to a property's sales office at a chosen
 * departure time. loadCarData fetches bookable dates, hours and sales-office addresses for the
 * house id in the host activity's intent. populateTimeOptions turns these into columns for the
 * cascade picker, and onPicked writes the chosen slot into timeText. The start point is either
 * typed and matched against autocomplete suggestions, or taken from the app-wide located street
 * and coordinates that onLocated keeps current. updateSubmitState recolors the call button after
 * each change, and the call click checks time, login and mobile before submitOrder posts the
 * booking and opens the success screen.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.CarTimeBean;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.houseservice.data.ConditionParser;
import com.ralsanex.calculator.houseservice.view.WordsListView;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.ConciseLoginFragment;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.DateUtils;
import com.ralsanex.calculator.util.KeyboardUtils;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.CascadePickerPopup;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.SinglePickerPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CarFragment extends BaseFragment implements View.OnClickListener,
		View.OnLayoutChangeListener, WordsListView.OnCountChangeListener,
		LocationManager.OnLocationListener, CascadePickerPopup.CascadePickerListener,
		SinglePickerPopup.SinglePickerListener {

	/**
	 * Set by setUserVisibleHint; after a successful load, the time picker opens at once only while
	 * this is true.
	 */
	private boolean isUserVisible;
	private View rootView;

	// 加载图片
	private View pageLoadingView;
	private LoadLayout loadLayout;
	// 内容区
	private RelativeLayout mainLayout, contentLayout;
	private TextView nameText, saleText, timeText, lookOtherText;
	private EditText locationEdit;
	private LinearLayout selectTimeLayout, callLayout, nullLayout;
	private ImageView arrowImage, deleteImage;

	private String houseId, houseName;
	private CarTimeBean carTime;
	
	private KeyWordBean selectedLocation;
	private LocationManager locationHelper;
	private WordsListView wordsListView;
	/**
	 * Display name of the suggestion last chosen; the text watcher compares against it to tell its
	 * own setText apart from user typing.
	 */
	private String selectedKeyword;
	private Intent successIntent;
	
	// picker
	private CascadePickerPopup timePicker;
	private SinglePickerPopup addressPicker;
	private CarTimeBean.AddInfoEntity selectedAddress;
	
	/**
	 * Filled in the same loop as carTime.addr_info, so index i in the address picker maps to
	 * addr_info.get(i) in onPicked(int).
	 */
	private ArrayList<String> addressNames = new ArrayList<>();
	/**
	 * Sorted date_range keys, never relabelled; dayLabels is the shown copy, one shorter when
	 * today is dropped.
	 */
	private ArrayList<String> dateList = new ArrayList<>();
	private ArrayList<String> dayLabels = new ArrayList<>();
	/**
	 * hourList and minuteList are the full columns for any day, while availableHours and
	 * availableMinutes hold only today's still-reachable slots.
	 */
	private ArrayList<String> hourList = new ArrayList<>();
	private ArrayList<String> availableHours = new ArrayList<>();
	private ArrayList<String> minuteList = new ArrayList<>();
	private ArrayList<String> availableMinutes = new ArrayList<>();
	
	/**
	 * Stays -1 until the user picks a sales office from the address picker.
	 */
	private int selectedAddressIndex = -1;
	private boolean canSubmit = false;
	/**
	 * Passed to the login dialog as its target request code; onActivityResult matches on it to
	 * continue the submission.
	 */
	private int loginRequestCode = 101;
	
	/**
	 * Rebuilds every picker list from data, drops today when no slot is left before its end hour,
	 * and then shows the picker; onPicked later indexes these same lists.
	 */
	private void populateTimeOptions(CarTimeBean data) {
		// 根据数据禁用已过期的时间
		// 结果 Y 轴为日期，X轴为时间
		this.dateList.clear();
		this.hourList.clear();
		this.minuteList.clear();
		this.dayLabels.clear();
		this.availableHours.clear();
		this.availableMinutes.clear();
		
		// Keys are sorted as strings, which matches date order for zero-padded yyyy-MM-dd keys,
		// the form the parse below expects.
		for (String s : data.date_range.keySet()) {
			this.dateList.add(s);
		}

		// 排序
		Collections.sort(this.dateList, new Comparator<Object>() {
			private int compareStrings(String left, String right) {
				return left.compareTo(right);
			}

			public int compare(Object left, Object right) {
				return compareStrings((String) left, (String) right);
			}
		});

		this.dayLabels.addAll(this.dateList);

		// The first date's range drives the hour column for every day; date_range must be
		// non-empty, because get(0) throws on an empty list.
		CarTimeBean.DateEntity firstDayRange = data.date_range.get(this.dateList.get(0));
		
		// 三天内
		if (this.dayLabels.size() == 1) {
			this.dayLabels.set(0, "今天");
		} else if (this.dayLabels.size() == 2) {
			this.dayLabels.set(0, "今天");
			this.dayLabels.set(1, "明天");
		} else if (this.dayLabels.size() >= 3) {
			this.dayLabels.set(0, "今天");
			this.dayLabels.set(1, "明天");
			this.dayLabels.set(2, "后天");
		}
		
		// 所有小时
		for (int i = firstDayRange.start; i <= firstDayRange.end; i++) {
			this.hourList.add(String.valueOf(i));
		}

		// 所有分钟
		for (int i = 1; i < 6; i++) {
			this.minuteList.add(String.valueOf(i * 10));
		}

		// 加入 0 分钟到数组前端
		this.minuteList.add(0, "00");

		//当前时间大于结束时间就移除当天数据
		String firstDayEndStr = this.dateList.get(0) + " " + firstDayRange.end + ":00";
		// If parsing throws, dueTime stays 0, so the check below always drops today.
		long dueTime = 0;
		try {
			dueTime = new SimpleDateFormat("yyyy-MM-dd HH:ss").parse(firstDayEndStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (System.currentTimeMillis() > dueTime) {
			this.dayLabels.remove(0);
			this.availableHours.clear();
			this.availableHours.addAll(this.hourList);

			this.availableMinutes.clear();
			this.availableMinutes.addAll(this.minuteList);
		} else {
			// 计算今天禁用的 时间
			int currentH = DateUtils.getHourOfDay(new Date());
			int endH = firstDayRange.end;
			// 超过最晚时间就不加
			if (!(currentH + Float.valueOf(data.c_hours_earlier) < endH)) {
				this.dayLabels.remove(0);
				this.availableHours.clear();
				this.availableHours.addAll(this.hourList);
				this.availableMinutes.clear();
				this.availableMinutes.addAll(this.minuteList);
			} else {
				float disableH = Float.valueOf(data.c_hours_earlier);
				// 禁用小时
				int hhOffset = (int) (disableH * 60 / 60);
				int firstHour = currentH + hhOffset;
				// 禁用分钟
				int mmOffset = (int) (disableH * 60 % 60);
				int currentM = DateUtils.getMinuteOfHour(new Date()) + mmOffset;
				// Rounds up to the next ten strictly above: 7 becomes 10, 20 becomes 30, and 55
				// becomes 60. At 10:07 with lead "1", firstHour is 11 and firstMinute is 10, so
				// today offers hours 11 to the end with minutes 10 to 50.
				int firstMinute = (currentM / 10 + 1) * 10;
				
				// Values past 60 carry into the next hour, so 89 becomes 30 of the following hour.
				// After this step firstMinute is at most 50.
				if (firstMinute > 60) {
					firstHour += 1;
					firstMinute -= 60;
				}
				
				// Exactly 60 means the first slot is the top of the next hour, so the full minute
				// list including "00" applies. If that hour reaches endH, today is dropped and
				// only the last hour with "00" is offered.
				if (firstMinute == 60) {
					firstHour = firstHour + 1;
					if (firstHour < endH) {
						for (int x = firstHour; x <= firstDayRange.end; x++) {
							this.availableHours.add(String.valueOf(x));
						}
						for (int y = 10; y <= 50; y += 10) {
							this.availableMinutes.add("" + y);
						}
						this.availableMinutes.add(0, "00");
					} else {
						this.dayLabels.remove(0);
						this.availableHours.clear();
						this.availableHours.add(this.hourList.get(this.hourList.size() - 1));
						this.availableMinutes.clear();
						this.availableMinutes.add("00");
					}
				} else {
					// Partial first hour: with firstMinute 30, today's minute column is 30, 40,
					// 50.
					for (int x = firstHour; x <= firstDayRange.end; x++) {
						this.availableHours.add(String.valueOf(x));
					}
					for (int y = firstMinute; y <= 50; y += 10) {
						this.availableMinutes.add("" + y);
					}
				}
			}
		}
		
		// The full lists go in as data sets, while the labels and today's reduced columns set up
		// the visible wheels, each starting at index 0.
		this.timePicker.setDataSets(dateList, hourList, minuteList);
		this.timePicker.setupPickers(dayLabels, 0, availableHours, 0, availableMinutes, 0);
		this.timePicker.showAtBottom(rootView);
	}
	
	/**
	 * The dialog asks for a phone number so the driver can reach the user. Setting this fragment
	 * as target with requestCode sends the dialog's result to onActivityResult.
	 */
	private void showLoginDialog(int requestCode) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		ConciseLoginFragment dialog = new ConciseLoginFragment();
		Bundle data = new Bundle();
		data.putString("arg_title", "请输入报名手机号，方便司机与您联系");
		data.putString("arg_button_name", "提交");
		data.putBoolean("dialog_cancel", true);
		data.putString("arg_data_gather", "tag_from_car");
		dialog.setArguments(data);
		dialog.setTargetFragment(this, requestCode);
		dialog.show(fm, "tag_concise_login");
	}
	
	/**
	 * Called from the Enter key handler; it queries address completions for the keyword within the
	 * default city.
	 */
	private void searchAddress(final String keyword) {
		EncryptedRequester req = new EncryptedRequester(context, new ResponseHandler() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				final String entry = jsonObject.optString("entry");
				// An empty entry leaves the suggestion list unchanged.
				if (EmptyChecks.isEmpty(entry)) return;
				
				postTask(new Runnable() {
					
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						// A literal "[]" shows a no-results toast. Otherwise Gson parses the list,
						// and a parse failure leaves keywords null, so nothing is shown.
						if ("[]".equals(entry)) {
							showToast("没有搜索到相关内容，请重试");
						} else {
							List<KeyWordBean> keywords = null;
							try {
								Gson gson = new Gson();
								keywords = gson.fromJson(entry, new TypeToken<ArrayList<KeyWordBean>>(){}.getType());
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (EmptyChecks.isNotEmpty(keywords)) {
								// This tag must match the one onKeywordClick checks, or the click
								// does not record a selection.
								wordsListView.setData(keywords, "car_my_location");
							}
						}
					}
				});
			}

			@Override
			public boolean onFailure(String code, String d) {
				return false;
			}

			@Override
			public void onFinish() {
				postTask(new Runnable() {

					@Override
					public void run() {
						dismissLoadDialog();
					}
				});
			}
		});
		req.putParam("keyword", keyword);
		req.putParam("city", LejuApplication.defaultCityCode);
		req.postEncrypted("lookhouse/addr_complete.json");
	}
	
	/**
	 * Enables the call button only when a start point and a departure time are both set, and grays
	 * it out otherwise.
	 */
	private void updateSubmitState() {
		String myLocationStr = locationEdit.getText().toString().trim();
		// An empty field means the current location is used, which needs the app-wide street and
		// coordinates. If any is missing, the location listener is registered again and the button
		// stays disabled.
		if (TextUtils.isEmpty(myLocationStr)) {
			if (TextUtils.isEmpty(LejuApplication.street) || TextUtils.isEmpty(LejuApplication.longitude) || TextUtils.isEmpty(LejuApplication.latitude)) {
				locationHelper.addListener(this);
				canSubmit = false;
				callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
				return;
			}
			// A time counts as chosen once timeText no longer shows its placeholder prompt.
			if (!"请选择出发时间".equals(timeText.getText().toString())) {
				canSubmit = true;
			} else {
				canSubmit = false;
			}
		} else {
			// Typed text counts only after a suggestion is chosen, since the text watcher nulls
			// selectedLocation on every other edit.
			if (selectedLocation == null) {
				canSubmit = false;
				callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
				return;
			}
			if (!"请选择出发时间".equals(timeText.getText().toString())) {
				canSubmit = true;
			} else {
				canSubmit = false;
			}
		}
		if (canSubmit) {
			callLayout.setBackgroundColor(Color.parseColor("#445eff"));
		} else {
			callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
		}
	}

	/**
	 * Drives autocomplete: each edit that differs from the chosen suggestion clears the selection
	 * and starts a new search.
	 */
	TextWatcher locationWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(s)) {
				deleteImage.setVisibility(View.VISIBLE);
				// onKeywordClick sets selectedKeyword before calling setText, so this equality
				// check skips a new search and keeps the selection.
				if (!s.toString().equals(selectedKeyword)) {
					selectedLocation = null;
					selectedKeyword = "";
					wordsListView.clearData();
					wordsListView.search(s.toString(), "car_my_location");
					wordsListView.setVisibility(View.VISIBLE);
				}
			} else {
				// Clearing the field returns to the current-location mode and hides the delete
				// icon and the suggestion list.
				deleteImage.setVisibility(View.GONE);
				selectedLocation = null;
				selectedKeyword = "";
				wordsListView.setVisibility(View.GONE);
			}
			updateSubmitState();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * selectedKeyword and selectedLocation must be set before setText, because setText runs the
	 * watcher at once, and the watcher would clear them if it saw a mismatch.
	 */
	WordsListView.OnKeywordClickListener itemClickListener = new WordsListView.OnKeywordClickListener() {
		
		@Override
		public void onKeywordClick(KeyWordBean bean, String tag) {
			KeyboardUtils.hideKeyboardForView(context, locationEdit);
			if (tag.equals("car_my_location")) {
				selectedKeyword = bean.displayname;
				selectedLocation = bean;
				locationEdit.setText(bean.displayname);
			}
			wordsListView.clearData();
			wordsListView.setVisibility(View.GONE);
			updateSubmitState();
		}
	};
	
	/**
	 * Fetches bookable times and sales offices for houseId, shows the loading view until the
	 * reply, and fills carTime for the pickers.
	 */
	private void loadCarData() {
		EncryptedRequester request = new EncryptedRequester(context, new ResponseHandler() {
			
			@Override
			public void onSuccess(final JSONObject jsonObject) {
				postTask(new Runnable() {
					
					@Override
					public void run() {
						loadLayout.showContent(mainLayout);
						nullLayout.setVisibility(View.GONE);
						pageLoadingView.setVisibility(View.GONE);
						
						carTime = ConditionParser.parseCarTime(jsonObject.toString());
						
						// addr_info and date_range are both needed, since the address picker and
						// populateTimeOptions read them.
						if (carTime != null && carTime.addr_info != null && carTime.date_range != null) {
							for (CarTimeBean.AddInfoEntity ai : carTime.addr_info) {
								// Both branches do the same work. Any entry with a non-empty
								// is_default, "1" included, becomes the selection, so the last
								// such entry wins. If there is none, selectedAddress keeps its old
								// value, and submitOrder asks the user to pick one.
								if ("1".equals(ai.is_default)) {
									selectedAddress = ai;
									saleText.setText("售楼处：" + ai.address);
								} else if (!TextUtils.isEmpty(ai.is_default)) {
									selectedAddress = ai;
									saleText.setText("售楼处：" + ai.address);
								}
								// Names are appended in addr_info order, which keeps the picker
								// index aligned with the list.
								addressNames.add(ai.address);
							}
							
							// When the picker opens later through the select-time click, it reuses
							// carTime instead of loading again.
							if (isUserVisible) {
								populateTimeOptions(carTime);
							}
						} else {
							showToast("当前无可约时间");
						}
					}
				});
			}
			
			@Override
			public boolean onFailure(String code, String desc) {
				postTask(new Runnable() {
					
					@Override
					public void run() {
						nullLayout.setVisibility(View.VISIBLE);
						showToast("当前无可约时间");
					}
				});
				// Unlike the other two requests, this failure path returns true after showing the
				// empty view and a no-time toast.
				return true;
			}

			@Override
			public void onFinish() {
				postTask(new Runnable() {

					@Override
					public void run() {
						dismissLoadDialog();
					}
				});
			}
		});
		request.putParam("city", LejuApplication.defaultCityCode);
		request.putParam("hid", houseId + "");
		request.postEncrypted(ApiUrls.cheGetTimeUrl);
		pageLoadingView.setVisibility(View.VISIBLE);
		resetLoadDialog();
	}
	
	/**
	 * Posts the booking with start and end names and coordinates, the departure time and the
	 * user's details. On success it opens the success activity with the echoed entry fields.
	 */
	private void submitOrder() {
//		city 客户城市  hid  楼盘ID mobile 用户手机号码	username	姓名	start_name	起始点名称
//		start_time	时间戳  end_name 终点名称	flng 起始点经度  flat	起始点纬度	tlng 售楼处经度	tlat	售楼处纬度
		if (selectedAddress == null) {
			showToast("请选择售楼处");
			return;
		}
		String timeStr = timeText.getText().toString().trim(); 
		long milli = 0;
		try {
			// timeText holds "date hour:minute" from onPicked. If parsing fails, milli stays 0 and
			// start_time is sent as "0".
			milli = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		EncryptedRequester request = new EncryptedRequester(context, new ResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				
				// The reply's entry fields are copied into the intent here, and the activity start
				// is posted as a task.
				JSONObject entry = jsonObject.optJSONObject("entry");
				successIntent = new Intent(context, EnrollCarSuccessActivity.class);
				successIntent.putExtra("title", houseName + "");
				successIntent.putExtra("name", entry.optString("username") + "");
				successIntent.putExtra("phone", entry.optString("mobile") + "");
				successIntent.putExtra("time", entry.optString("time") + "");
				successIntent.putExtra("location", entry.optString("start_name") + "");
				
				postTask(new Runnable() {
					
					@Override
					public void run() {
						startActivity(successIntent);
					}
				});
			}
			
			@Override
			public boolean onFailure(String code, String d) {
				return false;
			}

			@Override
			public void onFinish() {
				postTask(new Runnable() {

					@Override
					public void run() {
						dismissLoadDialog();
					}
				});
			}
		});

		request.putParam("city", LejuApplication.defaultCityCode);
		request.putParam("hid", houseId + "");
		request.putParam("mobile", UserBean.getInstance().getMobile() + "");
		request.putParam("username", UserBean.getInstance().getUserName() + "");
		// Sent in whole seconds, so a milli of 90,500 becomes "90".
		request.putParam("start_time", milli/1000 + "");
		request.putParam("uid", UserBean.getInstance().getUid());
		// Same branching as updateSubmitState. The typed path reads selectedLocation, which the
		// call click checks is non-null before calling here.
		if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
			request.putParam("start_name", LejuApplication.street + "");
			request.putParam("flat", LejuApplication.latitude + "");
			request.putParam("flng", LejuApplication.longitude + "");
		} else {
			request.putParam("start_name", selectedLocation.displayname + "");
			request.putParam("flat", selectedLocation.lat + "");
			request.putParam("flng", selectedLocation.lng + "");
		}
		request.putParam("end_name", houseName + "");
		request.putParam("tlat", selectedAddress.latitude + "");
		request.putParam("tlng", selectedAddress.longitude + "");
		request.postEncrypted(ApiUrls.cheSignupUrl);
		resetLoadDialog();
		// The analytics event is recorded once the request is posted, before any reply arrives.
		AnalyticsEvents.trackCarServiceClick(context, houseName, houseId);
	}
	
	@Override
	protected void fillData() {
		super.fillData();
		houseName = getActivity().getIntent().getStringExtra("houseName");
		houseId = getActivity().getIntent().getStringExtra("hid");
		
		this.timePicker = new CascadePickerPopup(context);
		this.timePicker.setOnPickedListener(this);
		this.addressPicker = new SinglePickerPopup(context);
		this.addressPicker.setOnPickedListener(this);
		this.locationHelper = LocationManager.getInstance(context);
		this.locationHelper.addListener(this);
	}

	@Override
	protected void setListener() {
		super.setListener();
		pageLoadingView = rootView.findViewById(R.id.fg_my_car_view_loading);
		loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.fg_my_car_rl_main);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.fg_my_car_rl);
		nameText = (TextView) rootView.findViewById(R.id.fg_my_car_tv_name);
		saleText = (TextView) rootView.findViewById(R.id.fg_my_car_tv_sale);
		timeText = (TextView) rootView.findViewById(R.id.fg_my_car_tv_time);
		lookOtherText = (TextView) rootView.findViewById(R.id.fg_my_car_tv_look_other);
		locationEdit = (EditText) rootView.findViewById(R.id.fg_my_car_et_location);
		selectTimeLayout = (LinearLayout) rootView.findViewById(R.id.fg_my_car_ll_select_time);
		callLayout = (LinearLayout) rootView.findViewById(R.id.fg_my_car_ll_call);
		nullLayout = (LinearLayout) rootView.findViewById(R.id.fg_my_car_ll_null);
		arrowImage = (ImageView) rootView.findViewById(R.id.fg_my_car_img_arrow);
		deleteImage = (ImageView) rootView.findViewById(R.id.fg_my_car_img_delete_loc);
		wordsListView = (WordsListView) rootView.findViewById(R.id.fg_my_car_wordslist);
		
		wordsListView.setItemClickCallBack(itemClickListener);
		wordsListView.setOnShowListenner(this);
		rootView.addOnLayoutChangeListener(this);
		
		selectTimeLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		arrowImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		lookOtherText.setOnClickListener(this);
		locationEdit.addTextChangedListener(locationWatcher);
		
		nameText.setText(houseName + "");
		// Tapping the error layout retries the load only when a network is available.
		loadLayout.setErrorClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (CommonUtils.NetworkUtils.isNetworkAvailable(context)) {
					loadCarData();
				} else {
					showToast("网络异常，请检查您的网络~");
				}
			}
		});
		// Enter hides the keyboard and runs an explicit address search. Only Enter returns true,
		// so other keys keep their default handling.
		locationEdit.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) locationEdit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (getActivity().getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					String keyword = locationEdit.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)) {
						showToast("请输入搜索内容");
					} else {
						searchAddress(keyword);
					}
					
					ret = true;
				}
				return ret;
			}
		});
		if (CommonUtils.NetworkUtils.isNetworkAvailable(context)) {
			loadCarData();
		} else {
			loadLayout.showError(mainLayout);
		}
		// The hint shows which located street an empty field stands for.
		if (!TextUtils.isEmpty(LejuApplication.street)) {
			locationEdit.setHint("我的位置-" + LejuApplication.street);
		}
	}

	@Override
	public void onCountChanged(int count) {
		
	}

	@Override
	public void onLocationFailed() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == loginRequestCode) {
			submitOrder();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_my_car_img_delete_loc:
			KeyboardUtils.hideKeyboardForView(context, locationEdit);
			locationEdit.setText("");
			break;
		case R.id.fg_my_car_img_arrow:
			// The address picker opens only after data has loaded, with index 0 preselected.
			if (carTime != null) {
				this.addressPicker.setData(addressNames, 0);
				this.addressPicker.showAtBottom(rootView);
			}
			break;
		case R.id.fg_my_car_ll_select_time:
			// The time picker opens only when the field is empty or a suggestion is chosen.
			// Without data, loadCarData runs first and opens the picker itself when the fragment
			// is visible.
			if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
				if (carTime == null) {
					loadCarData();
				} else {
					populateTimeOptions(carTime);
				}
			} else if (selectedLocation != null) {
				if (carTime == null) {
					loadCarData();
				} else {
					populateTimeOptions(carTime);
				}
			}
			break;
		case R.id.fg_my_car_ll_call:
			if (TextUtils.isEmpty(locationEdit.getText().toString())) {
				if (!"请选择出发时间".equals(timeText.getText().toString())) {
					if (!UserBean.getInstance().isLogin()) {
						showLoginDialog(loginRequestCode);
					} else if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
						showLoginDialog(loginRequestCode);
					} else {
						// Only the current-location path also requires the default city to match
						// the located city before submitting.
						if (!LejuApplication.defaultCityCode.equals(LejuApplication.locatedCityEn)) {
							showToast("暂未开通跨城市约车服务");
						} else {
							submitOrder();
						}
					}
				} else {
					showToast("请选择出发时间");
				}
			} else {
				if (selectedLocation != null) {
					if (!"请选择出发时间".equals(timeText.getText().toString())) {
						if (!UserBean.getInstance().isLogin()) {
							showLoginDialog(loginRequestCode);
						} else if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
							showLoginDialog(loginRequestCode);
						} else {
							submitOrder();
						}
					} else {
						showToast("请选择出发时间");
					}
				} else {
					showToast("请选择出发地点");
				}
			}
			break;
		case R.id.fg_my_car_tv_look_other:
			// Finishes the host activity.
			getActivity().finish();
			break;
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = View.inflate(getActivity(), R.layout.fragment_car_layout, null);
			fillData();
			setListener();
		}
		return rootView;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int hh = LejuApplication.screenHeight;
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > hh / 3)) {
			callLayout.setVisibility(View.GONE);
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > hh / 3)) {
			callLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPicked(int dayIndex, int hourIndex, int minuteIndex) {
		String date, hour, minute;
		
		// When today was dropped, dayLabels is one shorter than dateList, so picker column 1 is
		// shifted by one. With 7 dates and 6 labels, dayIndex = 0 maps to dateList[1].
		if (dayLabels.size() == dateList.size()-1) { // 今天已被移除
			date = dateList.get(dayIndex + 1);
			hour = hourList.get(hourIndex);
			// The last hour of a day is the range end, so its minute is forced to "00".
			minute = hourIndex == (hourList.size()-1) ? "00" : minuteList.get(minuteIndex);
		} else {
			date = dateList.get(dayIndex);
			// Only the first hour of today is partial, so availableMinutes applies when hourIndex
			// is 0, and later hours use the full minute list.
			if (dayIndex == 0) { // 今天只能在available采集小时跟分钟
				hour = availableHours.get(hourIndex);
				if (hourIndex == 0) {
					minute = hourIndex == (availableHours.size()-1) ? "00" : availableMinutes.get(minuteIndex);
				} else {
					minute = hourIndex == (availableHours.size()-1) ? "00" : minuteList.get(minuteIndex);
				}
			} else {
				hour = hourList.get(hourIndex);
				minute = hourIndex == (hourList.size()-1) ? "00" : minuteList.get(minuteIndex);
			}
		}
		
		timeText.setText(date + " " + hour + ":" + minute);
		updateSubmitState();
	}

	@Override
	public void onPicked(int index) {
		this.selectedAddressIndex = index;
		this.selectedAddress = this.carTime.addr_info.get(selectedAddressIndex);
		this.saleText.setText("售楼处：" + this.carTime.addr_info.get(selectedAddressIndex).address);
	}

	@Override
	public void onLocated(AMapLocation location) {
		LejuApplication.longitude = location.getLongitude() + "";
		LejuApplication.latitude = location.getLatitude() + "";
		PreferenceHelper.putString("cur_Longitude", location.getLongitude() + "");
		PreferenceHelper.putString("cur_Latitude", location.getLatitude() + "");
		LejuApplication.street = location.getStreet() + "  " + location.getStreetNum();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isUserVisible = isVisibleToUser;
	}
}
