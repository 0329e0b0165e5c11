/*
 * Lets a user book a car ride from a start point to a housing project's sales office. One request
 * fills the hot projects grid and the banner, typing fetches start point and project suggestions,
 * a picked project's schedule feeds a date, hour and minute picker, and the call button posts the
 * booking after time and login checks. Two modes share the screen: a preset project taken from the
 * activity's intent extras, or one picked from suggestions, and most click, time and submit paths
 * branch on isPresetHouse. onCreateView runs fillData, setListener and init in that order, and
 * network callbacks return to the UI thread through postTask or uiHandler.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.CarHotHouseAdapter;
import com.ralsanex.calculator.houseservice.bean.CarSearchHouseEntry;
import com.ralsanex.calculator.houseservice.bean.CarTimeBean;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.houseservice.data.ConditionParser;
import com.ralsanex.calculator.houseservice.view.WordsListView;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.ConciseLoginFragment;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.DateUtils;
import com.ralsanex.calculator.util.DeepLinkRouter;
import com.ralsanex.calculator.util.KeyboardUtils;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.util.ResultCallback;
import com.ralsanex.calculator.view.CascadePickerPopup;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.SinglePickerPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also serves as its own click listener, word-list callback, login result listener, location
 * listener and picker listener; the picker onPicked overrides here are empty because init installs
 * separate anonymous listeners on both popups.
 */
public class LookHouseCarFragment extends BaseFragment implements View.OnClickListener,WordsListView.OnCountChangeListener,ConciseLoginFragment.LoginResultListener,LocationManager.OnLocationListener,ResultCallback,CascadePickerPopup.CascadePickerListener,SinglePickerPopup.SinglePickerListener {
	
	//搜索关键字
	private String keyword;
	
	//用户选择的楼盘名或地址名
	private String selectedLocationName;
	/**
	 * These names hold the text the app itself wrote into an edit after a suggestion was picked;
	 * the watchers compare the edit's text with them to tell that setText from user typing, and
	 * drop the selection only when they differ.
	 */
	private String selectedHouseName;
	
	//用户选择的楼盘信息,地址信息
	private KeyWordBean selectedHouse;
	/**
	 * Sale office the booking drives to; set to the default entry when a project is picked or by
	 * the address popup, and cleared whenever the house text changes. submitOrderByLocation
	 * refuses to post while it is null.
	 */
	private KeyWordBean.AddInfoEntity selectedHouseAddr;
	
	//用户选择的起点位置
	private KeyWordBean selectedLocation;
	
	private EditText locationEdit;
	private EditText houseEdit;
	private TextView houseNameText;
	private ImageView clearHouseBtn;
	private ImageView clearLocationBtn;
	private ImageView addressArrowBtn;
	private TextView saleAddressText;
	private View selectTimeLayout;
	private TextView timeText;
	private WordsListView wordsList;
	private View bottomPerchLayout;
	private View hotHouseLayout;//底部热点推荐
	private GridView hotHouseGrid;
	private View hotHousePerchLayout;
	/**
	 * Created from the first non-empty result and reused afterwards; later calls only notify it.
	 */
	private CarHotHouseAdapter hotHouseAdapter;
	private LoadLayout loadLayout;//页面加载
	
	//请求楼盘
	private CarSearchHouseEntry houseSearchResult;
	
	//广告
	private ImageView adImage;
	/**
	 * Shared location source; this fragment registers in fillData, and again from
	 * refreshSubmitButton while no located position is known. Fixes arrive in onLocated.
	 */
	private LocationManager locationManager;

	private View bottomContentLayout;
	private View callLayout;

	private Context activityContext;
	
	private View rootView;
	private View totalLayout;
	private View jumpToTeamLayout;
	
	private View timeEmptyLayout;
	
	
	private TextView selectView;
	
	/**
	 * Schedule and sale offices for the current project. Null means not loaded yet or no bookable
	 * time; houseWatcher nulls it whenever the house text changes, so the next time click
	 * refetches or reads timeCache.
	 */
	private CarTimeBean timeBean;
	
	//是否是预设的列表页楼盘，默认为否
	private boolean isPresetHouse = false;

	//预设楼盘界面的信息
	private String presetHouseName;
	private String presetHouseId;
	/**
	 * Sale office for preset mode, chosen from timeBean.addr_info by requestAddressList or the
	 * address popup; submitOrderByHid needs it non-null.
	 */
	private CarTimeBean.AddInfoEntity presetHouseAddr;
	
	/**
	 * Request code given to the login dialog as its target; onActivityResult only resubmits when
	 * this code comes back.
	 */
	private int loginRequestCode = 101;
	
	/**
	 * Index last chosen in addressPopup; -1 means none, and it returns to -1 whenever the house
	 * text changes.
	 */
	private int selectedAddrIndex = -1;
	
	/**
	 * Picker data built by populateTimePicker: dateList holds the sorted date keys, dateLabels the
	 * shown labels, hourList and minuteList the full ranges, and the available lists the slots
	 * still open on the first date. When today is dropped, dateLabels is one shorter than
	 * dateList, which the pick listener uses to shift the day index.
	 */
	private ArrayList<String> dateList = new ArrayList<>();
	private ArrayList<String> dateLabels = new ArrayList<>();
	private ArrayList<String> hourList = new ArrayList<>();
	private ArrayList<String> availableHourList = new ArrayList<>();
	private ArrayList<String> minuteList = new ArrayList<>();
	private ArrayList<String> availableMinuteList = new ArrayList<>();
	private CascadePickerPopup timePickerView;
	private SinglePickerPopup addressPopup;

	/**
	 * Schedules fetched by requestTimeOptions, keyed by the project's serial id, so picking the
	 * same project again skips the request.
	 */
	private Map<String,CarTimeBean> timeCache = new HashMap<>();
	
	/**
	 * Preference key for the first-run tip; it reads as true until showCarTipDialog stores false.
	 */
	private String tipShownKey = "isShowTipImageKey";

	/**
	 * Sale office addresses shown by addressPopup, in the same order as the picked project's
	 * addr_info, so a popup index maps straight back to an entry.
	 */
	private ArrayList<String> addressNames = new ArrayList<>();

	/**
	 * Recomputed by refreshSubmitButton, which also colours the call button from it.
	 */
	private boolean canSubmit = false;
	
	/**
	 * Receives results of requestHouseSearch on the thread that created the fragment. Message 0
	 * means failure, empty data or a parse error and shows the placeholder; message 2 means
	 * houseSearchResult was parsed and renders it.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadLayout.hideLoading();
				adImage.setVisibility(View.GONE);
				hotHouseLayout.setVisibility(View.GONE);
				hotHousePerchLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				loadLayout.hideLoading();
				showHotHouses();
				break;
			}
		};
	};
	/**
	 * Guards initHouseData so it runs once, whichever of onCreateView or setUserVisibleHint
	 * reaches it first.
	 */
	private boolean isInitialized = false;
	/**
	 * Last value from setUserVisibleHint; requestAddressList only pops the time picker if the page
	 * is visible when its data arrives.
	 */
	private boolean isUserVisible = false;
	
	
	/**
	 * Builds both popups and registers for location before init installs listeners on them, so it
	 * must run first; the intent extras read here are read again in initHouseData.
	 */
	@Override
	protected void fillData() {

		timePickerView = new CascadePickerPopup(activityContext);
		addressPopup = new SinglePickerPopup(activityContext);
		locationManager = LocationManager.getInstance(activityContext);
		locationManager.addListener(this);
		presetHouseName = getActivity().getIntent().getStringExtra("houseName");
		presetHouseId = getActivity().getIntent().getStringExtra("hid");
		
	}

