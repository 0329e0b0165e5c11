/*
 * Lets the user pick a city from a hot-city block plus an alphabetic list, from a search filter
 * over that list, or from the device's located city, and reports the choice. init runs initView
 * (which disables search and starts location), then initAdapters (shows the cached city JSON or
 * fetches it), then bindListeners. Location flows from LocationManager into locateByCoordinates,
 * whose geo lookup fills localCity. Every path that accepts a city goes through finishWithCity,
 * which saves it and notifies SwitchCityObserverManager listeners before closing. The
 * firstSwitchCityKey preference, read with a default of true, decides whether re-picking the
 * default city reports it or just closes.
 */
package com.ralsanex.calculator.home.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.bean.SwitchCityObserverManager;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.mine.adapter.CityAdapter;
import com.ralsanex.calculator.mine.adapter.CityFilterAdapter;
import com.ralsanex.calculator.mine.view.SideBar;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.CityUtils;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换城市的Activity
 */
public class SwitchCityActivity extends BaseActivity {

    /**
     * Set to this in init before any other setup, so the listeners and helpers below can use it as
     * their context.
     */
    private Activity activity;

    private TextView localCityText;
    private ListView cityListView;
    private ListView filterListView;
    private EditText searchEdit;
    private LinearLayout localCityLayout;
    private ImageView refreshImage;
    private LoadLayout loadLayout;

    private View contentLayout;
    private SideBar sideBar;
    private TextView hotCitySection;
    private TextView normalCitySection;

    /**
     * Stays null until a geo lookup succeeds; the local-city row, the back button and the back key
     * do nothing with it while it is null.
     */
    private CityBean localCity;
    private Button backButton;
    /**
     * Guards startLocating so that repeated refresh taps do not register extra location listeners
     * while one lookup is in flight; it is cleared on location failure, on geo success and in the
     * geo request's onFinish.
     */
    private boolean locating;

    private SwitchCityObserverManager observerManager;

    private CityAdapter cityAdapter;
    private CityFilterAdapter filterAdapter;

    /**
     * Needs the views found by initView. cityClickListener is assigned before CityAdapter.create
     * so the adapter receives a non-null callback.
     */
    private void initAdapters() {
        observerManager = SwitchCityObserverManager.getInstance();
        cityClickListener = new OnCityClickListener() {
            @Override
            public void onCityClick(CityBean city) {

                StatusBarUtil.hideSoftInput(activity);

                // Re-picking the current default city only closes the screen once a first switch
                // has been recorded; while the flag is still true (or unset), even the default
                // city is reported.
                if (city.getCity_en().equals(LejuApplication.defaultCityCode) && !PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey,true)){
                    finish();

                }else {
                    AnalyticsEvents.trackCityChange(activity,LejuApplication.defaultCityCode,city.getCity_en(),getString(R.string.collect_recommend),"1");
                    finishWithCity(city);
                }

            }
        };
        // Both adapters start without items; showCityList fills the main one and the search
        // watcher fills the filter one.
        cityAdapter = CityAdapter.create(activity, null, cityClickListener);
        filterAdapter = new CityFilterAdapter(activity, null);

        cityListView.setAdapter(cityAdapter);
        filterListView.setAdapter(filterAdapter);

        // 在缓存中存在城市信息，先显示一下
        JSONObject cache = LejuApplication.appConfigJson;


