/*
 * Shows the new-house service page: a pull-to-refresh list whose header holds three shortcut links
 * and a sideways strip of featured house cards, and whose rows are jiaju articles with an optional
 * "more" footer. onCreateView runs fillData, setListener and init once, in that order, because
 * init attaches listeners to views that setListener looks up. loadData posts the default city code
 * to house/index.json, parses "entry" into serviceData, and a posted task shows or hides both
 * header sections and rebinds the adapters. serviceData is shared with the click handlers, which
 * read its links, and with onFailure, which uses it to choose between the error view and the old
 * content.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.bean.SwitchCityObserverManager;
import com.ralsanex.calculator.houseservice.adapter.HouseCardAdapter;
import com.ralsanex.calculator.houseservice.adapter.HouseNewsAdapter;
import com.ralsanex.calculator.houseservice.adapter.LeftSpacingDecoration;
import com.ralsanex.calculator.houseservice.bean.NewHouseServiceBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.AppUtil;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.util.ToastUtils;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for the header shortcuts, the jiaju list rows and the
 * house cards.
 */
public class NewHouseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HouseCardAdapter.OnHouseClickListener {
    private View rootView;
    private PullToRefreshListView houseListView;
    private RecyclerView showHouseRecyclerView;
    private HouseNewsAdapter jiaJuAdapter;
    private HouseCardAdapter showHouseAdapter;
    private View topHeaderView;
    private View moreFooterView;
    private TextView specialHouseText, lookHouseCarText, newsHouseText;
    /**
     * Last parsed response. After one good load it stays non-null, so a later failed request shows
     * the old content again instead of the error view.
     */
    private NewHouseServiceBean serviceData;

    private LinearLayout newsRecommendLayout;
    private LinearLayout houseNewsListLayout;
    private LinearLayout moreLayout;
    private LoadLayout loadLayout;
    private View contentLayout;

    /**
     * A null city is ignored. The city argument only gates the reload: loadData reads the request
     * city from the application's default city code, not from this argument.
     */
    SwitchCityObserverManager.SwitchCityListener switchCityListener = new SwitchCityObserverManager.SwitchCityListener() {
        @Override
        public void switchCity(CityBean city) {
            if (null != city) {
                NewHouseFragment.this.loadData();
            }

        }
    };

    /**
     * Reuses the adapter built in setListener, which already has this fragment as its click
     * listener, and sets it on the recycler again so the new list is drawn.
     */
    private void bindShowHouses(List<NewHouseServiceBean.ShowHouseInfo> houses) {
        if (showHouseAdapter == null) {
            showHouseAdapter = new HouseCardAdapter(getActivity());
        }
        showHouseAdapter.setHouses(houses);
        showHouseRecyclerView.setAdapter(showHouseAdapter);
    }