	/**
	 * Rebuilds every picker list from a schedule and shows the picker at the bottom of the page.
	 * The hour window of the first date is used for all dates. Today stays bookable only if the
	 * earliest allowed start, now plus c_hours_earlier moved to the next ten-minute mark, still
	 * falls before the end hour.
	 */
	private void populateTimePicker(CarTimeBean timeBean){
		
		//清空列表
		dateList.clear();
		hourList.clear();
		minuteList.clear();
		
		dateLabels.clear();
		availableHourList.clear();
		availableMinuteList.clear();
		
		//向dateList中添加日期
		Iterator<String> dateMapIterator = timeBean.date_range.keySet().iterator();
		while(dateMapIterator.hasNext()){
			dateList.add(dateMapIterator.next());
		}
		//日期排序
		Collections.sort(dateList, new Comparator(){
			@Override
			public int compare(Object left, Object right) {
				return compareStrings((String)left,(String)right);
			}
			private int compareStrings(String left, String right) {
				return left.compareTo(right);
			}
		});
		
		//日期标签列表，内容与日期相同，首部的日期改为今天、明天、后天
		dateLabels.addAll(dateList);
		
		//时间范围
		String firstDate = dateList.get(0);
		// The first date's entry supplies the hour window for every date, and its end hour decides
		// below whether today can still be booked.
		CarTimeBean.DateEntity dateEntity = timeBean.date_range.get(firstDate);
		
		// The first one, two or three labels are replaced by words for today, tomorrow and the day
		// after; any further labels keep their date text.
		if (dateLabels.size() != 0) {
			if (dateLabels.size() == 1) {
				dateLabels.set(0, "今天");
			} else if (dateLabels.size() == 2) {
				dateLabels.set(0, "今天");
				dateLabels.set(1, "明天");
			} else if (dateLabels.size() >= 3) {
				dateLabels.set(0, "今天");
				dateLabels.set(1, "明天");
				dateLabels.set(2, "后天");
			}
			
			//hourList中包括的小时
			for (int i = dateEntity.start; i <= dateEntity.end; i++) {
				hourList.add(String.valueOf(i));
			}
			// Minutes become 10 to 50 in steps of ten, then 00 is put first, giving 00, 10, 20,
			// 30, 40, 50.
			for (int k = 1; k < 6; k++) {
				minuteList.add(String.valueOf(k * 10));
			}
			minuteList.add(0, "00");

			// Builds the first date at its end hour; if now is already past that moment, the first
			// label is dropped and every remaining date offers the full lists. A parse failure
			// leaves dateVal at 0, which takes the same path.
			String dateStr = dateList.get(0) + " " + dateEntity.end + ":00";
			long dateVal = 0;
			try{
				dateVal = new SimpleDateFormat("yyyy-MM-dd HH:ss").parse(dateStr).getTime();
			}catch(ParseException e){
				e.printStackTrace();
			}
			if(System.currentTimeMillis()>dateVal){
				//日期为今天的都不能选择
				dateLabels.remove(0);
				availableHourList.clear();
				availableHourList.addAll(hourList);
				availableMinuteList.clear();
				availableMinuteList.addAll(minuteList);
			}else{
				int currentHour = DateUtils.getHourOfDay(new Date());
				int endHour = dateEntity.end;
				// c_hours_earlier is a lead time in hours and may be fractional. Example: 1.5 at
				// 14:03 with end 18 gives 15.5 < 18, so startHour is 14 + 1 = 15 and min is 30 + 3
				// = 33, moved to 40; hours 15 to 18 and minutes 40, 50 become available.
				if (currentHour + Float.valueOf(timeBean.c_hours_earlier) < endHour) {
					float hoursEarlier = Float.valueOf(timeBean.c_hours_earlier);
					int startHour = currentHour + (int) (hoursEarlier * 60 / 60);
					int min = (int) (hoursEarlier * 60 % 60) + DateUtils.getMinuteOfHour(new Date());
					// Drops to the ten-minute mark and adds ten, so 33 becomes 40 and 50 becomes
					// 60.
					min = min / 10 * 10 + 10;
					// Above 60 carries into the next hour: 0.5 hours at 14:45 gives 30 + 45 = 75,
					// moved to 80, so startHour 15 and min 20, and minutes 20 to 50 are offered.
					if (min > 60) {
						startHour += 1;
						min -= 60;
					}
					// Exactly 60 also carries one hour but leaves that whole hour open: 1.5 hours
					// at 14:23 gives 53, moved to 60, so startHour 16, and with end 18 the hours
					// 16 to 18 with every minute remain.
					if (min == 60) {
						startHour += 1;
						// Today stays selectable only while the start hour is below the end hour.
						// Otherwise the today label is dropped and every remaining date offers the
						// full hour and minute lists.
						if(startHour<endHour){
							//可以选择当天
							for (int j = startHour; j <= dateEntity.end; j++) {
								availableHourList.add(String.valueOf(j));
							}
							for (int i = 10; i <= 50; i += 10) {
								availableMinuteList.add("" + i);
							}
							availableMinuteList.add(0, "00");
						}else{
							//日期为今天的都不能选择
							dateLabels.remove(0);
							availableHourList.clear();
							//全部可选择
							availableHourList.addAll(hourList);
							availableMinuteList.clear();
							//全部可选择
							availableMinuteList.addAll(minuteList);
						}
					} else {
						// Here minutes start at min with no 00 entry, since the first open slot
						// lies inside startHour.
						for (int j = startHour; j <= dateEntity.end; j++) {
							availableHourList.add(String.valueOf(j));
						}
						for (int i = min; i <= 50; i += 10) {
							availableMinuteList.add("" + i);
						}
					}
				} else {
					//日期为今天的都不能选择
					dateLabels.remove(0);
					// Now plus the lead time is not before the end hour, so today is dropped and
					// the full lists apply.
					availableHourList.clear();
					availableHourList.addAll(hourList);
					availableMinuteList.clear();
					availableMinuteList.addAll(minuteList);
				}
			}
			// The full lists go in as data sets, while the shown columns start from the possibly
			// shortened labels and the available lists, each at index 0.
			timePickerView.setDataSets(dateList,hourList,minuteList);
			timePickerView.setupPickers(dateLabels, 0, availableHourList, 0,availableMinuteList, 0);
			timePickerView.showAtBottom(rootView);
		}
	}

	/**
	 * Empty because init sets anonymous listeners on timePickerView and addressPopup; the
	 * single-index override below is empty for the same reason.
	 */
	@Override
	public void onPicked(int dayIndex,int hourIndex,int minuteIndex) {
	}

