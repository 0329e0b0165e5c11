/*
 * Shows a second-hand housing page as a pull-to-refresh list. The list header holds a horizontal
 * top menu, a topic strip and an icon menu, the body lists houses, and the footer links to a
 * "more" URL. onCreateView inflates the root once, and setListener finds the views, builds the
 * header, footer and adapters, and registers listeners. loadData runs on lazyLoad,
 * pull-to-refresh, a city switch or a tap on the error page, and posts the city to the server. The
 * response is parsed into entryData, then bindEntry, run through postTask, hands each part to its
 * adapter while the load layout moves between loading, error and content.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.bean.SwitchCityObserverManager;
import com.ralsanex.calculator.houseservice.adapter.IconAdapter;
import com.ralsanex.calculator.houseservice.adapter.ItemSpacingDecoration;
import com.ralsanex.calculator.houseservice.adapter.ItemSpacingFixedDecoration;
import com.ralsanex.calculator.houseservice.adapter.LeftOffsetDecoration;
import com.ralsanex.calculator.houseservice.adapter.SecondHouseAdapter;
import com.ralsanex.calculator.houseservice.adapter.TopMenuAdapter;
import com.ralsanex.calculator.houseservice.adapter.TopicAdapter;
import com.ralsanex.calculator.houseservice.bean.SecondBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.AppUtil;
import com.ralsanex.calculator.util.DisplayUtils;
import com.ralsanex.calculator.util.ToastUtils;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

public class SecondFragment extends HouseLazyLoadFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, TopicAdapter.OnTopicClickListener {
    private View contentLayout;
    private LoadLayout loadLayout;
    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private View headerView;//listview的headerview
    private View footerView;//listview的footerview
    private RecyclerView headerRecycler;//精品专题
    private View rootView;
    private TextView footerText;
    private RecyclerView screenMenuRecycler;//热点筛选
    private RecyclerView topMenuRecycler;
    private RelativeLayout topMenuLayout;//上面的菜单
    private TextView recommendText;//房源推荐
    private String moreUrl;
    private TextView hintText;
    /**
     * Holds the last parsed response and stays set after a later failure, which lets onFailure
     * keep showing the old content instead of the error page.
     */
    private SecondBean entryData;

    private TopicAdapter topicAdapter;
    private IconAdapter screenMenuAdapter;
    private TopMenuAdapter topMenuAdapter;
    private SecondHouseAdapter houseListAdapter;

    private ItemSpacingFixedDecoration headerDecoration;
    private ItemSpacingDecoration iconDecoration;


    /**
     * 切换城市后，重新加载
     */
    SwitchCityObserverManager.SwitchCityListener switchCityListener = new SwitchCityObserverManager.SwitchCityListener() {
        @Override
        public void switchCity(CityBean bean) {
            if (bean != null) {
                loadData();
            }
        }
    };

    /**
     * 填充头部menu
     */
    private void loadHeaderMenu(SecondBean.EntryBean entryBean) {
        List<SecondBean.EntryBean.HeaderBean> header = entryBean.getHeader();
        // An empty or missing header list leaves the adapter's previous items in place.
        if (header != null && header.size() > 0) {
            // The decoration is built once, from the item count of the first non-empty header, and
            // later loads with a different count keep it. For example, a 1080-pixel screen with a
            // 20-dip margin at density 3 gives itemWidth 1080 - 60 = 1020.
            if (headerDecoration == null) {
                int itemCount = header.size();
                int spacingWidth = 60;//两个item之间的间距
                //itemWidth=屏幕宽度-20（两边距各为10）
                int itemWidth = LejuApplication.screenWidth
                        - DisplayUtils.dipToPx(context, 20);
                headerDecoration = new ItemSpacingFixedDecoration(context,
                        itemCount, spacingWidth, itemWidth);
                topMenuRecycler.addItemDecoration(headerDecoration);
            }
            if (topMenuAdapter != null) {
                topMenuAdapter.setItems(header);
                topMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 填充热点筛选。
     */
    private void loadIconMenu(SecondBean.EntryBean entryBean) {
        List<SecondBean.EntryBean.IconBean> icon = entryBean.getIcon();
        if (icon != null && icon.size() > 0) {
            // Follows the same one-time decoration rule as the top menu but with a 30-dip margin;
            // on a 1080-pixel screen at density 3, itemWidth = 1080 - 90 = 990.
            if (iconDecoration == null) {
                int iconCount = icon.size();
                int spacingWidth = 50;
                int itemWidth = LejuApplication.screenWidth
                        - DisplayUtils.dipToPx(context, 30);
                iconDecoration = new ItemSpacingDecoration(context
                        , iconCount, spacingWidth, itemWidth);
                screenMenuRecycler.addItemDecoration(iconDecoration);
            }
            if (screenMenuAdapter != null) {
                screenMenuAdapter.setIcons(icon);
                screenMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 填充精品专题
     */
    private void loadTopicList(SecondBean.EntryBean entryBean) {
        List<SecondBean.EntryBean.TopicBean> topic = entryBean.getTopic();
        // Only a non-empty topic list replaces the adapter's topics; otherwise the old ones stay.
        if (topic != null && topic.size() > 0) {
            if (topicAdapter != null) {
                topicAdapter.setTopics(topic);
                topicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 填充房源列表
     */
    private void loadHouseList(SecondBean.EntryBean entryBean) {
        SecondBean.EntryBean.HouseBean houseBean = entryBean.getHouse();
        // Houses are replaced only when the house block is present and its list is non-empty.
        if (houseBean != null) {
            List<SecondBean.EntryBean.HouseBean.ListBean> listBeen = houseBean.getList();
            if (listBeen != null && listBeen.size() > 0) {
                if (houseListAdapter != null) {
                    houseListAdapter.setHouses(listBeen);
                    houseListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Needs listView to be set already. It inflates headerView, which findHeaderViews,
     * initTopicRecycler, initScreenMenu and initTopMenu all read from, so it runs before them.
     */
    private void initHeaderView() {
        //头部
        headerView = View.inflate(getActivity(), R.layout.fragment_secondhouse_layout_headerview, null);

        //脚部
        footerView = View.inflate(getActivity(), R.layout.fragment_secondhouse_layout_fooderview, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_secondhouse_fooderview);
        footerText.setOnClickListener(this);
        findHeaderViews();
        int itemSpace = 9;//两边距离
        headerRecycler.addItemDecoration(new LeftOffsetDecoration(context, itemSpace));
        // Header and footer are added before setAdapter; older Android versions let ListView take
        // header views only before an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Created only once per fragment instance and then reused.
        if (houseListAdapter == null) {
            houseListAdapter = new SecondHouseAdapter(context);
        }
        listView.setAdapter(houseListAdapter);
    }

    /**
     * 初始化精品专题列表
     */
    private void initTopicRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        headerRecycler.setLayoutManager(layoutManager);
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(getActivity());
            topicAdapter.setOnTopicClickListener(this);
        }
        headerRecycler.setAdapter(topicAdapter);
    }

    private void initTopMenu() {
        // Finds its recycler itself from headerView, so it must run after initHeaderView;
        // loadHeaderMenu later adds its decoration to this recycler.
        topMenuRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerview_secondhouse_topmenu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        topMenuRecycler.setLayoutManager(layoutManager);
        if (topMenuAdapter == null) {
            topMenuAdapter = new TopMenuAdapter(getActivity());
        }
        topMenuRecycler.setAdapter(topMenuAdapter);
    }

    //初始化热点筛选列表。
    private void initScreenMenu() {
        LinearLayoutManager iconLayoutManager = new LinearLayoutManager(context);
        iconLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        screenMenuRecycler.setLayoutManager(iconLayoutManager);
        if (screenMenuAdapter == null) {
            screenMenuAdapter = new IconAdapter(getActivity());
        }
        screenMenuRecycler.setAdapter(screenMenuAdapter);
    }


    //加载数据。没有网络时提示网络异常；有网络时loadlayout显示loading，加载完成后显示contentview。
    private void loadData() {
        // There are three outcomes. With no network, it shows a toast and the error page and stops
        // the refresh. With no city pinyin, only the hint text is shown. Otherwise it shows the
        // loading state and posts the request with the city pinyin.
        if (!AppUtil.NetworkHelper.isNetworkAvailable(context)) {
            ToastUtils.getInstance().showToastResId(context, R.string.network_fails);
            loadLayout.showError(contentLayout);
            stopRefreshDelayed(refreshLayout);
        } else {
            if (TextUtils.isEmpty(LejuApplication.cityPinyin)) {
                hintText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.GONE);
            } else {
                hintText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadLayout.setVisibility(View.VISIBLE);
                loadLayout.showLoading(contentLayout);
                EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Once the fragment is detached, the response is dropped without touching
                        // any views.
                        if (SecondFragment.this.getActivity() == null)
                            return;
                        // Parsing happens in the callback itself; only the view work below goes
                        // through postTask.
                        entryData = new Gson().fromJson(object.toString(), SecondBean.class);
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                if (entryData != null) {
                                    bindEntry();
                                }
                                // Runs whether or not binding happened, so the content view
                                // replaces the loading state either way.
                                finishRefresh();
                            }
                        });
                    }

                    // Runs after a response arrives, so the content view is shown even when
                    // nothing was bound.
                    private void finishRefresh() {
                        stopRefreshDelayed(refreshLayout);
                        loadLayout.showContent(contentLayout);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                // With no earlier data the error page is shown; with earlier data
                                // the refresh simply ends and the previous content remains.
                                if (entryData == null) {
                                    stopRefreshDelayed(refreshLayout);
                                    loadLayout.showError(contentLayout);
                                } else {
                                    finishRefresh();
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                requester.putParam("city", LejuApplication.cityPinyin);
                requester.postEncrypted("house/esf_show.json");
            }
        }
    }

    //解析获取到的数据并填充各部分视图。
    private void bindEntry() {
        // Skips binding after the fragment is detached, since the loaders need a live context.
        if (getActivity() == null) {
            return;
        }
        SecondBean.EntryBean entryBean = entryData.getEntry();
        if (entryBean != null) {
            loadHeaderMenu(entryBean);
            loadTopicList(entryBean);
            loadIconMenu(entryBean);
            loadHouseList(entryBean);
            String btn = entryBean.getBtn();
            footerText.setText(btn);
            // moreUrl is overwritten only by a non-empty URL, so a response without one keeps the
            // previous link.
            if (entryBean.getHouse() != null && !TextUtils.isEmpty(entryBean.getHouse().getMoreurl())) {
                moreUrl = entryBean.getHouse().getMoreurl();//点击跳转过去
            }
        }
    }

    private void findHeaderViews() {
        //获取头部视图中的控件
        headerRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerview_secondhouse_headerview);//精品专题
        screenMenuRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerview_secondhouse_screenmenu);//热点筛选
        topMenuLayout = (RelativeLayout) headerView.findViewById(R.id.ll_secondhouse_headerview_topmenu);
        recommendText = (TextView) headerView.findViewById(R.id.tv_secondhouse_headerview_houserecommend);
    }

    @Override
    protected void fillData() {
        super.fillData();
    }

    @Override
    public void onTopicClick(View view, int position) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    protected void stopRefreshDelayed(final PullToRefreshListView refreshListView) {
        // onRefreshComplete is queued through StatusBarUtil.postDelayed with zero delay rather
        // than called inline.
        StatusBarUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 0);//这里的时间为0。
    }

    @Override
    protected void setListener() {
        super.setListener();
        contentLayout = rootView.findViewById(R.id.content_layout);
        hintText = (TextView) rootView.findViewById(R.id.tv_secondhouse_hint);
        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
        refreshLayout = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefresh_secondhouse);
        listView = refreshLayout.getRefreshableView();
        // init later sets another refresh listener that also calls loadData, and that one replaces
        // this one.
        refreshLayout.setOnRefreshListener(this);
        // Until the first load succeeds, the content stays hidden and the error state is shown.
        contentLayout.setVisibility(View.GONE);//进来时先不显示内容
        loadLayout.showError(contentLayout);
        initHeaderView();//设置头部和脚部视图
        initTopicRecycler();//精品专题
        initScreenMenu();//热点筛选
        // init must follow the lookups above, because it uses refreshLayout and loadLayout.
        init();//注册监听
        initTopMenu();
    }

    @Override
    protected void init() {
        SwitchCityObserverManager.getInstance().addListener(switchCityListener);//注册切换城市监听器
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        refreshLayout.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> listView, View itemClicked
                            , int position, long id) {
                    }
                });

        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown first, and loadData runs 300 ms later.
                loadLayout.startLoading();
                //先设置自己loading..
                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300);
            }
        });//缺省页点击事件。
    }

    @Override
    protected void lazyLoad() {
        // The first request of the page is issued from here when the base class triggers its lazy
        // load.
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_secondhouse_fooderview:
                // Tapping the footer does nothing until a response has supplied moreUrl.
                if (!TextUtils.isEmpty(moreUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", moreUrl);
                    context.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only once per fragment instance; later calls return
        // the same view without running fillData or setListener again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_secondhouse_layout, null);
            fillData();
            setListener();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The city-switch listener registered in init must not outlive the page.
        SwitchCityObserverManager.getInstance().removeListener(switchCityListener);
    }
}