        // With cached config the list appears at once and search is enabled here; otherwise
        // loadCityList enables search only after a successful response.
        if (EmptyChecks.isNotEmpty(cache)) {
            showCityList(cache);
            searchEdit.setEnabled(true);
        } else {
            loadCityList();
        }
    }

    /**
     * Callback handed to CityAdapter for cities the adapter reports itself, for example entries in
     * the hot-city block.
     */
    private OnCityClickListener cityClickListener;

    public interface OnCityClickListener {
        void onCityClick(CityBean city);
    }

    /**
     * Turns coordinates into a city through the geo endpoint and fills localCity from the values
     * CityUtils.parseCityJson leaves on LejuApplication.
     */
    private void locateByCoordinates(double lat, double lon) {

        // Both callbacks update the UI through postTask rather than touching views directly.
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        localCityText.setText(R.string.location_fail);
                    }
                });
                return false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject entry = response.optJSONObject("entry");
                // A response without "entry" leaves localCity unchanged; locating is then reset
                // only by onFinish.
                if (EmptyChecks.isEmpty(entry)) {
                    return;
                }
                // parseCityJson stores the located city's fields on LejuApplication, and the lines
                // below copy them into a new CityBean.
                CityUtils.parseCityJson(entry);
                localCity = new CityBean();
                localCity.setCity_cn(LejuApplication.locatedCityCn);
                localCity.setCity_en(LejuApplication.locatedCityEn);
                localCity.setIsInSite(LejuApplication.locatedCityInSite);
                localCity.setEsf(LejuApplication.locatedCityEsf);
                localCity.setLjd(LejuApplication.locatedCityLjd);
                localCity.setmCard(LejuApplication.locatedCityMcard);
                localCity.setX(LejuApplication.locatedCityX);
                localCity.setY(LejuApplication.locatedCityY);

                // city_esf is copied only when the esf flag is exactly "Y" and the response
                // carries a non-empty city_esf; otherwise it stays unset.
                if ("Y".equals(localCity.getEsf()) && !TextUtils.isEmpty(entry.optString("city_esf"))) {
                    localCity.setCity_esf(entry.optString("city_esf"));
                }

                locating = false;

                postTask(new Runnable() {
                    @Override
                    public void run() {
                        localCityText.setText(getString(R.string.local_success, localCity.getCity_cn()));
                    }
                });
            }


            @Override
            public void onFinish() {
                locating = false;
            }
        });

        // Coordinates are sent as their default double-to-string text.
        requester.putParam("lat", lat + "");
        requester.putParam("lng", lon + "");

        requester.postEncrypted(ApiUrls.cityGeoUrl);
    }

    /**
     * The single exit that reports a chosen city. It stores the city's city_esf in LejuApplication
     * and the "esf_city" preference, and saves the city, before listeners are notified.
     */
    private void finishWithCity(CityBean city) {
        // Logs the city_esf value that is about to be stored.
        Logger.error("--------------------------setResult二手房:" + city.city_esf);

        // These two writes happen before saveCity and the listener notification, so listeners that
        // read cityPinyin or the "esf_city" preference see the new value.
        LejuApplication.cityPinyin = city.city_esf;
        PreferenceHelper.putString("esf_city",city.city_esf);



        StatusBarUtil.hideSoftInput(activity);

        // The first-switch flag is cleared only here, so this tracking call fires once; after
        // that, the click handlers start treating a re-pick of the default city as a plain close.
        if (PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey, true)) {

            AnalyticsEvents.trackRssGet(SwitchCityActivity.this, getString(R.string.collect_local), city.getCity_cn(), getString(R.string.collect_city_switch), "4");

            PreferenceHelper.putBoolean(ApiUrls.firstSwitchCityKey, false);
        }

        // Persist first, then notify, then close: listeners get the city that is already saved.
        CityUtils.saveCity(city);
        observerManager.notifyAllListener(city);
        finish();
    }

    private List<CityBean> cityList;

    /**
     * 显示城市列表
     */
    private void showCityList(JSONObject json) {
        // The hot cities are wrapped in one CityBean holding them as hotList and placed first,
        // followed by the "entry" cities; for example 5 hot cities and 300 entries give 301
        // adapter items.
        List<CityBean> cities = new ArrayList<>();
        ArrayList<CityBean> hotCities = parseCities(json.optJSONArray("hot_city"));
        if (EmptyChecks.isNotEmpty(hotCities)) {
            CityBean hotCity = new CityBean();
            hotCity.setHotList(hotCities);
            cities.add(hotCity);
        }

        // cityList keeps only the "entry" cities; filterCities searches this list, so hot cities
        // appear in search only if they are also listed in "entry".
        cityList = parseCities(json.optJSONArray("entry"));
        if (EmptyChecks.isNotEmpty(cityList)) {
            cities.addAll(cityList);
        }

        cityAdapter.setItems(cities);
        // The side bar letters come from the adapter's sections, so they always match the list
        // just set.
        sideBar.setLetterArray(cityAdapter.getSections());
    }

    /**
     * 解析城市列表
     */
    private ArrayList<CityBean> parseCities(JSONArray array) {
        // Returns null, not an empty list, for a missing or empty array; callers test the result
        // with EmptyChecks before using it.
        if (EmptyChecks.isEmpty(array)) {
            return null;
        }
        ArrayList<CityBean> cities = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject itemJson = array.optJSONObject(i);
            CityBean city = new CityBean();
            city.setCity_cn(itemJson.optString("city_cn"));
            city.setCity_en(itemJson.optString("city_en"));
            city.setCity_pub(itemJson.optString("city_pub"));
            city.setCity_py(itemJson.optString("city_py"));

            city.setEsf(itemJson.optString("esf"));
            city.setLjd(itemJson.optString("ljd"));
            city.setmCard(itemJson.optString("mcard"));

            city.setCity_esf(itemJson.optString("city_esf"));

            // Coordinates are set only when the item has a "map" object; otherwise x and y stay
            // unset.
            JSONObject map = itemJson.optJSONObject("map");
            if (map != null) {
                city.setX(map.optString("x"));
                city.setY(map.optString("y"));
            }
            cities.add(city);
        }
        return cities;
    }

    private void startLocating() {
        // Each call made while not locating registers a new listener with LocationManager.
        if (!locating) {
            localCityText.setText(R.string.location_start);
            locating = true;
            LocationManager.getInstance(this).addListener(new LocationManager.OnLocationListener() {
                @Override
                public void onLocated(AMapLocation aMapLocation) {
                    // The raw coordinates are kept on LejuApplication and in preferences before
                    // the geo lookup, so they survive even if the lookup fails.
                    LejuApplication.longitude = "" + aMapLocation.getLongitude();
                    LejuApplication.latitude = "" + aMapLocation.getLatitude();
                    PreferenceHelper.putString("cur_Longitude", aMapLocation.getLongitude() + "");
                    PreferenceHelper.putString("cur_Latitude", aMapLocation.getLatitude() + "");

                    locateByCoordinates(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }

                @Override
                public void onLocationFailed() {
                    localCityText.setText(R.string.location_fail);
                    locating = false;
                }
            });
        }
    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty query hides the filter list; any other text recomputes the matches from
                // scratch on every change.
                if (EmptyChecks.isEmpty(charSequence.toString())) {
                    filterListView.setVisibility(View.GONE);
                } else {
                    filterListView.setVisibility(View.VISIBLE);
                    List<CityBean> filterCities = filterCities(charSequence.toString());
                    filterAdapter.setItems(filterCities);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        localCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StatusBarUtil.hideSoftInput(activity);

                if (localCity != null) {
                    // Reports the located city unless it equals the default city after a first
                    // switch has been recorded; in that case the tap only hides the keyboard and
                    // the screen stays open.
                    if (!localCity.getCity_en().equals(LejuApplication.defaultCityCode) || PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey,true)){
                        AnalyticsEvents.trackCityChange(activity,LejuApplication.defaultCityCode,localCity.getCity_en(),getString(R.string.collect_recommend),"1");
                        finishWithCity(localCity);
                    }
                }

            }
        });

        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLocating();
            }
        });

        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The loading view is shown at once and the reload runs 300 ms later through
                // StatusBarUtil.postDelayed.
                loadLayout.showLoading(contentLayout);

                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCityList();
                    }
                }, 300L);


            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // -1 means no section starts with that letter, so the list is not scrolled.
                int position = cityAdapter.getPositionForSection(letter);
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                StatusBarUtil.hideSoftInput(activity);

                CityBean city = (CityBean) cityAdapter.getItem(i);

                if (city.getCity_en().equals(LejuApplication.defaultCityCode) && !PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey,true)){
                    finish();

                }else {
                    // The tracking tag here is "0", while the adapter callback and the local-city
                    // paths pass "1".
                    AnalyticsEvents.trackCityChange(activity, LejuApplication.defaultCityCode, city.getCity_en(), getString(R.string.collect_recommend), "0");
                    finishWithCity(city);
                }

            }
        });
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StatusBarUtil.hideSoftInput(activity);
                CityBean city = (CityBean) filterAdapter.getItem(i);

                if (city.getCity_en().equals(LejuApplication.defaultCityCode) && !PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey,true)){
                    finish();

                }else {
                    AnalyticsEvents.trackCityChange(activity,LejuApplication.defaultCityCode,city.getCity_en(),getString(R.string.collect_recommend),"0");
                    finishWithCity(city);
                }

            }
        });
        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Works as a sticky header: the section of the first visible item picks which
                // header shows and which side-bar letter is highlighted.
                if (cityAdapter.getCount() != 0) {
                    String flag = cityAdapter.getSectionForPosition(i);
                    // "热" 是热门城市分组的标记
                    if (flag.equals("热")) {
                        normalCitySection.setVisibility(View.GONE);
                        hotCitySection.setVisibility(View.VISIBLE);
                        hotCitySection.setText(R.string.hot_city);

                    } else {
                        normalCitySection.setVisibility(View.VISIBLE);
                        normalCitySection.setText(flag);
                        hotCitySection.setVisibility(View.GONE);
                    }
                    sideBar.setCurrentLetterValue(flag);

                }
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localCity != null) {
                    // Unlike the local-city row, this reports the located city when it equals the
                    // default city, or while no first switch has been recorded; in every case the
                    // screen closes.
                    if (PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey, true) || localCity.getCity_en().equals(LejuApplication.defaultCityCode)) {
                        AnalyticsEvents.trackCityChange(getApplicationContext(), "", localCity.getCity_en(), getString(R.string.collect_recommend), "1");
                        finishWithCity(localCity);
                    }
                }

                finish();
            }
        });
    }

    /**
     * Case-sensitive substring match against city_cn, city_py or city_en; for example the query
     * "an" keeps every entry whose name, pinyin or code contains "an". Returns null when no list
     * has been loaded.
     */
    private List<CityBean> filterCities(String s) {
        if (EmptyChecks.isEmpty(cityList)) {
            return null;
        }
        List<CityBean> cities = new ArrayList<>();
        for (CityBean city : cityList) {
            if (city.getCity_cn().contains(s.toString()) || city.getCity_py().contains(s.toString()) || city.getCity_en().contains(s.toString())) {
                cities.add(city);
            }
        }
        return cities;
    }

    private void loadCityList() {

        // With no network the error view is shown straight away; its retry handler calls back into
        // this method.
        if (!CommonUtils.NetworkUtils.isNetworkAvailable(activity)) {
            loadLayout.showError(contentLayout);
        } else {

        loadLayout.showLoading(contentLayout);

        EncryptedRequester requester = new EncryptedRequester(this, new ResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {

                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.showError(contentLayout);
                    }
                });
                return false;
            }

            @Override
            public void onSuccess(final JSONObject json) {
                // Caching the response lets the next opening of this screen skip the request (see
                // initAdapters).
                LejuApplication.appConfigJson = json;

                postTask(new Runnable() {
                    @Override
                    public void run() {
                        showCityList(json);
                        loadLayout.showContent(contentLayout);
                        searchEdit.setEnabled(true);
                    }
                });

                // 用最新的城市列表替换数据库中的城市
                // Parsed here: cityList is only set once the posted task above has run.
                List<CityBean> entries = parseCities(json.optJSONArray("entry"));
                // Locking on the class object keeps the delete-then-save of two overlapping
                // responses from interleaving in the city table.
                synchronized (SwitchCityActivity.class) {
                    // An empty or missing "entry" array leaves the stored cities untouched instead
                    // of wiping them.
                    if (!EmptyChecks.isEmpty(entries)) {
                        DbManager.getInstance().deleteWhere(CityBean.class,null);

                        for (CityBean city : entries) {
                            DbManager.getInstance().save(city);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
        requester.postEncrypted(ApiUrls.cityListUrl);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_choice_city;
    }

    /**
     * The order matters: initView finds the views that initAdapters and bindListeners use.
     */
    @Override
    protected void init() {
        activity = this;
        Logger.error("--------------------------------cityEN:" + LejuApplication.defaultCityCode);
        Logger.error("--------------------------------cityESFEN:" +  LejuApplication.cityPinyin);
        initView();
        initAdapters();
        bindListeners();
    }

    /**
     * Every view is looked up before startLocating runs, because startLocating writes into
     * localCityText.
     */
    @Override
    protected void initView() {

        localCityText = (TextView) StatusBarUtil.findView(activity, R.id.tv_local_city);
        cityListView = (ListView) StatusBarUtil.findView(activity, R.id.lv_city);
        filterListView = (ListView) StatusBarUtil.findView(activity, R.id.lv_filter_city);
        searchEdit = (EditText) StatusBarUtil.findView(activity, R.id.et_search_city);
        localCityLayout = (LinearLayout) StatusBarUtil.findView(activity, R.id.layout_local_city);
        refreshImage = (ImageView) StatusBarUtil.findView(activity, R.id.iv_local_city_refresh);
        loadLayout = (LoadLayout) StatusBarUtil.findView(activity, R.id.load_layout);

        contentLayout = StatusBarUtil.findView(activity, R.id.content_layout);
        sideBar = (SideBar) StatusBarUtil.findView(activity, R.id.sb_letter);
        hotCitySection = (TextView) StatusBarUtil.findView(activity, R.id.tv_hot_city_section);
        normalCitySection = (TextView) StatusBarUtil.findView(activity, R.id.tv_normal_city_section);
        backButton = (Button) StatusBarUtil.findView(activity, R.id._back);

        // 城市列表加载前搜索框不可用
        searchEdit.setEnabled(false);

        // 开始定位
        startLocating();

    }


    /**
     * Back follows the same rule as the back button; when it reports the located city it consumes
     * the key, otherwise the default back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (localCity != null) {
                if (PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey, true) || localCity.getCity_en().equals(LejuApplication.defaultCityCode)) {
                    AnalyticsEvents.trackCityChange(getApplicationContext(), "", localCity.getCity_en(), getString(R.string.collect_recommend), "1");
                    finishWithCity(localCity);
                    return true;
                }
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