	@Override
	public void onPicked(int index) {
	}

	@Override
	public void onCountChanged(int count) {
	}

	/**
	 * Stores each fix as strings in LejuApplication and in preferences; these statics are the
	 * start point sent when the location edit is empty, and refreshSubmitButton requires them in
	 * that case.
	 */
	@Override
	public void onLocated(AMapLocation location) {
		LejuApplication.longitude = location.getLongitude()+"";
		LejuApplication.latitude = location.getLatitude()+"";
		PreferenceHelper.putString("cur_Longitude", location.getLongitude()+"");
		PreferenceHelper.putString("cur_Latitude", location.getLatitude()+"");
		LejuApplication.street = location.getStreet() + "  " + location.getStreetNum();
	}

	@Override
	public void onLocationFailed() {
	}

	/**
	 * Search mode shows the suggestion list and a placeholder in place of the bottom content;
	 * leaving it redraws the hot projects, which sends message 0 to uiHandler if no result has
	 * arrived yet.
	 */
	private void setSearchMode(boolean isSearch){//设置布局显示模式
		if(isSearch){
			wordsList.setVisibility(View.VISIBLE);
			bottomPerchLayout.setVisibility(View.VISIBLE);
			bottomContentLayout.setVisibility(View.GONE);
		}else{
			wordsList.setVisibility(View.GONE);
			bottomPerchLayout.setVisibility(View.GONE);
			bottomContentLayout.setVisibility(View.VISIBLE);
			
			showHotHouses();
		}
	}

	/**
	 * 联想语搜索
	 */
	private void requestLocationSuggest(String keyword) {
		// Suggestions are parsed from the entry string on the UI thread: an empty entry does
		// nothing, the literal [] shows a no-result toast, and a Gson failure leaves the list null
		// so nothing is shown. Results are tagged car_my_location so the click listener treats
		// them as start points.
		EncryptedRequester requester = new EncryptedRequester(activityContext, new ResponseHandler() {
			
			@Override
			public boolean onFailure(String errno, String errmsg) {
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
			
			@Override
			public void onSuccess(JSONObject response) {
				final String entryJson = response.optString("entry");
				if (EmptyChecks.isEmpty(entryJson)) {
					return;
				}
				postTask(new Runnable() {
					@Override
					public void run() {
						// 填充adapter
						if ("[]".equals(entryJson)) {
							showToast("没有搜索到相关内容，请重试");
							return;
						}
						List<KeyWordBean> entryList = null;
						try{
							entryList = new Gson().fromJson(entryJson, new TypeToken<ArrayList<KeyWordBean>>(){}.getType());
						}catch(Exception e){
							e.printStackTrace();
						}
						if (EmptyChecks.isNotEmpty(entryList)) {
							wordsList.setData(entryList, "car_my_location");
						}

					}
				});
			}
		});
		requester.putParam("keyword", keyword);
		requester.putParam("city", LejuApplication.defaultCityCode);
		
		requester.postEncrypted("lookhouse/addr_complete.json");
	}

	/**
	 * Opens the login dialog with this fragment as target and the given request code, so its
	 * result comes back through onActivityResult or onResult, each of which resubmits the order.
	 */
	private void showLoginDialog(int requestCode) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		ConciseLoginFragment loginFragment = new ConciseLoginFragment();
		Bundle args = new Bundle();
		args.putString("arg_title", "请输入报名手机号，方便司机与您联系");
		args.putString("arg_button_name", "提交");
		args.putBoolean("dialog_cancel", true);
		args.putString("arg_data_gather", "tag_from_car");
		loginFragment.setArguments(args);
		loginFragment.setTargetFragment(this, requestCode);
		loginFragment.show(fragmentManager, "tag_concise_login");
	}