    /**
     * A null list leaves the rows and footer untouched. An empty list clears the rows and, through
     * the remove below, the footer.
     */
    private void bindJiaJuInfo(List<NewHouseServiceBean.JiaJuInfo> datas) {
        if (datas != null) {
            if (jiaJuAdapter == null) {
                jiaJuAdapter = new HouseNewsAdapter(context, null);
            }
            // The footer is removed before it may be added back, so repeated loads never stack a
            // second copy under the list.
            houseListView.getRefreshableView().removeFooterView(moreFooterView);
            jiaJuAdapter.setData(datas);
            // The footer needs at least two items. Example: one item gives rows and no footer; two
            // or more give rows plus the footer.
            if (datas.size() > 1) {
                houseListView.getRefreshableView().addFooterView(moreFooterView);
                moreFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read at click time, so a tap follows the latest serviceData
                        // rather than the value present when the footer was added.
                        if (serviceData != null && !TextUtils.isEmpty(serviceData.jiaju_link)) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", serviceData.jiaju_link);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void fillData() {
        super.fillData();
    }

    /**
     * Cards without an hid are ignored. The card's own site is sent as the city extra, not the
     * application's default city.
     */
    @Override
    public void onHouseClick(View view, int postion, NewHouseServiceBean.ShowHouseInfo info) {
        if (info != null && !TextUtils.isEmpty(info.hid)) {
            Intent intent = new Intent(getActivity(), NewHouseDetailInfoActivity.class);
            intent.putExtra("hid", info.hid);
            intent.putExtra("city", info.site);
            startActivity(intent);
        }
    }

    /**
     * Hands onRefreshComplete to StatusBarUtil.postDelayed with a zero delay instead of calling it
     * inline. Every path in loadData that ends a request goes through here.
     */
    protected void stopRefreshDelayed(final PullToRefreshListView listView) {
        StatusBarUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 0);
    }

    /**
     * Must run before init, which sets listeners on the header text views found here. The header
     * and footer are inflated without a parent and attached to the inner ListView of the
     * pull-to-refresh wrapper.
     */
    @Override
    protected void setListener() {
        super.setListener();
        contentLayout = rootView.findViewById(R.id.content_layout);
        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
        houseListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // Only a pull from the top triggers a refresh; the list has no load-more at the bottom.
        houseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        topHeaderView = LayoutInflater.from(context).inflate(R.layout.newhouse_top_layout, null);
        moreFooterView = LayoutInflater.from(context).inflate(R.layout.house_more_footer, null);
        showHouseRecyclerView = (RecyclerView) topHeaderView.findViewById(R.id.recyclerview);
        showHouseRecyclerView.addItemDecoration(new LeftSpacingDecoration(context, 12));
        jiaJuAdapter = new HouseNewsAdapter(context, null);
        houseListView.setAdapter(jiaJuAdapter);
        houseListView.getRefreshableView().addHeaderView(topHeaderView);
        specialHouseText = (TextView) topHeaderView.findViewById(R.id.special_house_text);
        lookHouseCarText = (TextView) topHeaderView.findViewById(R.id.look_house_car_text);
        newsHouseText = (TextView) topHeaderView.findViewById(R.id.news_house_text);
        newsRecommendLayout = (LinearLayout) topHeaderView.findViewById(R.id.news_house_recommd_layout);
        houseNewsListLayout = (LinearLayout) topHeaderView.findViewById(R.id.house_news_list_layout);
        moreLayout = (LinearLayout) topHeaderView.findViewById(R.id.more_layout);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // A horizontal layout manager makes the featured cards scroll sideways inside the vertical
        // list's header.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        showHouseRecyclerView.setLayoutManager(mLayoutManager);
        if (showHouseAdapter == null) {
            showHouseAdapter = new HouseCardAdapter(getActivity());
            showHouseAdapter.setClickListener(this);
        }
    }

    @Override
    protected void init() {
        specialHouseText.setOnClickListener(this);
        lookHouseCarText.setOnClickListener(this);
        newsHouseText.setOnClickListener(this);
        SwitchCityObserverManager.getInstance().addListener(switchCityListener);
        houseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        houseListView.setOnItemClickListener(this);
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view at once and sends the request 300 ms later.
                loadLayout.showLoading();
                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300);
            }
        });

    }

    /**
     * Without a network it shows a toast and the error view and stops the spinner, leaving
     * serviceData and the bound lists as they were. Otherwise it shows the loading view over
     * contentLayout and sends the request; the result comes back through the handler below.
     */
    protected void loadData() {
        boolean network = AppUtil.NetworkHelper.isNetworkAvailable(context);
        if (!network) {
            ToastUtils.getInstance().showToastResId(context, R.string.network_fails);
            loadLayout.showError(contentLayout);
            stopRefreshDelayed(houseListView);
            return;
        }
        loadLayout.showLoading(contentLayout);
        EncryptedRequester rt = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Views are touched only inside the posted task. If "entry" is missing or
                    // cannot be parsed, the exception is logged, the error view is shown, and
                    // serviceData keeps its previous value.
                    serviceData = new Gson().fromJson(jsonObject.getString("entry"), NewHouseServiceBean.class);
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            // Content is shown and the spinner stopped before the sections are
                            // rebound, on every success where parsing did not throw.
                            finishLoading();
                            if (serviceData != null) {
                                List<NewHouseServiceBean.ShowHouseInfo> houses = serviceData.show_house;
                                // The featured strip is shown only when at least one house came
                                // back. Otherwise it is hidden but its adapter keeps the old
                                // cards.
                                if (houses != null && houses.size() > 0) {
                                    newsRecommendLayout.setVisibility(View.VISIBLE);
                                    NewHouseFragment.this.bindShowHouses(houses);
                                } else {
                                    newsRecommendLayout.setVisibility(View.GONE);
                                }
                                // Only a non-empty more_word overwrites the footer label, so an
                                // empty value keeps the previous text.
                                if (!TextUtils.isEmpty(serviceData.more_word)) {
                                    ((TextView) moreFooterView.findViewById(R.id.more_btn)).setText(serviceData.more_word);
                                }
                                List<NewHouseServiceBean.JiaJuInfo> jiajuInfo = serviceData.jiaju_info;
                                // An empty jiaju list hides the section and clears the rows and
                                // footer from an earlier load.
                                if (jiajuInfo != null && jiajuInfo.size() > 0) {
                                    houseNewsListLayout.setVisibility(View.VISIBLE);
                                    NewHouseFragment.this.bindJiaJuInfo(jiajuInfo);
                                } else {
                                    houseNewsListLayout.setVisibility(View.GONE);
                                    NewHouseFragment.this.bindJiaJuInfo(new ArrayList<NewHouseServiceBean.JiaJuInfo>());
                                }
                            } else {
                                // When parsing gave null, both header sections are hidden and the
                                // jiaju rows and footer are left as they were.
                                newsRecommendLayout.setVisibility(View.GONE);
                                houseNewsListLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshDelayed(houseListView);
                            loadLayout.showError(contentLayout);
                        }
                    });
                }
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (serviceData == null) {
                            stopRefreshDelayed(houseListView);
                            loadLayout.showError(contentLayout);
                        } else {
                            finishLoading();
                        }
                    }
                });
                return true;
            }

            // Used by the success path and by a failure that has old data: stops the spinner and
            // swaps the loading view for the content.
            private void finishLoading() {
                stopRefreshDelayed(houseListView);
                loadLayout.showContent(contentLayout);
            }

            @Override
            public void onFinish() {

            }
        });
        // The same default city code that onCreateView checks before the first load.
        rt.putParam("city", LejuApplication.defaultCityCode);
        rt.postEncrypted("house/index.json");
    }

    /**
     * Records an event only when a shortcut acted. A news tap with no news_link opens nothing and
     * logs nothing. The event name is the shortcut's label, sent under a fixed event id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        String eventName = "";
        switch (v.getId()) {
            case R.id.special_house_text:
                eventName = "今日特惠楼盘";
                intent = new Intent(getActivity(), SearchResultListActivity.class);
                startActivity(intent);
                break;
            case R.id.look_house_car_text:
                intent = new Intent(getActivity(), LookFindHouseActivity.class);
                startActivity(intent);
                eventName = "免费看房专车";
                break;
            case R.id.news_house_text:
                if (serviceData != null && !TextUtils.isEmpty(serviceData.news_link)) {
                    eventName = "楼市资讯";
                    Intent intent2 = new Intent(context, WebViewActivity.class);
                    intent2.putExtra("url", serviceData.news_link);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            DataCollector.recordEvent(context, "kdjsq_house", eventName);
        }
    }

    /**
     * rootView is cached, so setup and the first load happen once per fragment instance, and a new
     * view hierarchy reuses the same root. With no default city code the first load is skipped,
     * and the page waits for a city switch or a pull to refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_newhouse_layout, null);
            fillData();
            setListener();
            init();
            if (EmptyChecks.isNotEmpty(LejuApplication.defaultCityCode)) {
                loadData();
            }
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is the list's header-aware wrapper, so position can be used as is;
        // header and footer rows give no item and are skipped.
        Adapter adapter = parent.getAdapter();
        NewHouseServiceBean.JiaJuInfo info = (NewHouseServiceBean.JiaJuInfo) adapter.getItem(position);
        if (info != null) {
            String url = info.url;
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The city-switch listener registered in init must not outlive the page.
        SwitchCityObserverManager.getInstance().removeListener(switchCityListener);
    }
}
