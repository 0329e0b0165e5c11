/*
 * Lets the user search for new houses: typed text fills a live suggestion list, an empty box shows
 * saved search history from the local database, and hot-search tags are fetched from the server.
 * Choosing a suggestion, a history row or a hot tag opens the house detail screen and finishes
 * this one, while pressing Enter opens the search result list for the current keyword. The keyword
 * field holds the latest non-empty text seen by the text watcher. The history list and its adapter
 * are always replaced together, so list positions index the list the adapter was built from.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.adapter.KeyWordFilterAdapter;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.houseservice.bean.SearchHotBean;
import com.ralsanex.calculator.houseservice.bean.TagBean;
import com.ralsanex.calculator.houseservice.view.TagListView;
import com.ralsanex.calculator.houseservice.view.TagView;
import com.ralsanex.calculator.houseservice.view.WordsListView;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.AppUtil;
import com.ralsanex.calculator.util.KeyboardUtils;
import com.ralsanex.calculator.util.ResultCallback;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.MyFullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFilterActivity extends BaseActivity implements TagListView.OnTagClickListener, WordsListView
		.OnCountChangeListener, ResultCallback {
	private LinearLayout mainLayout;
	private LoadLayout loadLayout;
	private LinearLayout clearLayout;
	private LinearLayout historyLayout;
	private LinearLayout wordsLayout;
	private MyFullListView historyList;
	private EditText searchEdit;
	private KeyWordFilterAdapter adapter;
	/**
	 * Saved history ordered by id. Each reload assigns a new list and builds a new adapter over
	 * it, so clicked and deleted positions index this list.
	 */
	private List<KeyWordBean> historyKeywords = new ArrayList<KeyWordBean>();

	/**
	 * Parsed from the hot-search response. It stays null until a parse succeeds. Tag ids are
	 * indices into this list.
	 */
	private List<SearchHotBean> hotSearchList;
	/**
	 * Filled from hotSearchList. It is cleared before each successful response so that a retry
	 * does not add duplicate tags.
	 */
	private final List<TagBean> hotTags = new ArrayList<TagBean>();

	private TextView cancelText;
	private ImageView voiceImage;
	private ImageView deleteImage;
	private TagListView tagListView;
	private WordsListView wordsListView;
	private Activity activity;
	// 来源
	private String searchFrom;
	private String keyword;//搜索词

	/**
	 * Sets the layout, then wires the views. initView uses the keyword and history adapter that
	 * init prepares.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_search_filter_layout);
		activity = this;
		hidenTop();
		initView();
	}

	@Override protected String getUMengTagName() {
		return UMengActivity.PageTag.HOME_SEARCHHOUSE.title;
	}

	/**
	 * Reads the search source and any preset keyword from the intent extras, and loads saved
	 * history into a fresh adapter with this activity as its listener.
	 */
	@Override protected void init() {
		searchFrom = getIntent().getStringExtra("search_from");
		keyword = getIntent().getStringExtra("speech_resule");
		historyKeywords = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
		adapter = new KeyWordFilterAdapter(this, historyKeywords);
		adapter.setListener(this);

	}

	@Override protected void initView() {
		voiceImage = (ImageView) findViewById(R.id.activity_search_filter_img_voice);
		deleteImage = (ImageView) findViewById(R.id.activity_search_filter_img_delete);
		cancelText = (TextView) findViewById(R.id.activity_search_filter_tv_cancel);
		searchEdit = (EditText) findViewById(R.id.activity_search_filter_et_search);
		searchEdit.addTextChangedListener(textWatcher);
		// Plain text with capital letters and no keyboard suggestions.
		searchEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType
				.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		loadLayout = (LoadLayout) findViewById(R.id.load_layout);
		mainLayout = (LinearLayout) findViewById(R.id.activity_search_filter_ll_main);
		clearLayout = (LinearLayout) findViewById(R.id.activity_search_filter_ll_clear);
		historyLayout = (LinearLayout) findViewById(R.id.activity_search_filter_ll_history);
		wordsLayout = (LinearLayout) findViewById(R.id.activity_search_filter_ll_word);
		historyList = (MyFullListView) findViewById(R.id.activity_search_filter_list);
		tagListView = (TagListView) findViewById(R.id.activity_search_filter_taglist);
		wordsListView = (WordsListView) findViewById(R.id.activity_search_filter_wordslist);
		wordsListView.setItemClickCallBack(wordsItemListener);
		wordsListView.setOnShowListenner(this);
		historyList.setAdapter(adapter);
		tagListView.setTagViewTextColorRes(R.color.search_filter_tag_item);
		tagListView.setOnTagClickListener(this);
		cancelText.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		voiceImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		// The clear-history row is shown only when there is history to clear.
		if (historyKeywords.size() == 0) {
			clearLayout.setVisibility(View.GONE);
		} else {
			clearLayout.setVisibility(View.VISIBLE);
		}

		// The watcher is already attached, so setting this text stores the keyword and starts a
		// suggestion search at once.
		if (!TextUtils.isEmpty(keyword)) {
			searchEdit.setText(keyword);
		}

		// Passes the row's hid and city as strings; the string concatenation turns a null value
		// into the text "null".
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchFilterActivity.this, NewHouseDetailInfoActivity.class);
				intent.putExtra("hid", "" + historyKeywords.get(position).hid);
				intent.putExtra("city", "" + historyKeywords.get(position).city);
				startActivity(intent);
				finish();

				AnalyticsEvents.trackSearch(SearchFilterActivity.this, searchFrom, "",
						historyKeywords.get(position).name);
			}
		});

		// A tap on the error view retries only when the network is up; otherwise it only shows a
		// toast.
		loadLayout.setErrorClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (AppUtil.NetworkHelper.isNetworkAvailable(SearchFilterActivity.this)) {
					requestHotSearch();
				} else {
					showToast("网络异常，请检查您的网络~");
				}
			}
		});

		// Fetches hot tags right away, or shows the error view with its retry tap when offline.
		if (AppUtil.NetworkHelper.isNetworkAvailable(this)) {
			requestHotSearch();
		} else {
			loadLayout.showError(mainLayout);
		}

		// Acts only on key-up, so one Enter press starts one search. It hides the keyboard, then
		// opens the result list with the last non-empty keyword, and returns true to consume the
		// key.
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				//修改回车键功能
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					// 先隐藏键盘
					((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
									.HIDE_NOT_ALWAYS);
					// 跳转列表
					android.content.Intent intent = new android.content.Intent(SearchFilterActivity.this,
							SearchResultHouseListActivity.class);
					intent.putExtra("keyword", keyword);
					intent.putExtra("into_flag", NewHouseListFragment.IntoFlag.SEARCH_HOUSE_LIST.value);
					startActivity(intent);
					flag = true;
					AnalyticsEvents.trackSearch(SearchFilterActivity.this, searchFrom, keyword, "");
				}
				return flag;
			}
		});
	}

	/**
	 * A result code of 101 with a non-empty speech_resule extra replaces the search text, which
	 * sends it through the text watcher.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 101) {
			String res = data.getStringExtra("speech_resule");
			if (!TextUtils.isEmpty(res)) {
				searchEdit.setText(res);
			}
		}
	}

	/**
	 * Saves the chosen suggestion to history before opening its detail page and finishing. The
	 * typed keyword is tracked together with the chosen name.
	 */
	WordsListView.OnKeywordClickListener wordsItemListener = new WordsListView.OnKeywordClickListener() {
		@Override public void onKeywordClick(KeyWordBean bean, String text) {

			saveHistory(bean);
			Intent intent = new Intent(SearchFilterActivity.this, NewHouseDetailInfoActivity.class);
			intent.putExtra("hid", "" + bean.hid);
			intent.putExtra("jump_source", NewHouseDetailInfoActivity.HouseSource.HISTORY_SEARCH.label);
			startActivity(intent);
			finish();

			AnalyticsEvents.trackSearch(SearchFilterActivity.this, searchFrom, keyword, bean.name);

		}
	};

	/**
	 * Each tag's id is its index in hotSearchList, so onTagClick can map a tag back to its house.
	 * Every tag is marked checked. Nothing is shown when the list is null or empty.
	 */
	private void loadHotTags() {
		if (hotSearchList != null && !EmptyChecks.isEmpty(hotSearchList)) {
			for (int i = 0; i < hotSearchList.size(); i++) {
				TagBean tagBean = new TagBean();
				tagBean.setId(i);
				tagBean.setChecked(true);
				tagBean.setTitle(hotSearchList.get(i).name);
				hotTags.add(tagBean);
			}
			tagListView.setTags(hotTags);
		}

	}

	/**
	 * Looks up the house by the tag id used as a list index. It always tracks the HOT_SEARCH
	 * source, whatever searchFrom holds.
	 */
	@Override public void onTagClick(TagView tag, TagBean tagBean) {
		Intent intent = new Intent(this, NewHouseDetailInfoActivity.class);
		intent.putExtra("hid", "" + hotSearchList.get(tagBean.getId()).hid);
		intent.putExtra("jump_source", NewHouseDetailInfoActivity.HouseSource.HOT_SEARCH.label);
		startActivity(intent);
		finish();

		AnalyticsEvents.trackSearch(SearchFilterActivity.this, SearchFromSource.HOT_SEARCH.label, "",
				hotSearchList.get(tagBean.getId()).name);
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Non-empty text stores the keyword, swaps the voice icon for the delete icon, requests
		// "new_house" suggestions and shows them in place of history. Empty text leaves keyword
		// unchanged and reloads history from the database, so saves and deletions since the last
		// load appear.
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (EmptyChecks.isNotEmpty(s.toString())) {
				keyword = s.toString();
				voiceImage.setVisibility(View.GONE);
				deleteImage.setVisibility(View.VISIBLE);
				wordsListView.search(s.toString(), "new_house");
				wordsLayout.setVisibility(View.VISIBLE);
				historyLayout.setVisibility(View.GONE);

			} else {
				voiceImage.setVisibility(View.VISIBLE);
				deleteImage.setVisibility(View.GONE);
				wordsLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				// Empties the list that the old adapter still holds before the list is replaced.
				historyKeywords.clear();

				historyKeywords = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
				adapter = new KeyWordFilterAdapter(SearchFilterActivity.this, historyKeywords);
				adapter.setListener(SearchFilterActivity.this);
				historyList.setAdapter(adapter);
				if (historyKeywords.size() == 0) {
					clearLayout.setVisibility(View.GONE);
				} else {
					clearLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Count changes from the suggestion list are ignored.
	 */
	@Override public void onCountChanged(int count) {

	}

	/**
	 * Reloads history and treats an entry as a duplicate only when both name and hid match, in
	 * which case nothing is written. New entries get the application's default city code.
	 */
	private void saveHistory(KeyWordBean bean) {
		historyKeywords = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
		// 检查数据库里是否已有相同记录
		boolean isSameData = false;
		for (KeyWordBean tempBean : historyKeywords) {
			if (tempBean.getName().equals(bean.getName()) && tempBean.getHid().equals(bean.getHid())) {
				isSameData = true;
			}
		}
		if (!isSameData) {
			if (TextUtils.isEmpty(LejuApplication.defaultCityCode))
				bean.setCity(LejuApplication.defaultCityCode);
			else
				bean.setCity(LejuApplication.defaultCityCode);
			// 最多保留10条，满了删除最后一条
			if (historyKeywords.size() == 10) {
				DbManager.getInstance().delete(historyKeywords.get(9));
			}
			DbManager.getInstance().save(bean);
		}
	}

	//请求热门地址搜索词
	private void requestHotSearch() {
		// Posts the default city code to the hot-house endpoint and shows a loading dialog, which
		// onFinish closes. Every callback makes its UI changes through postTask.
		EncryptedRequester requester = new EncryptedRequester(this, new ResponseHandler() {
			@Override public void onFinish() {
				postTask(new Runnable() {
					@Override public void run() {
						closeLoadDialog();
					}
				});

			}

			// Parses the "entry" string as a list of SearchHotBean through a Gson TypeToken. If
			// parsing throws, the trace is printed and hotSearchList keeps its previous value.
			@Override public void onSuccess(JSONObject object) {
				Type listType = null;
				try {
					listType = new TypeToken<List<SearchHotBean>>() {

					}.getType();
					Gson gson = new Gson();
					hotSearchList = gson.fromJson(object.optString("entry"), listType);
				} catch (Exception e) {
					e.printStackTrace();
				}
				hotTags.clear();
				postTask(new Runnable() {
					@Override public void run() {
						loadLayout.showContent(mainLayout);
						loadHotTags();
					}
				});

			}

			// Any failure replaces the content with the error view, whose tap retries the request.
			@Override public boolean onFailure(String error_code, String msg) {
				postTask(new Runnable() {
					@Override public void run() {
						loadLayout.showError(mainLayout);
					}
				});
				return false;
			}
		});
		requester.putParam("city", LejuApplication.defaultCityCode);
		requester.postEncrypted(ApiUrls.hotHouseUrl);
		showLoadDialog(1);
	}

	/**
	 * Cancel finishes the screen. Delete empties the box, which makes the watcher show history,
	 * and hides the keyboard. Clear deletes saved entries one at a time, then empties the list and
	 * rebuilds the adapter.
	 */
	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_search_filter_tv_cancel:
				finish();
				break;
			case R.id.activity_search_filter_img_delete:
				searchEdit.setText("");
				KeyboardUtils.hideKeyboardForView(this, searchEdit);
				break;
			case R.id.activity_search_filter_ll_clear:
				historyKeywords = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
				for (KeyWordBean bean : historyKeywords) {
					DbManager.getInstance().delete(bean);
				}
				historyKeywords.clear();
				adapter = new KeyWordFilterAdapter(SearchFilterActivity.this, historyKeywords);
				adapter.setListener(SearchFilterActivity.this);
				historyList.setAdapter(adapter);
				clearLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Called by the adapter to delete one history row. The position must index the current
	 * historyKeywords. Afterwards the list is reloaded, the adapter rebuilt and the clear row
	 * toggled.
	 */
	@Override public void onResult(Object object, int type, int position, String message) {
		DbManager.getInstance().delete(historyKeywords.get(position));
		historyKeywords = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
		adapter = new KeyWordFilterAdapter(SearchFilterActivity.this, historyKeywords);
		adapter.setListener(SearchFilterActivity.this);
		historyList.setAdapter(adapter);
		if (historyKeywords.size() == 0) {
			clearLayout.setVisibility(View.GONE);
		} else {
			clearLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Labels recorded as the search source in analytics. HOT_SEARCH is used by onTagClick.
	 */
	public enum SearchFromSource {
		HOME_RECOMMEND("首页推荐"), MAP_FIND_HOUSE("地图找房"), HOT_SEARCH("热门搜索"), HOUSE_LIST("楼盘列表"), HOT_HOUSE_LIST("热盘列表");
		public String label;

		SearchFromSource(String label) {
			this.label = label;
		}
	}
}