	/**
	 * Wires every listener; it needs the views bound by setListener and the popups built by
	 * fillData, so onCreateView calls it after both.
	 */
	@Override
	protected void init() {
		
		//监听事件
		totalLayout.setOnClickListener(this);
		jumpToTeamLayout.setOnClickListener(this);
		selectView.setOnClickListener(this);
		wordsList.setItemClickCallBack(houseListClickListener);
		wordsList.setOnShowListenner(this);
		selectTimeLayout.setOnClickListener(this);
		clearLocationBtn.setOnClickListener(this);
		clearHouseBtn.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		addressArrowBtn.setOnClickListener(this);
		locationEdit.addTextChangedListener(locationWatcher);
		houseEdit.addTextChangedListener(houseWatcher);

		// Focusing the house edit hides the sale office row and searches with its current text;
		// losing focus returns to the normal layout.
		houseEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				switch (v.getId()) {
					case R.id.activity_my_car_et_name:
						if (hasFocus) {
							String houseName = houseEdit.getText().toString().trim();
							saleAddressText.setVisibility(View.INVISIBLE);
							addressArrowBtn.setVisibility(View.INVISIBLE);
							wordsList.search(houseName,"car_house");
							setSearchMode(true);
						} else {
							setSearchMode(false);
						}
						break;
					default:
						break;
				}
			}
		});
		// The enter key hides the keyboard and, for non-empty text, runs the keyword suggestion
		// request. The check does not look at the key action, so both the down and the up event of
		// one press run it.
		houseEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean isSearch = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) houseEdit.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (getActivity().getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					keyword = houseEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(keyword)) {
						showLoadDialog();
						requestKeywordSuggest();
					}
					isSearch = true;
				}
				return isSearch;
			}
		});

		// Same enter handling for the start point, but an empty query shows a toast, and a
		// non-empty one goes to requestLocationSuggest through a local variable that leaves the
		// keyword field untouched.
		locationEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean isSearch = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) locationEdit.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (getActivity().getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					String keyword = locationEdit.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)) {
						showToast("请输入搜索内容");
					} else {
						requestLocationSuggest(keyword);
					}
					isSearch = true;
				}
				return isSearch;
			}
		});


		// Maps picker indexes back to strings, writes the chosen time into timeText and refreshes
		// the submit state.
		timePickerView.setOnPickedListener(new CascadePickerPopup.CascadePickerListener() {
			@Override
			public void onPicked(int dayIndex, int hourIndex, int minuteIndex) {

				String date;
				String hour;
				String min;

				// One label fewer than dates means today was dropped, so dayIndex is shifted by
				// one and the full hour and minute lists apply. Example: dates d0, d1, d2 with
				// labels for d1 and d2; dayIndex 0 selects d1.
				if(dateLabels.size()==dateList.size()-1){
					//不能选择当天
					date = dateList.get(dayIndex+1);
					hour = hourList.get(hourIndex);
					// Picking the last hour forces minute 00, so the chosen time never passes the
					// end hour.
					if(hourIndex==hourList.size()-1){
						//最大值，直接选择,分钟为零
						min = "00";
					}else{
						min = minuteList.get(minuteIndex);
					}
				}else{
					date = dateList.get(dayIndex);
					// On today the hour comes from the available list; only its first hour uses
					// the restricted minutes, while later hours offer every minute.
					if(dayIndex==0){
						//当天
						hour = availableHourList.get(hourIndex);
						if(hourIndex==0){
							if(hourIndex==availableHourList.size()-1){
								min = "00";
							}else{
								min = availableMinuteList.get(minuteIndex);
							}
						}else{
							//选择了当天较后的时间
							if(hourIndex==availableHourList.size()-1){
								min = "00";
							}else{
								min = minuteList.get(minuteIndex);
							}
						}
					}else{
						hour = hourList.get(hourIndex);
						if(hourIndex==hourList.size()-1){
							//最大值，直接选择
							min = "00";
						}else{
							min = minuteList.get(minuteIndex);
						}
					}
				}

				// The text is the date key, a space, the hour and the minute, so hour 9 and minute
				// 30 end in 9:30; both submit methods parse this text back with yyyy-MM-dd HH:mm.
				String label = date+" "+hour+":"+min;
				timeText.setText(label);
				refreshSubmitButton();
			}
		});

		// Writes the chosen sale office into the current mode's own field; the index maps into
		// timeBean.addr_info in preset mode and selectedHouse.addr_info otherwise, the order in
		// which addressNames was filled.
		addressPopup.setOnPickedListener(new SinglePickerPopup.SinglePickerListener() {
			@Override
			public void onPicked(int i) {

				if(isPresetHouse){
					//已预设楼盘模式
					selectedAddrIndex = i;
					presetHouseAddr = timeBean.addr_info.get(selectedAddrIndex);
					saleAddressText.setText("售楼处：" + timeBean.addr_info.get(selectedAddrIndex).address);
				}else{
					selectedAddrIndex = i;
					//修改地址及售楼处地址
					selectedHouseAddr = selectedHouse.addr_info.get(selectedAddrIndex);
					saleAddressText.setText("售楼处：" + selectedHouse.addr_info.get(selectedAddrIndex).address);
				}
			}
		});

		// Tapping a hot project opens its detail page by hid and logs a click event with the
		// current city code.
		hotHouseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				if(item instanceof CarSearchHouseEntry.CarSearchHouse){
					CarSearchHouseEntry.CarSearchHouse carHouse = (CarSearchHouseEntry.CarSearchHouse)item;
					Intent intent = new Intent(activityContext,NewHouseDetailInfoActivity.class);
					intent.putExtra("hid", carHouse.getHid());
					activityContext.startActivity(intent);

					AnalyticsEvents.trackHouseClick(context,LejuApplication.defaultCityCode,carHouse.getName(),carHouse.getHid(),"专车首页");
				}
			}
		});
	}
	
	/**
	 * Any return with the login request code resubmits, whatever the result code; the submit
	 * method checks login again and reopens the dialog if it is still missing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==loginRequestCode){//登录回来
			if(isPresetHouse){
				//已预设楼盘模式
				submitPresetOrder();
			}else{
				//通过关键搜索楼盘模式
				submitLookupOrder();
			}
		}

	}
	
	
	/**
	 * Routes each view id; the clear buttons rely on setText firing the watchers, which reset the
	 * matching selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//清除按钮
		case R.id.activity_my_car_img_delete_loc:
			KeyboardUtils.hideKeyboardForView(activityContext, locationEdit);
			locationEdit.setText("");
			break;
		case R.id.activity_my_car_img_delete_house:
			KeyboardUtils.hideKeyboardForView(activityContext, houseEdit);
			houseEdit.setText("");
			break;
		// The popup lists addressNames starting at index 0, not at selectedAddrIndex.
		case R.id.activity_my_car_img_arrow:
			addressPopup.setData(addressNames,0);
			addressPopup.showAtBottom(rootView);
			break;
		case R.id.activity_my_car_ll_select_time: // 选择时间点击
			if(isPresetHouse){
				onPresetTimeClick();
			}else{
				onHouseTimeClick();
			}
			break;
		case R.id.activity_my_car_ll_call:
			if (isPresetHouse) {
				submitPresetOrder();// 预设楼盘提交数据
			} else {
				submitLookupOrder();// 列表找楼盘提交数据
			}
			break;
		// This id and look_house_car_total both open the search list filtered to the car service.
		case R.id.car_select_View:
			Intent intent1 = new Intent(getActivity(), SearchResultListActivity.class);
			intent1.putExtra("into_flag", NewHouseListFragment.IntoFlag.SEARCH_HOUSE_LIST.value);
			intent1.putExtra("condition_transfer_key", "service");
			intent1.putExtra("condition_transfer_value", "car");
			intent1.putExtra("condition_display_name", "专车");
			startActivity(intent1);
			break;
		case R.id.look_house_car_total:
			Intent intent2 = new Intent(getActivity(), SearchResultListActivity.class);
			intent2.putExtra("into_flag", NewHouseListFragment.IntoFlag.SEARCH_HOUSE_LIST.value);
			intent2.putExtra("condition_transfer_key", "service");
			intent2.putExtra("condition_transfer_value", "car");
			intent2.putExtra("condition_display_name", "专车");
			startActivity(intent2);
			break;
		// Switches the host to its second tab when it is a LookFindHouseActivity; otherwise the
		// click does nothing.
		case R.id.look_house_car_jump_to_team:
			if (activityContext instanceof LookFindHouseActivity) {
				((LookFindHouseActivity) activityContext).switchTab(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 已预设楼盘时点击选择时间
	 */
	private void onPresetTimeClick() {
		// Uses the loaded schedule or fetches it through requestAddressList. When the location
		// edit holds text that was not picked from the suggestions, selectedLocation is null and
		// the click does nothing.
		if(TextUtils.isEmpty(locationEdit.getText().toString().trim())){
			//地址为空，取默认的
			if(timeBean==null){
				requestAddressList();
			}else{
				populateTimePicker(timeBean);
			}
		}else{
			//有地址
			if(selectedLocation!=null){
				if(timeBean==null){
					requestAddressList();
				}else{
					populateTimePicker(timeBean);
				}
			}
		}
	}

	/**
	 * 联想搜索模式下选择楼盘时，点击选择时间按钮
	 */
	private void onHouseTimeClick() {
		// Needs a picked project; a null timeBean is first looked up in timeCache by serial id and
		// only fetched on a miss. Unpicked location text makes the click do nothing, as in preset
		// mode.
		if (selectedHouse != null) {
			if(TextUtils.isEmpty(locationEdit.getText().toString().trim())){
				//地址为空，取默认的
				if(timeBean==null){
					if(timeCache.get(selectedHouse.getSerial_id())!=null){
						timeBean = timeCache.get(selectedHouse.getSerial_id());
						populateTimePicker(timeBean);
					}else{
						requestTimeOptions();
					}
				}else{
					populateTimePicker(timeBean);
				}
			}else{
				//有地址
				if(selectedLocation!=null){
					if(timeBean==null){
						if(timeCache.get(selectedHouse.getSerial_id())!=null){
							timeBean = timeCache.get(selectedHouse.getSerial_id());
							populateTimePicker(timeBean);
						}else{
							requestTimeOptions();
						}
					}else{
						populateTimePicker(timeBean);
					}
				}
			}

		} else {
			showToast("请先选择您要去的楼盘");
		}
	}

	/**
	 * 已预设楼盘时，提交实际选择好的数据
	 */
	private void submitPresetOrder() {
		//没有地址的时候
		if(TextUtils.isEmpty(locationEdit.getText().toString())){
			// Checks run in order: time chosen, logged in, phone number present, then same city. A
			// missing login or phone opens the login dialog, and the submit reruns from
			// onActivityResult or onResult.
			if ("请选择出发时间".equals(timeText.getText().toString())) {
				showToast("请选择出发时间");
			} else {
				if (!UserBean.getInstance().isLogin()) {
					showLoginDialog(loginRequestCode);
				} else {
					if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
						showLoginDialog(loginRequestCode);
					} else {
						//不是首先定位的城市，不能用车
						if(!LejuApplication.defaultCityCode.equals(LejuApplication.locatedCityEn)){
							showToast("暂未开通跨城市约车服务");
							return;
						}
						submitOrderByHid();
					}
				}
			}
		}else{//有地址的时候
			// With a picked start point there is no city check, and an unchosen time returns
			// without a toast; without a picked start point the time toast is shown.
			if(selectedLocation!=null){
				if (!"请选择出发时间".equals(timeText.getText().toString())) {
					if (!UserBean.getInstance().isLogin()) {
						showLoginDialog(loginRequestCode);
					} else {
						if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
							showLoginDialog(loginRequestCode);
						} else {
							submitOrderByHid();
						}
					}
				}
			}else{
				showToast("请选择出发时间");
			}
		}
	}

	/**
	 * Same chain for a picked project: time, login, phone, then city. The city test depends on the
	 * start point: with an empty location edit the default city code must equal the located city,
	 * with a picked location the default city name must equal that location's city field.
	 */
	private void submitLookupOrder() {
		if (selectedHouse != null) {
			if(TextUtils.isEmpty(locationEdit.getText().toString())){
				if ("请选择出发时间".equals(timeText.getText().toString())) {
					showToast("请选择出发时间");
				} else {
					if (!UserBean.getInstance().isLogin()) {
						showLoginDialog(loginRequestCode);
					} else {
						if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
							showLoginDialog(loginRequestCode);
						} else {
							if(!LejuApplication.defaultCityCode.equals(LejuApplication.locatedCityEn)){
								showToast("暂未开通跨城市约车服务");
								return;
							}
							submitOrderByLocation();
						}
					}
				}
			}else{
				if(selectedLocation!=null){
					if ("请选择出发时间".equals(timeText.getText().toString())) {
						showToast("请选择出发时间");
					} else {
						if (!UserBean.getInstance().isLogin()) {
							showLoginDialog(loginRequestCode);
						} else {
							if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
								showLoginDialog(loginRequestCode);
							} else {
								//不是首先定位的城市，不能用车
								if(!LejuApplication.defaultCityName.equals(selectedLocation.city)){
									showToast("暂未开通跨城市约车服务");
									return;
								}
								submitOrderByLocation();
							}
						}
					}
				}
			}
		} else {
			showToast("请先选择您要去的楼盘");
		}
	}

	@Override
	public void onResult(Object result, int action, int errno, String errmsg) {
	}

	/**
	 * Loads hot projects and the banner. Gson parsing runs on the callback thread and the outcome
	 * is handed over through uiHandler: 2 after a successful parse, 0 on failure, an empty entry
	 * or an exception.
	 */
	private void requestHouseSearch() {
		
		loadLayout.showLoading();
		
		EncryptedRequester requester = new EncryptedRequester(activityContext, new ResponseHandler() {
			@Override
			public boolean onFailure(String errno, String errmsg) {
				uiHandler.sendEmptyMessage(0);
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

			@Override
			public void onSuccess(JSONObject response) {
				final String entryJson = response.optString("entry");
				if (EmptyChecks.isEmpty(entryJson)) {
					uiHandler.sendEmptyMessage(0);
					return;
				}
				try{
					houseSearchResult = new Gson().fromJson(entryJson, new TypeToken<CarSearchHouseEntry>(){}.getType());
					uiHandler.sendEmptyMessage(2);
				}catch(Exception e){
					e.printStackTrace();
					uiHandler.sendEmptyMessage(0);
				}
			}
		});
		requester.putParam("keyword", keyword);
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.putParam("v", LejuApplication.appVersion);
		
		requester.postEncrypted("lookhouse/che_gethouselist.json");
	}

	/**
	 * Called from uiHandler and whenever search mode ends. A missing or empty list sends message 0
	 * and returns, which also hides the banner.
	 */
	private void showHotHouses() {

		if(houseSearchResult==null||houseSearchResult.getList()==null||houseSearchResult.getList().size()<=0){
			uiHandler.sendEmptyMessage(0);
			return;
		}
		
		//楼盘信息
		List<CarSearchHouseEntry.CarSearchHouse> houseList = houseSearchResult.getList();
		if(houseList!=null&&houseList.size()>0){
			// The adapter is built from the first list it receives; later calls only notify it.
			if (hotHouseAdapter == null) {
				hotHouseAdapter = new CarHotHouseAdapter(activityContext,houseList);
				hotHouseGrid.setAdapter(hotHouseAdapter);
			} else {
				hotHouseAdapter.notifyDataSetChanged();
			}
			hotHouseLayout.setVisibility(View.VISIBLE);
			hotHousePerchLayout.setVisibility(View.GONE);
		}else{
			hotHouseLayout.setVisibility(View.GONE);
			hotHousePerchLayout.setVisibility(View.VISIBLE);
		}
		
		//广告
		if(houseSearchResult.getBanner()!=null){
			// The banner uses the default background as both loading and failure image; a tap
			// routes its URL only when that URL is non-empty.
			final CarSearchHouseEntry.BannerBean banner = houseSearchResult.getBanner();
			//展示图片广告位,并跳转
			ImageLoaderUtil.displayWithPlaceholders(adImage, banner.getBanner_image(),R.mipmap.look_house_car_ad_default_bg,R.mipmap.look_house_car_ad_default_bg);
			adImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!TextUtils.isEmpty(banner.getBanner_url())){
						DeepLinkRouter.openUrlOrRoute(getActivity(),banner.getBanner_url(),true);
					}
				}
			});
			
			adImage.setVisibility(View.VISIBLE);
		}else{
			adImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 楼盘关键字联想
	 */
	private void requestKeywordSuggest() {
		// Project suggestions come from entry.list; the flow mirrors requestLocationSuggest, but
		// results are tagged car_house and switch the page into search mode.
		EncryptedRequester requester = new EncryptedRequester(activityContext, new ResponseHandler() {
			
			@Override
			public boolean onFailure(String errno, String errmsg) {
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
			
			@Override
			public void onSuccess(JSONObject response) {
				JSONObject entryObj = response.optJSONObject("entry");
				final String entryJson = entryObj.optString("list");
				entryObj.optString("count");

				if (EmptyChecks.isEmpty(entryJson)) {
					return;
				}
				postTask(new Runnable() {
					@Override
					public void run() {
						// 填充adapter
						if ("[]".equals(entryJson)) {
							showToast("没有搜索到相关内容，请重试");
							return;
						}
						List<KeyWordBean> entryList = null;
						try{
							entryList = new Gson().fromJson(entryJson, new TypeToken<ArrayList<KeyWordBean>>(){}.getType());		
						}catch(Exception e){
							e.printStackTrace();
						}
						if (EmptyChecks.isNotEmpty(entryList)) {
							wordsList.setData(entryList, "car_house");
							setSearchMode(true);
						}
						
					}
				});
			}
		});
		requester.putParam("keyword", keyword);
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.postEncrypted("lookhouse/che_keyword_complete.json");
	}

	/**
	 * 请求所选楼盘的班车时间
	 */
	private void requestTimeOptions() {
		
		// Fetches the picked project's schedule. timeBean is parsed on the callback thread, then
		// checked on the UI thread: with at least one date it is shown and cached under
		// selectedHouse's serial id as read at that moment; otherwise it goes back to null and a
		// no-time toast is shown.
		EncryptedRequester requester = new EncryptedRequester(activityContext, new ResponseHandler() {
			
			@Override
			public boolean onFailure(String errno, String errmsg) {
				postTask(new Runnable() {
					@Override
					public void run() {
						showToast("当前无可约时间");
					}
				});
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
			
			@Override
			public void onSuccess(JSONObject response) {
				timeBean = ConditionParser.parseCarTime(response.toString());
				postTask(new Runnable() {
					@Override
					public void run() {
						if(timeBean!=null&&timeBean.date_range!=null&&timeBean.date_range.size()>0){
							populateTimePicker(timeBean);
							timeCache.put(selectedHouse.getSerial_id(), timeBean);
						}else{
							timeBean = null;
							showToast("当前无可约时间");
						}
					}
				});
			}
		});
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.putParam("hid", selectedHouse.getSerial_id());
		
		requester.postEncrypted(ApiUrls.cheGetTimeUrl);
		// The load dialog is shown after posting; onFinish dismisses it on the UI thread.
		showLoadDialog();
	}

	/**
	 * 列表找提交用户信息
	 */
	private void submitOrderByLocation() {
		// Posts the booking for a picked project. A missing sale office aborts with a toast. The
		// chosen time is parsed back from timeText and sent as Unix seconds; if parsing fails, 0
		// is sent.
		if (selectedHouseAddr == null) {
			showToast("请选择售楼处");
			return;
		}
		long times = 0;
		try{
			String timeStr = timeText.getText().toString().trim();
			times = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeStr).getTime();
		}catch(ParseException e){
			e.printStackTrace();
		}
		
		EncryptedRequester requester = new EncryptedRequester(activityContext, new ResponseHandler() {
			
			@Override
			public boolean onFailure(String errno, String errmsg) {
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
			
			@Override
			public void onSuccess(JSONObject response) {
				final JSONObject entry = response.optJSONObject("entry");
				
				final Intent intent = new Intent(activityContext,EnrollCarSuccessActivity.class);
				// On success the confirmation screen shows the project name plus the name, phone,
				// time and start point returned in entry.
				intent.putExtra("title", selectedHouse.c_name + "");
				intent.putExtra("name", entry.optString("username") + "");
				intent.putExtra("phone", entry.optString("mobile") + "");
				intent.putExtra("time", entry.optString("time") + "");
				intent.putExtra("location", entry.optString("start_name") + "");
				
				postTask(new Runnable() {
					@Override
					public void run() {
						startActivity(intent);
					}
				});
			}
		});
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.putParam("hid", selectedHouse.serial_id + "");
		requester.putParam("mobile", UserBean.getInstance().getMobile() + "");
		requester.putParam("username", UserBean.getInstance().getUserName() + "");
		requester.putParam("start_time", times/1000 + "");
		requester.putParam("uid", UserBean.getInstance().getUid());
		// An empty location edit sends the last located street and coordinates, otherwise the
		// picked suggestion's name and coordinates. flat and flng carry the start point, tlat and
		// tlng the sale office.
		if(TextUtils.isEmpty(locationEdit.getText().toString().trim())==true){
			requester.putParam("start_name", LejuApplication.street + "");
			requester.putParam("flat", LejuApplication.latitude + "");
			requester.putParam("flng", LejuApplication.longitude + "");
		}else{
			requester.putParam("start_name", selectedLocation.displayname + "");
			requester.putParam("flat", selectedLocation.lat + "");
			requester.putParam("flng", selectedLocation.lng + "");
		}
		 
		 requester.putParam("end_name", selectedHouseName + "");
		 //售楼处
		 requester.putParam("tlat", selectedHouseAddr.latitude + "");
		 requester.putParam("tlng", selectedHouseAddr.longitude + "");
		 
		 requester.postEncrypted(ApiUrls.cheSignupUrl);
		showLoadDialog();
		
		// 专车统计
		AnalyticsEvents.trackCarServiceClick(activityContext, selectedHouseName, selectedHouse.serial_id);
	}

	/**
	 * 根据hid提交
	 */
	private void submitOrderByHid() {
		// Same request as submitOrderByLocation, but the project id, name and sale office come
		// from the preset fields, and the requester and confirmation intent use context rather
		// than activityContext.
		if (presetHouseAddr == null) {
			showToast("请选择售楼处");
			return;
		}
		long times = 0;
		try{
			String timeStr = timeText.getText().toString().trim();
			times = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeStr).getTime();
		}catch(ParseException e){
			e.printStackTrace();
		}
		
		EncryptedRequester requester = new EncryptedRequester(context,
				new ResponseHandler() {
					
					@Override
					public boolean onFailure(String errno, String errmsg) {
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

					@Override
					public void onSuccess(JSONObject response) {
						
						final JSONObject entry = response.optJSONObject("entry");
						final Intent intent = new Intent(context,
								EnrollCarSuccessActivity.class);
						intent.putExtra("title", presetHouseName + "");
						intent.putExtra("name", entry.optString("username") + "");
						intent.putExtra("phone", entry.optString("mobile") + "");
						intent.putExtra("time", entry.optString("time") + "");
						intent.putExtra("location",
								entry.optString("start_name") + "");
						postTask(new Runnable() {
							@Override
							public void run() {
								startActivity(intent);
							}
						});
					}
				});
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.putParam("hid", presetHouseId + "");
		requester.putParam("mobile", UserBean.getInstance().getMobile() + "");
		requester.putParam("username",UserBean.getInstance().getUserName() + "");
		requester.putParam("start_time", times / 1000 + "");
		requester.putParam("uid", UserBean.getInstance().getUid());
		if (TextUtils.isEmpty(locationEdit.getText().toString().trim()) == true) {
			requester.putParam("start_name", LejuApplication.street + "");
			requester.putParam("flat", LejuApplication.latitude + "");
			requester.putParam("flng", LejuApplication.longitude + "");
		} else {
			requester.putParam("start_name", selectedLocation.displayname + "");
			requester.putParam("flat", selectedLocation.lat + "");
			requester.putParam("flng", selectedLocation.lng + "");
		}
		requester.putParam("end_name", presetHouseName + "");
		// 售楼处
		requester.putParam("tlat", presetHouseAddr.latitude + "");
		requester.putParam("tlng", presetHouseAddr.longitude + "");
		requester.postEncrypted(ApiUrls.cheSignupUrl);
		showLoadDialog();
		
		// 专车统计
		AnalyticsEvents.trackCarServiceClick(context, presetHouseName, presetHouseId);
	}
	
	/**
	 * Shows the empty-schedule placeholder exactly while timeBean is null.
	 */
	private void refreshTimeEmptyView(){
		if(timeBean!=null){
			timeEmptyLayout.setVisibility(View.GONE);
		}else{
			timeEmptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	//请求预设楼盘的班车时间
	private void requestAddressList() {
		
		// Fetches the preset project's schedule and sale offices. Unlike requestTimeOptions,
		// parsing runs on the UI thread, addr_info must be present as well, and nothing is cached;
		// failure or empty data null timeBean and show the placeholder.
		EncryptedRequester requester = new EncryptedRequester(context,
				new ResponseHandler() {
					
					@Override
					public boolean onFailure(String errno, String errmsg) {
						postTask(new Runnable() {
							@Override
							public void run() {
								showToast("当前无可约时间");
								refreshTimeEmptyView();
							}
						});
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

					@Override
					public void onSuccess(final JSONObject json) {
						postTask(new Runnable() {
							@Override
							public void run() {
								//解析数据
								timeBean = ConditionParser.parseCarTime(json.toString());
								
								if(timeBean==null
										||timeBean.addr_info==null
										||timeBean.date_range==null
										||timeBean.date_range.size()==0){
									timeBean = null;
									showToast("当前无可约时间");
									refreshTimeEmptyView();
									return;
								}
								// Any entry with a non-empty is_default, 1 included, becomes the
								// preset sale office; with several, the last one wins. Every
								// address is appended to addressNames for the popup.
								for(CarTimeBean.AddInfoEntity addr:timeBean.addr_info){
									if("1".equals(addr.is_default)){
										presetHouseAddr = addr;
										saleAddressText.setText("售楼处：" + addr.address);
									}else if(!TextUtils.isEmpty(addr.is_default)){
										presetHouseAddr = addr;
										saleAddressText.setText("售楼处：" + addr.address);
									}
									addressNames.add(addr.address);
								}

								// If the data arrives while the page is hidden, the picker is not
								// popped; the next time click uses the loaded timeBean.
								if(isUserVisible){
									populateTimePicker(timeBean);//根据班车地址对象和班车时间对象填充视图
								}

								refreshTimeEmptyView();
							}
						});
					}
				});
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.putParam("hid", presetHouseId + "");
		requester.postEncrypted(ApiUrls.cheGetTimeUrl);
		showLoadDialog();
	}

	/**
	 * Login dialog callback; resubmits in the current mode, as onActivityResult does.
	 */
	@Override
	public void onResult(int requestCode) {
		if(isPresetHouse){
			submitPresetOrder();// 预设楼盘提交数据
		}else{
			submitLookupOrder();// 列表找楼盘提交数据
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		// The view is inflated and wired only once; later calls return the cached rootView,
		// keeping everything entered so far.
		if(rootView==null){
			activityContext = getActivity();
			rootView = inflater.inflate(R.layout.look_house_car_fragment_layout, null);
			fillData();
			setListener();
			init();
			// setUserVisibleHint waits for rootView, which only exists from here on, so on first
			// creation initHouseData runs here whatever the visibility.
			if (!isInitialized) {
				initHouseData();
			}
		}
		return rootView;
	}

	/**
	 * Binds view fields only; init uses every one of them, so this must run before init.
	 */
	@Override
	protected void setListener() {
		locationEdit = (EditText) rootView.findViewById(R.id.activity_my_car_et_location);
		houseEdit = (EditText) rootView.findViewById(R.id.activity_my_car_et_name);
		houseNameText = (TextView) rootView.findViewById(R.id.fg_my_car_tv_name);
		clearHouseBtn = (ImageView) rootView.findViewById(R.id.activity_my_car_img_delete_house);
		clearLocationBtn = (ImageView) rootView.findViewById(R.id.activity_my_car_img_delete_loc);
		addressArrowBtn = (ImageView) rootView.findViewById(R.id.activity_my_car_img_arrow);
		saleAddressText = (TextView) rootView.findViewById(R.id.activity_my_car_tv_sale);
		selectTimeLayout = rootView.findViewById(R.id.activity_my_car_ll_select_time);
		callLayout = rootView.findViewById(R.id.activity_my_car_ll_call);
		bottomContentLayout = rootView.findViewById(R.id.bottom_content_layout);
		timeText = (TextView) rootView.findViewById(R.id.activity_my_car_tv_time);
		wordsList = (WordsListView) rootView.findViewById(R.id.activity_my_car_wordslist);
		bottomPerchLayout = rootView.findViewById(R.id.bottom_content_perch);
		hotHouseGrid = (GridView) rootView.findViewById(R.id.car_hot_house_gridview);
		hotHouseLayout = rootView.findViewById(R.id.car_house_hot_layout);
		hotHousePerchLayout = rootView.findViewById(R.id.car_house_hot_layout_perch);
		adImage = (ImageView) rootView.findViewById(R.id.look_house_car_ad);
		totalLayout = rootView.findViewById(R.id.look_house_car_total);
		jumpToTeamLayout = rootView.findViewById(R.id.look_house_car_jump_to_team);
		selectView = (TextView) rootView.findViewById(R.id.car_select_View);
		timeEmptyLayout = rootView.findViewById(R.id.car_time_empty_layout);
		loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
	}
	
	/**
	 * Text differing from selectedLocationName counts as user typing: the picked start point is
	 * dropped and a new location search starts. Text set by the click listener equals the stored
	 * name, so picking a suggestion does not restart the search. Clearing the edit drops the
	 * selection, so the located position becomes the start point.
	 */
	TextWatcher locationWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(s)) {
				clearLocationBtn.setVisibility(View.VISIBLE);
				if (!s.toString().equals(selectedLocationName)) {
					selectedLocation = null;
					selectedLocationName = "";
					wordsList.clearData();
					wordsList.search(s.toString(),"car_my_location");
					setSearchMode(true);
				}
			} else {
				clearLocationBtn.setVisibility(View.GONE);
				selectedLocation = null;
				selectedLocationName = "";
				setSearchMode(false);
			}
			refreshSubmitButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Any text other than the picked project name drops the project, its sale office and schedule,
	 * resets the time text to its prompt and searches again. An empty edit also clears every
	 * picker list. Either way the submit state is refreshed.
	 */
	TextWatcher houseWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(s)) {
				clearHouseBtn.setVisibility(View.VISIBLE);

				keyword = s.toString();
				if (!keyword.equals(selectedHouseName)) {
					//重置地址和时间
					saleAddressText.setText("售楼处：");
					timeText.setText("请选择出发时间");

					selectedHouseAddr = null;
					selectedHouse = null;
					selectedHouseName = "";
					selectedAddrIndex = -1;
					timeBean = null;
					saleAddressText.setVisibility(View.INVISIBLE);
					addressArrowBtn.setVisibility(View.INVISIBLE);
					wordsList.search(s.toString(),"car_house");
					setSearchMode(true);
				}
			} else {
				clearHouseBtn.setVisibility(View.GONE);
				saleAddressText.setText("售楼处：");
				timeText.setText("请选择出发时间");

				selectedHouse = null;
				selectedHouseAddr = null;
				selectedHouseName = "";
				selectedAddrIndex = -1;
				dateList.clear();
				hourList.clear();
				minuteList.clear();
				dateLabels.clear();
				availableHourList.clear();
				availableMinuteList.clear();
				timeBean = null;
				saleAddressText.setVisibility(View.INVISIBLE);
				addressArrowBtn.setVisibility(View.INVISIBLE);
				setSearchMode(false);
			}
			refreshSubmitButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Handles a suggestion tap by its flag. The name is stored before setText, so the watcher
	 * fired by setText sees equal text and keeps the selection.
	 */
	WordsListView.OnKeywordClickListener houseListClickListener = new WordsListView.OnKeywordClickListener(){
		
		@Override
		public void onKeywordClick(KeyWordBean keyObj, String flag) {
			KeyboardUtils.hideKeyboardForView(activityContext, houseEdit);

			if(flag.equals("car_my_location")){
				selectedLocationName = keyObj.displayname;
				selectedLocation = keyObj;
				locationEdit.setText(keyObj.displayname);
			}else if(flag.equals("car_house")){
				selectedHouseName = keyObj.getC_name();
				selectedHouse = keyObj;
				// Cleared on every house pick and refilled below.
				addressNames.clear();
				houseEdit.setText(keyObj.getC_name());
				saleAddressText.setVisibility(View.VISIBLE);
				addressArrowBtn.setVisibility(View.VISIBLE);
				//重置默认地址
				for(KeyWordBean.AddInfoEntity addr:keyObj.getAddr_info()){
					if("1".equals(addr.getIs_default())){
						selectedHouseAddr = addr;
						saleAddressText.setText("售楼处：" + addr.getAddress());
					}else if(!TextUtils.isEmpty(addr.getIs_default())){
						selectedHouseAddr = addr;
						saleAddressText.setText("售楼处：" + addr.getAddress());
					}

					addressNames.add(addr.getAddress());
				}
			}

			// Clears the suggestions and returns to the normal layout, which also redraws the hot
			// projects.
			wordsList.clearData();
			setSearchMode(false);
			refreshSubmitButton();
		}
	};

	private void initHouseData() {
		
		// Set first so a later call from onCreateView or setUserVisibleHint is skipped. Preset
		// mode needs both the hid and houseName extras non-empty; it replaces the house edit with
		// a fixed name and loads that project's schedule at once.
		isInitialized = true;
		 //定位更新名称
		if(!TextUtils.isEmpty(LejuApplication.street)){
			locationEdit.setHint("我的位置-" + LejuApplication.street);
		}
		
		//首次提醒
		if(activityContext instanceof LookFindHouseActivity && ((LookFindHouseActivity) activityContext).currentTab==0&&PreferenceHelper.getBoolean(tipShownKey, true)){
			// The tip shows only when the host is a LookFindHouseActivity on tab 0 and the
			// preference is still unset or true.
			showCarTipDialog();
		}
		
		//请求专车楼盘列表
		requestHouseSearch();
		
		//判断是否是预设的列表页楼盘
		presetHouseName = getActivity().getIntent().getStringExtra("houseName");
		presetHouseId = getActivity().getIntent().getStringExtra("hid");
		if(!TextUtils.isEmpty(presetHouseId)&&!TextUtils.isEmpty(presetHouseName)){
			isPresetHouse = true;
		}
		
		if(isPresetHouse){
			houseEdit.setVisibility(View.GONE);
			houseNameText.setVisibility(View.VISIBLE);
			houseNameText.setText(presetHouseName);
			requestAddressList();
		}else{
			houseEdit.setVisibility(View.VISIBLE);
			houseNameText.setVisibility(View.GONE);
			houseNameText.setText("");
		}
	}

	private void showCarTipDialog() {
		
		// Full-screen dialog whose image is loaded through ImageLoader's drawable scheme; a tap on
		// its view or the back key dismisses it. The preference is written right after show, so
		// the tip appears once even if it is never tapped.
		final Dialog carTipDialog = new Dialog(activityContext, R.style.AlertViewDialog);
		Window window = carTipDialog.getWindow();
		window.setGravity(Gravity.FILL);
		View view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_car_tip_layout, null);
		ImageView carTipImage = (ImageView) view.findViewById(R.id.iv_car_tip);

		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_car_tip, carTipImage);

		carTipDialog.setContentView(view);
		carTipDialog.setCancelable(true);
		carTipDialog.show();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				carTipDialog.dismiss();
			}
		});
		
		PreferenceHelper.putBoolean(tipShownKey, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Records visibility for requestAddressList and runs initHouseData the first time the page
		// becomes visible after its view exists.
		super.setUserVisibleHint(isVisibleToUser);
		this.isUserVisible = isVisibleToUser;
		
		if (isVisibleToUser && !isInitialized&&rootView!=null) {
			initHouseData();
		}
	}

	/**
	 * 输入栏中既有地址，也有楼盘时才能提交
	 */
	private void refreshSubmitButton() {
		//判断有没有地址了
		if(TextUtils.isEmpty(locationEdit.getText().toString().trim())){
			//为空，取默认的地址
			if(TextUtils.isEmpty(LejuApplication.street)||TextUtils.isEmpty(LejuApplication.longitude)||TextUtils.isEmpty(LejuApplication.latitude)){
				//没有默认地址的话，开启地址监听
				locationManager.addListener(this);
				// A start point comes first: an empty location edit needs the located street and
				// coordinates, and until they exist the listener is registered again and the
				// button greyed out; a typed location needs a picked suggestion.
				canSubmit = false;
				callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
				return;
			}
		}else{
			//选择地址为空
			if(selectedLocation==null){
				canSubmit = false;
				callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
				return;
			}
		}

		// Then a picked project needs a chosen time, judged by timeText no longer holding its
		// prompt. Without a picked project, a non-empty preset name is enough here even without a
		// time.
		if(selectedHouse!=null){
			if(TextUtils.isEmpty(locationEdit.getText().toString())){
				if("请选择出发时间".equals(timeText.getText().toString())){
					canSubmit = false;
				}else{
					canSubmit = true;
				}
			}else{
				if(selectedLocation!=null){
					if("请选择出发时间".equals(timeText.getText().toString())){
						canSubmit = false;
					}else{
						canSubmit = true;
					}
				}else{
					canSubmit = false;
				}
			}
		}else{
			if(!TextUtils.isEmpty(houseNameText.getText().toString())){
				canSubmit = true;
			}else{
				canSubmit = false;
			}
		}

		// Colour alone marks the state; the call layout's click handler runs the submit checks
		// whether canSubmit is true or not.
		if(canSubmit){
			callLayout.setBackgroundColor(Color.parseColor("#445eff"));
		}else{
			callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
		}
	}
}
