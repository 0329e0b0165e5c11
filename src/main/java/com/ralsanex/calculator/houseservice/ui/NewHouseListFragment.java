/*
 * Shows a paged, pull-to-refresh list of new housing projects for the current city, narrowed by an
 * optional keyword and by four filter tabs whose options come from a separate server request.
 * onActivityCreated finds the views and builds helpers (setListener), reads intent extras
 * (fillData), attaches listeners (init), then starts the first page load and the filter-options
 * fetch. Each tab opens the same popup, which holds four condition views. Choices go into
 * complexSelection or conditionSelection. Picking from one side clears the other, and every
 * applied change reloads from page 1. loadHouses builds the request from those maps and uses the
 * listRequestId sequence number to drop replies from loads that a newer one has replaced.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.NewHouseInfoAdapter;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.houseservice.data.ConditionParser;
import com.ralsanex.calculator.houseservice.view.ConditionMoreView;
import com.ralsanex.calculator.houseservice.view.ConditionNormalView;
import com.ralsanex.calculator.houseservice.view.PositionPopupWindow;
import com.ralsanex.calculator.houseservice.view.TitleTabView;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.HttpRequester;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.AppUtil;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.util.ToastUtils;
import com.ralsanex.calculator.view.EmptyStateController;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.dialog.DialPrompt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHouseListFragment extends BaseFragment implements OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Read from the "keyword" intent extra in fillData and sent as the keyword parameter only when
     * non-empty.
     */
    private String keyword; // 搜索关键字
    /**
     * Not assigned in this class. It is compared with the HOME_HOUSE source label to pick
     * analytics labels and the search source, and an empty value falls back to the HOUSE_LIST
     * label on item clicks.
     */
    public String source; // 入口来源
    /**
     * Reset to 0, then overwritten from the reply's "total" field on each non-empty page reply,
     * and shown in the list header.
     */
    private int totalCount = 0;// 总记录数

    private PullToRefreshListView listView;
    /**
     * Kept in a field so startRefresh can call it directly after showing the refresh header.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener;
    private TextView searchView; // 搜索框
    private ImageView voiceButton; // 语音搜索按钮
    private Button backButton = null;
    private ImageView rightButton = null;
    private TextView totalHousesText; // 总共多少楼盘显示text
    private NewHouseInfoAdapter adapter;
    private RadioGroup titleRadioGroup; // 装着条件选择的大Tab
    private View horizontalDivider; // 横向分割线
    private EmptyStateController emptyState;
    private RelativeLayout searchLayout; // 搜索栏
    private LoadMoreFooter footerHelper; // 加载更多控制器

    /**
     * Inflated once in onCreateView and returned again if the fragment's view is recreated.
     */
    private View rootView;
    private View headerDivider;
    /**
     * Header row that is hidden as soon as a condition or complex filter is sent. This class never
     * makes it visible again.
     */
    private LinearLayout zhiboLayout = null;
    /**
     * Makes onResume set the status bar colour only on the first resume. Later colour changes come
     * from onHiddenChanged.
     */
    private boolean firstResumeFlag = true;

    /* 条件选择tab */
    private TitleTabView complexTab; // 综合tab
    private TitleTabView areaTab; // 区域tab
    private TitleTabView priceTab; // 价格tab
    private TitleTabView moreTab; // 更多tab

    /* 下面几个个状态控制变量 */
    private boolean loading; // 是否正在加载楼盘列表
    /**
     * Set by populateList from the size and content of the last page. It stops loadMoreIfNeeded
     * from asking for further pages until a refresh resets it.
     */
    private boolean noMoreData; // 是否暂无更多数据
    /**
     * The four loaded flags record whether a tab's view has had applyConditions or showConditions
     * called from its tab click. Later opens only refresh the existing selection.
     */
    private boolean complexLoaded; // “综合”是否已经加载过了
    private boolean districtLoaded; // “区域”是否已经加载过了
    private boolean priceLoaded; // “价格”是否已经加载过了
    private boolean moreLoaded;// "更多"是否已经加载过了
    /**
     * Blocks a second filter-options request while one is running. The handler's onFinish clears
     * it.
     */
    private boolean filterLoading; // 楼盘条件正在加载
    /**
     * Page number of the last page that returned items. It is set to 1 on refresh, and the next
     * incremental load asks for currentPage + 1.
     */
    private int currentPage = 0; // 当前请求的页码

    /* 条件选择所要传递的参数集合 */
    private Map<String, ConditionData> complexSelection;
    /**
     * District/area/subway, price and "more" filters, keyed by transfer key. This map takes
     * priority over complexSelection when both hold entries.
     */
    private Map<String, ConditionData> conditionSelection;

    /* 所有可选的筛选条件集合 */
    private List<ConditionData> complexConditions; // 综合集合
    private List<ConditionData> districtConditions; // 区域集合
    private List<ConditionData> priceConditions; // 价格集合
    private List<ConditionData> moreConditions; // 更多集合

    private PositionPopupWindow conditionPopup; // tab 点击后的弹出框
    private ViewGroup popupContent; // popup的内容部分 包括多种条件选择view
    private ConditionNormalView complexView; // 综合条件选择
    private ConditionNormalView districtView; // 区域条件选择
    private ConditionNormalView priceView; // 价格条件选择
    private ConditionMoreView moreView; // 更多条件选择
    /**
     * Latest list request. onDestroy cancels it.
     */
    private Call httpCall; // 楼盘列表请求
    /**
     * Incremented on every loadHouses call. Reply callbacks compare their captured copy against
     * it.
     */
    private int listRequestId; // 最近一次楼盘列表请求的序号
    private Call filterCall; // 筛选条件请求

    public enum IntoFlag {
        HOT_LIST("hot", "热盘列表"),
        SEARCH_HOUSE_LIST("search", "搜索楼盘列表");

        private IntoFlag(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String value;
        public String label;
    }


    /**
     * 对楼盘数据做处理 将第一次出现的推荐楼盘和cnxh楼盘分别标记为置顶
     *
     * @param skipTopData 是否跳过is_top为1的楼盘
     */
    private List<NewHouseInfo> filterTopItems(List<NewHouseInfo> data, boolean skipTopData) {
        // Null or empty input gives null, not an empty list.
        if (EmptyChecks.isEmpty(data)) {
            return null;
        }
        List<NewHouseInfo> list = new ArrayList<NewHouseInfo>();
        boolean recommendFlag = false;
        boolean cnxhFlag = false;
        // Walks the list in order and marks only the first "recommend" house and the first "cnxh"
        // house. For modules [x, recommend, cnxh, recommend], indices 1 and 2 get flagged and
        // index 3 does not. The flags are set on the passed objects, so callers see them even
        // without using the returned list.
        for (NewHouseInfo house : data) {
            // Drops is_top "1" houses only when skipTopData is true. With false, every house is
            // kept.
            if (skipTopData && "1".equals(house.is_top)) {
                continue;
            } else if ("recommend".equals(house.module)) {
                if (!recommendFlag) {
                    house.setIsRecommendTop("1");
                    recommendFlag = true;
                }
            } else if ("cnxh".equals(house.module)) {
                if (!cnxhFlag) {
                    house.setIsCNXHTop("1");
                    cnxhFlag = true;
                }
            }
            list.add(house);
        }
        return list;
    }

    public static void setStatusBarColor(Activity activity) {
        // Used from the first onResume and from onHiddenChanged when the fragment is shown again.
        int color = ContextCompat.getColor(activity, R.color.common_title_bar_color);
        //动态改变状态栏的颜色
        StatusBarUtil.setStatusBarColor(activity, color);
    }

    /** 显示下拉条件的popupwindow */
    private void showConditionPopup(View content, int position) {
        // Stores the tab view id so a tab's click handler can tell a second tap on the same tab,
        // which closes the popup.
        conditionPopup.setPosition(position);
        // 预先计算popup要显示的高度
        int height = calcPopupHeight();
        conditionPopup.setHeight(height);
        // One popup serves all four tabs, so only the requested condition view is made visible and
        // the others are set to GONE.
        for (int i = 0; i < popupContent.getChildCount(); i++) {
            if (popupContent.getChildAt(i).equals(content)) {
                content.setVisibility(View.VISIBLE);
            } else {
                popupContent.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // If the popup is already open, switching tabs only swaps the visible child and height
        // without showing it again.
        if (!conditionPopup.isShowing()) {
            conditionPopup.showAsDropDown(horizontalDivider, 0, 0);
        }
    }

    /**
     * 点击统计，参数说明: table:表名称 x、y:坐标 city：城市名称
     * type:类型 content:名称 link:id
     * model:机型
     */
    private void trackClick(String content, String name, String link) {
        // Builds the analytics map for a list click. The city coordinates are static fields turned
        // into strings by concatenation, and the device model comes from Build.MODEL.
        Map<String, String> trackMap = new HashMap<String, String>();
        trackMap.put("table", "index_recommend");
        trackMap.put("x",
                "" + com.ralsanex.calculator.LejuApplication.cityLongitude);
        trackMap.put("y", ""
                + com.ralsanex.calculator.LejuApplication.cityLatitude);
        trackMap.put("city", com.ralsanex.calculator.LejuApplication.defaultCityName);
        trackMap.put("type", content);
        trackMap.put("content", name);
        trackMap.put("link", link);
        trackMap.put("model", android.os.Build.MODEL);
        DataCollector.uploadGatherData(context, trackMap);
    }

    /**
     * 加载房源数据
     *
     * @param incremental 是否增量加载更多数据 为false表明是用户主动刷新列表
     * @param pageIndex   请求新的页码
     */
    private void loadHouses(final boolean incremental, final int pageIndex) {
        // Captured so each reply can check whether a newer loadHouses call has started. For
        // example, page 3 is loading as id 5 and the user picks a filter, which starts id 6. The
        // id 5 reply is then ignored instead of adding old rows to the new list.
        final int requestId = ++listRequestId;
        EncryptedRequester requester = new EncryptedRequester(context,
                new com.ralsanex.calculator.http.ResponseHandler() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(final JSONObject data) {
                        // Reply handling is passed to postTask before any view or adapter is
                        // touched.
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                if (requestId != listRequestId) {
                                    return;
                                }
                                populateList(data);
                                handleResult(true);
                            }
                        });
                    }

                    @Override
                    public boolean onFailure(String code, String message) {
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                if (requestId != listRequestId) {
                                    return;
                                }
                                handleResult(false);
                            }
                        });
                        return false;
                    }

                    /**
                     * 统一处理网络请求结果
                     * @param success 请求是否成功
                     */
                    private void handleResult(boolean success) {
                        // On success, the footer is set only when the list has rows, choosing
                        // between "no more data" and "loading" from the noMoreData value that
                        // populateList just set. On failure, the empty-state error is shown, plus
                        // an error footer for page loads.
                        if (success) {
                            if (adapter.getCount() != 0) {
                                if (noMoreData) {
                                    footerHelper.showNoMoreDataFooter(listView);
                                } else {
                                    footerHelper.setLoadingFooter(listView);
                                }
                            }
                        } else {
                            emptyState.showError();
                            if (incremental) {
                                footerHelper.showErrorFooter(listView);
                            }
                        }
                        // Only a user refresh (incremental false) shows the pull header, so only
                        // that path completes it.
                        if (!incremental) {
                            listView.onRefreshComplete();
                        }
                        // Cleared on every handled reply so the next refresh or page load can
                        // start.
                        loading = false;
                    }

                    private void populateList(JSONObject data) {
                        // A missing or empty "entry" array ends paging. On a refresh it also
                        // clears the list and shows the empty state. On a page load the rows
                        // already shown stay.
                        JSONArray houseArray = data.optJSONArray("entry");
                        if (EmptyChecks.isEmpty(houseArray)) {
                            noMoreData = true;
                            if (!incremental) {
                                adapter.setItems(null);
                                footerHelper.removeFooter(listView);
                                emptyState.showEmpty();
                            }
                        } else {
                            totalCount = 0;
                            List<NewHouseInfo> houses = null;
                            // Parse errors are printed and leave houses null. The empty-list
                            // branch below then handles it, although the header already shows the
                            // total.
                            try {
                                totalCount = data.optInt("total");
                                Gson gson = new Gson();
                                houses = gson.fromJson(houseArray.toString(),
                                        new TypeToken<ArrayList<NewHouseInfo>>() {
                                        }.getType()
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            totalHousesText.setVisibility(View.VISIBLE);
                            headerDivider.setVisibility(View.VISIBLE);
                            totalHousesText.setText(
                                    getString(R.string.total_houses, "" + totalCount));
                            // 标记推荐楼盘
                            filterTopItems(houses, false);
                            if (EmptyChecks.isEmpty(houses)) {
                                noMoreData = true;
                                if (!incremental) {
                                    adapter.setItems(null);
                                    footerHelper.removeFooter(listView);
                                    emptyState.showEmpty();
                                }
                            } else {
                                if (incremental) {
                                    adapter.addItems(houses);
                                } else {
                                    adapter.setItems(houses);
                                }
                                // 10 matches the "count" parameter sent below. A page of 7 means
                                // the end has been reached. A full page of 10 that contains a
                                // recommend or cnxh house is also treated as the last page.
                                if (houses.size() < Integer.valueOf("10")) {
                                    //少于请求的count数目 判为底部
                                    noMoreData = true;
                                } else if (hasRecommendModule(houses)) {
                                    noMoreData = true;
                                } else {
                                    noMoreData = false;
                                }
                                footerHelper.addLoadingFooter(listView);
                                // Advanced only after a page that returned items, so an empty or
                                // failed page leaves the next load asking for the same page number
                                // again.
                                currentPage = pageIndex;
                            }
                        }
                    }
                }
        );
        requester.putParam("city", com.ralsanex.calculator.LejuApplication.defaultCityCode);
        if (!TextUtils.isEmpty(keyword)) {
            requester.putParam("keyword", keyword);
        } else {
            requester.removeParam("keyword");
        }
        requester.putParam("page", pageIndex + "");
        requester.putParam("count", "10");
        // Picks the endpoint. With no filters, the hot list is requested with type "hot".
        // Condition filters take priority over a complex filter. Only a complex filter uses the
        // get_recommend_house endpoint.
        if (EmptyChecks.isEmpty(complexSelection) && EmptyChecks.isEmpty(conditionSelection)) {
            requester.putParam("type", "hot");
            httpCall = requester.postEncrypted("house/lists.json");
        } else if (EmptyChecks.isNotEmpty(conditionSelection)) { //优先应用条件查询
            // Each entry is sent as key = transfer value. Display names are joined with "_" for
            // analytics, so entries A and B give "A_B" in HashMap order. The map is non-empty
            // here, so deleting the trailing "_" always has a character to remove.
            StringBuilder pageSb = new StringBuilder();
            for (Map.Entry<String, ConditionData> entry : conditionSelection.entrySet()) {
                requester.putParam(entry.getKey(), entry.getValue().getTransferValue());
                pageSb.append(entry.getValue().getDisplayName()).append("_");
            }
            pageSb.deleteCharAt(pageSb.length() - 1);
            AnalyticsEvents.trackHouseChoose(context, pageTitle(), pageSb.toString());
            httpCall = requester.postEncrypted("house/lists.json");
            zhiboLayout.setVisibility(View.GONE);
        } else if (EmptyChecks.isNotEmpty(complexSelection)) {//其次应用综合查询
            StringBuilder pageSb = new StringBuilder();
            for (Map.Entry<String, ConditionData> entry : complexSelection.entrySet()) {
                requester.putParam(entry.getKey(), entry.getValue().getTransferValue());
                pageSb.append(entry.getValue().getDisplayName()).append("_");
            }
            pageSb.deleteCharAt(pageSb.length() - 1);
            AnalyticsEvents.trackHouseChoose(context, pageTitle(), pageSb.toString());
            httpCall = requester.postEncrypted("house/get_recommend_house.json");
            zhiboLayout.setVisibility(View.GONE);
        }
    }

    /** 是否包含推荐楼盘块（cnxh或recommend） */
    private boolean hasRecommendModule(List<NewHouseInfo> list) {
        // Returns true at the first "cnxh" or "recommend" item. A null or empty list gives false.
        boolean has = false;
        if (!EmptyChecks.isEmpty(list)) {
            for (NewHouseInfo item : list) {
                if ("cnxh".equals(item.module) || "recommend".equals(item.module)) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    @Override
    protected void initView() {

    }

    private void initPlaceholder() {

    }

    @Override
    protected void fillData() {
        // The search box shows the keyword passed in through the intent, if any.
        Intent intent = getActivity().getIntent();
        keyword = intent.getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
        }
        // Both maps are created here. loadHouses and the tab listeners read them, so fillData must
        // run before the first refresh.
        complexSelection = new HashMap<String, ConditionData>();
        conditionSelection = new HashMap<String, ConditionData>();
        String key = intent.getStringExtra("condition_transfer_key");
        String value = intent.getStringExtra("condition_transfer_value");
        String name = intent.getStringExtra("condition_display_name");
        // A filter can be preselected through the intent only when all three extras are non-empty.
        // It is shown on the More tab and stored in conditionSelection, so the first load takes
        // the condition route.
        if (EmptyChecks.isNotEmpty(key) && EmptyChecks.isNotEmpty(value) && EmptyChecks.isNotEmpty(name)) {
            ConditionData data = new ConditionData(key, value, name);
            moreTab.setText(name);
            moreTab.setHighlighted(true);
            conditionSelection.put(key, data);
        }
    }

    @Override
    protected void loadData(int type) {

    }

    protected void finishRefresh(final PullToRefreshListView listView) {
        // Passes onRefreshComplete to StatusBarUtil.postDelayed with zero delay instead of calling
        // it directly inside the refresh callback.
        StatusBarUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 0L);
    }

    /**
     * 实例组件对象
     */
    @Override
    protected void setListener() {
        // Finds views and builds the adapter, popup and empty-state controller. Most listeners are
        // attached later in init, which relies on these fields already being set.
        footerHelper = new LoadMoreFooter(getActivity());
        backButton = (Button) rootView.findViewById(R.id.bth_back);
        rightButton = (ImageView) rootView.findViewById(R.id.bth_right);
        voiceButton = (ImageView) rootView.findViewById(R.id.activity_new_house_filter_img_voice);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.newhouse_listview);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 实例化楼盘列表头布局
        View headerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_new_house_list_header, null);
        zhiboLayout = (LinearLayout) headerView.findViewById(R.id.zhibo_top_layout);
        totalHousesText = (TextView) headerView.findViewById(R.id.tv_total_houses);
        headerDivider = headerView.findViewById(R.id.header_horizontal_divider);
        // The header is added as non-selectable, so tapping the total-count row does not reach
        // onItemClick.
        listView.getRefreshableView().addHeaderView(headerView, null, false);
        // The total count and divider stay hidden until the first reply that has houses.
        totalHousesText.setVisibility(View.GONE);
        headerDivider.setVisibility(View.GONE);

        // 实例化适配器
        adapter = new NewHouseInfoAdapter(context, null, null, null, null);
        adapter.setPhoneListener(new NewHouseInfoAdapter.OnItemClickListener() { // 400电话点击
            @Override
            public void onItemClick(int position, NewHouseInfo info) {
                // The dial prompt opens only when the house has a tel400 number. The analytics
                // label depends on whether the list was opened from the home-house source.
                if (!TextUtils.isEmpty(info.tel400)) {
                    DialPrompt.showDialPrompt((Activity) context, info.tel400);
                    String refer = NewHouseDetailInfoActivity.HouseSource.HOME_HOUSE.label.equals(source) ?
                            "热盘列表页推广" : "楼盘列表页推广";
                    AnalyticsEvents.trackTelService(context, refer, info.tel400, info.name, info.hid);
                }
            }
        });
        adapter.setCarListener(new NewHouseInfoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, NewHouseInfo info) {
                // Opens LookFindHouseActivity for this house. Concatenating with "" turns a null
                // name or hid into the text "null".
                Intent intent = new Intent(getActivity(), LookFindHouseActivity.class);
                intent.putExtra("insert_look_house", 1);
                intent.putExtra("houseName", info.name + "");
                intent.putExtra("hid", info.hid + "");
                context.startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        // 搜索框
        searchView = (TextView) rootView.findViewById(R.id.activity_house_search);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_input_search_layout);

        horizontalDivider = rootView.findViewById(R.id.horizontal_divider);
        // 引入筛选条件弹出框view
        popupContent = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_condition_window, null);
        complexView = (ConditionNormalView) popupContent.findViewById(R.id.layout_condition_complex);
        // 区域和地铁使用同一view
        districtView = (ConditionNormalView) popupContent.findViewById(R.id.layout_condition_district);
        priceView = (ConditionNormalView) popupContent.findViewById(R.id.layout_condition_price);
        moreView = (ConditionMoreView) popupContent.findViewById(R.id.layout_condition_more);

        titleRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_title);
        complexTab = (TitleTabView) StatusBarUtil.findView(rootView, R.id.tt_complex);
        areaTab = (TitleTabView) StatusBarUtil.findView(rootView, R.id.tt_area);
        priceTab = (TitleTabView) StatusBarUtil.findView(rootView, R.id.tt_price);
        moreTab = (TitleTabView) StatusBarUtil.findView(rootView, R.id.tt_more);

        LoadLayout loadLayout = (LoadLayout) StatusBarUtil.findView(rootView, R.id.load_layout);
        loadLayout.setEmptyText(getString(R.string.current_condition_no_houses));
        // Switches between the list and loadLayout for the empty, error and content states.
        emptyState = new EmptyStateController(loadLayout,
                listView.getRefreshableView());
        conditionPopup = new PositionPopupWindow();
        conditionPopup.setContentView(popupContent);
        conditionPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // popup宽度为屏幕宽度
        int w = StatusBarUtil.getScreenWidth(getActivity());
        // Width is the full screen width. Height is set each time the popup is shown, in
        // showConditionPopup.
        conditionPopup.setWidth(w);
        // The reload button on the error state starts a full page-1 refresh.
        emptyState.setOnReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });

        // Tapping the dim area below the options closes the popup. It is shared by the three
        // normal views, and the More view has its own close listener further down.
        OnClickListener coverClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击非选项处 dismiss掉弹出框
                dismissPopup();
            }
        };
        complexView.setCoverViewClickListener(coverClickListener);
        districtView.setCoverViewClickListener(coverClickListener);
        priceView.setCoverViewClickListener(coverClickListener);
    }

    @Override
    protected void init() {
        // Needs setListener to have run first, because every view used here is found there.
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        // After an error footer, tapping it retries the next page through the same checks as
        // scrolling to the end.
        footerHelper.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreIfNeeded()) {
                    footerHelper.setLoadingFooter(listView);
                }
            }
        });
        refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Three cases. With no network, it shows the error state, clears the total text
                // and closes the header. If a load is already running, it only closes the header.
                // Otherwise it resets to page 1, marks loading and requests a fresh list.
                if (!AppUtil.NetworkHelper.isNetworkAvailable(context)) {
                    emptyState.showError();
                    totalHousesText.setText("");
                    finishRefresh(listView);
                } else if (loading) {
                    finishRefresh(listView);
                } else {
                    currentPage = 1;
                    noMoreData = false;
                    emptyState.showContent();
                    loading = true;
                    loadHouses(false, currentPage);
                }
            }
        };
        listView.setOnRefreshListener(refreshListener);

        // Reaching the last row asks for the next page. The loading footer is set only if a load
        // actually started.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (loadMoreIfNeeded()) {
                    footerHelper.setLoadingFooter(listView);
                }
            }
        });

        /**
         * 添加条件点击弹出框的Listener
         */
        complexTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab whose view the popup already shows closes it. Any other tap
                // shows this tab's view.
                if (conditionPopup.isShowing() &&
                        conditionPopup.getPosition() == v.getId()) { //再次点击dismiss掉弹出框 并清空判断的check状态
                    dismissPopup();
                } else { // 判断点击的view
                    showConditionPopup(complexView, v.getId());
                    // Options not fetched yet: the popup opens empty and loadFilterOptions fills
                    // all views when the reply arrives, if the popup is still open.
                    if (EmptyChecks.isEmpty(complexConditions)) {
                        loadFilterOptions();
                    } else {
                        if (!complexLoaded) {
                            // The first open fills the view with -1, the same argument
                            // resetComplexCondition uses. Later opens only refresh the current
                            // selection.
                            complexView.applyConditions(complexConditions, -1);
                            complexLoaded = true;
                        } else {
                            complexView.refreshSelection();
                        }
                    }
                }
            }
        });

        areaTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conditionPopup.isShowing() &&
                        conditionPopup.getPosition() == v.getId()) {
                    dismissPopup();
                } else {
                    showConditionPopup(districtView, v.getId());
                    if (EmptyChecks.isEmpty(districtConditions)) {
                        loadFilterOptions();
                    } else {
                        conditionPopup.setPosition(v.getId());
                        if (!districtLoaded) {
                            // The district view is filled with 0 here and in
                            // resetDistrictCondition. The complex and price views use -1.
                            districtView.applyConditions(districtConditions, 0);
                            districtLoaded = true;
                        } else {
                            districtView.refreshSelection();
                        }
                    }
                }
            }
        });

        priceTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conditionPopup.isShowing() &&
                        conditionPopup.getPosition() == v.getId()) {
                    dismissPopup();
                } else {
                    showConditionPopup(priceView, v.getId());
                    if (EmptyChecks.isEmpty(priceConditions)) {
                        loadFilterOptions();
                    } else {
                        conditionPopup.setPosition(v.getId());
                        if (!priceLoaded) {
                            priceView.applyConditions(priceConditions, -1);
                            priceLoaded = true;
                        } else {
                            priceView.refreshSelection();
                        }
                    }
                }
            }
        });

        moreTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conditionPopup.isShowing() &&
                        conditionPopup.getPosition() == v.getId()) {
                    dismissPopup();
                } else {
                    showConditionPopup(moreView, v.getId());
                    if (EmptyChecks.isEmpty(moreConditions)) {
                        loadFilterOptions();
                    } else {
                        conditionPopup.setPosition(v.getId());
                        if (!moreLoaded) {
                            // Seeds the More view with the intent-preselected condition, looked up
                            // by the intent's transfer key, so that choice appears selected.
                            ConditionData data = null;
                            if (EmptyChecks.isNotEmpty(conditionSelection)) {
                                Intent intent = getActivity().getIntent();
                                String transferKey = intent.getStringExtra("condition_transfer_key");
                                data = conditionSelection.get(transferKey);
                            }
                            moreView.showConditions(moreConditions, data);
                            moreLoaded = true;
                        }
                    }
                }
            }
        });

        titleRadioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Redraws every tab when the checked tab changes.
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View child = group.getChildAt(i);
                            child.invalidate();
                        }
                    }
                }
        );

        complexView.setOnConditionChangedListener(new ConditionNormalView.ConditionSelectedListener() {
            @Override
            public void onConditionSelected(ConditionData condition) {
                // 根据选择改变tab
                complexTab.setHighlighted(!condition.getTransferValue().equals("all"));
                complexTab.setText(complexTab.isHighlighted() ? condition.getDisplayName() :
                        getString(R.string.condition_complex));
                dismissPopup();
                // 加入筛选条件
                complexSelection.clear();
                if (!condition.getTransferValue().equals("all")) {
                    complexSelection.put(condition.getTransferKey(), condition);
                }
                // A complex choice replaces all condition filters, so the district, price and More
                // selections and tabs are reset before reloading.
                resetDistrictCondition();
                startRefresh();
            }
        });

        districtView.setOnConditionChangedListener(new ConditionNormalView.ConditionSelectedListener() {
            @Override
            public void onConditionSelected(ConditionData condition) {
                // 根据选择改变tab
                areaTab.setHighlighted(!condition.getTransferValue().equals("all"));
                areaTab.setText(areaTab.isHighlighted() ? condition.getDisplayName() :
                        getString(R.string.condition_district));
                dismissPopup();
                // 加入筛选条件
                conditionSelection.remove("district");
                conditionSelection.remove("area");
                conditionSelection.remove("subway");
                conditionSelection.put(condition.getTransferKey(), condition);
                resetComplexCondition();
                startRefresh();
            }
        });

        priceView.setOnConditionChangedListener(new ConditionNormalView.ConditionSelectedListener() {
            @Override
            public void onConditionSelected(ConditionData condition) {
                // 根据选择改变tab
                priceTab.setHighlighted(!condition.getTransferValue().equals("all"));
                priceTab.setText(priceTab.isHighlighted() ? condition.getDisplayName() :
                        getString(R.string.condition_price));
                dismissPopup();
                // 加入筛选条件
                conditionSelection.put(condition.getTransferKey(), condition);
                resetComplexCondition();
                startRefresh();
            }
        });

        moreView.setOnConditionMoreChangedListener(new ConditionMoreView.MoreChangedListener() {
            @Override
            public void onConditionsChanged(List<ConditionData> conditions) {
                // Removes the five More keys and adds back the current choices. No reload happens
                // here. The list refreshes only when the confirm button is pressed.
                conditionSelection.remove("hometag");
                conditionSelection.remove("hometype");
                conditionSelection.remove("housetype");
                conditionSelection.remove("opentime");
                conditionSelection.remove("service");
                if (EmptyChecks.isNotEmpty(conditions)) {
                    for (ConditionData condition : conditions) {
                        conditionSelection.put(condition.getTransferKey(), condition);
                    }
                }
                resetComplexCondition();
            }
        });

        moreView.setOnConditionConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with the More choices already written to conditionSelection by
                // onConditionsChanged, then closes the popup.
                startRefresh();
                dismissPopup();
            }
        });

        moreView.setOnConditionResetListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the five More keys and the More tab. District and price filters stay
                // in place for the reload.
                moreTab.setHighlighted(false);
                moreTab.setText(R.string.condition_more);
                conditionSelection.remove("hometag");
                conditionSelection.remove("hometype");
                conditionSelection.remove("housetype");
                conditionSelection.remove("opentime");
                conditionSelection.remove("service");
                startRefresh();
                dismissPopup();
            }
        });

        moreView.setOnConditionDisplayNameChangedListener(new ConditionMoreView.DisplayNameListener() {
            @Override
            public void onDisplayNameChanged(String displayName) {
                // The More tab is highlighted and shows the View's combined display name whenever
                // that name is non-empty.
                moreTab.setHighlighted(EmptyChecks.isNotEmpty(displayName));
                moreTab.setText(moreTab.isHighlighted() ?
                        displayName : getString(R.string.condition_more));
            }
        });

        moreView.setConditionCloseListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
    }

    /**
     * 取消弹出筛选框
     */
    private void dismissPopup() {
        // Also clears the tab radio group so no tab stays checked once the popup is closed.
        if (conditionPopup != null && conditionPopup.isShowing()) {
            conditionPopup.dismiss();
            titleRadioGroup.clearCheck();
        }
    }

    /**
     * 重置综合条件为初始状态
     */
    private void resetComplexCondition() {
        // Clears the complex filter and its tab. Called whenever a condition filter is chosen so
        // the two selection maps never both hold entries through the tab listeners.
        complexSelection.clear();
        complexView.resetConditions(complexConditions, -1);
        complexTab.setHighlighted(false);
        complexTab.setText(R.string.condition_complex);
    }

    private void resetDistrictCondition() {
        // Clears the whole conditionSelection map, including a filter preselected through the
        // intent, and resets all three condition views and tabs.
        conditionSelection.clear();
        districtView.resetConditions(districtConditions, 0);
        priceView.resetConditions(priceConditions, -1);
        moreView.resetSelection();

        areaTab.setHighlighted(false);
        areaTab.setText(R.string.condition_district);
        priceTab.setHighlighted(false);
        priceTab.setText(R.string.condition_price);
        moreTab.setHighlighted(false);
        moreTab.setText(R.string.condition_more);
    }

    /**
     * Shows the refresh header and loads page 1. PullToRefresh 2.1.1's setRefreshing only shows
     * the header; it does not call the refresh listener.
     */
    private void startRefresh() {
        // A load still in flight is superseded: loadHouses drops its reply by listRequestId.
        loading = false;
        listView.setRefreshing();
        refreshListener.onRefresh(listView);
    }

    /**
     * 在合适时机加载下一页
     *
     * @return 是否开始加载
     */
    private boolean loadMoreIfNeeded() {
        boolean load = false;
        // 判断是否有网络和是否还有下一页(noMoreData)
        if (!AppUtil.NetworkHelper.isNetworkAvailable(context)) {
            ToastUtils.getInstance().showToastResId(context, R.string.network_anomaly);
            footerHelper.showErrorFooter(listView);
        } else if (!loading && !noMoreData) {
            loading = true;
            loadHouses(true, currentPage + 1);
            load = true;
        }
        return load;
    }

    /**
     * 计算弹出框的高度
     */
    private int calcPopupHeight() {
        // Screen height minus the title bar, status bar and tab-row heights, so the popup fills
        // the space below the tabs. For example, 1920 - 144 - 72 - 120 = 1584 px.
        int height = StatusBarUtil.getScreenHeight(getActivity())
                - StatusBarUtil.getDimensionPixelSize(getActivity(), R.dimen.title_bar_height)
                - StatusBarUtil.getStatusBarHeight(getActivity())
                - StatusBarUtil.getDimensionPixelSize(getActivity(), R.dimen.rg_height);
        return height;
    }

    @Override
    protected String getPageName() {
        return "楼盘列表";
    }

    private String pageTitle() {
        // Page name passed to the filter analytics in loadHouses.
        return "楼盘列表";
    }

    /**
     * 加载楼盘筛选条件
     */
    private void loadFilterOptions() {
        // Only one filter request at a time. A failed fetch does nothing, and the next tab click
        // tries again because the option lists are still empty.
        if (!filterLoading) {
            filterLoading = true;
            EncryptedRequester requester = new EncryptedRequester(context,
                    new com.ralsanex.calculator.http.ResponseHandler() {
                        @Override
                        public void onFinish() {
                            filterLoading = false;
                        }

                        @Override
                        public void onSuccess(final JSONObject data) {
                            JSONObject entry = data.optJSONObject("entry");
                            if (!EmptyChecks.isEmpty(entry)) {
                                // The lists are assigned before postTask, so a tab clicked after
                                // this point fills from them through its loaded flag.
                                complexConditions = ConditionParser.parseComplex(entry);
                                districtConditions = ConditionParser.parseAreaConditions(entry);
                                priceConditions = ConditionParser.parsePriceRange(entry);
                                moreConditions = ConditionParser.parseHomeFilters(entry);
                                postTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Views are filled only if the popup is open. The loaded
                                        // flags are not set here, so the next open of each tab
                                        // calls applyConditions or showConditions again.
                                        if (conditionPopup != null && conditionPopup.isShowing()) {
                                            complexView.applyConditions(complexConditions, -1);
                                            districtView.applyConditions(districtConditions, 0);
                                            priceView.applyConditions(priceConditions, -1);
                                            ConditionData cd = null;
                                            if (EmptyChecks.isNotEmpty(conditionSelection)) {
                                                String tranKey = getActivity().getIntent().getStringExtra("condition_transfer_key");
                                                cd = conditionSelection.get(tranKey);
                                            }
                                            moreView.showConditions(moreConditions, cd);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public boolean onFailure(String code, String message) {
                            return false;
                        }
                    });
            // Options are fetched per city using the same static city code as the list request.
            requester.putParam("city", com.ralsanex.calculator.LejuApplication.defaultCityCode);
            filterCall = requester.postEncrypted("house/list_filter.json");
        }
    }

    /*******************
     * 接下来是Fragment方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. setListener finds the views, fillData needs searchView and moreTab,
        // and init attaches the refresh listener. startRefresh then makes the first list load go
        // through that listener. Filter options are fetched in parallel.
        setListener();
        fillData();
        initPlaceholder();
        init();
        startRefresh();
        loadFilterOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the host activity. Search opens SearchFilterActivity with a source label
            // chosen from this list's source.
            case R.id.bth_back:
                getActivity().finish();
                break;
            case R.id.activity_house_search: {
                Intent intent = new Intent(getActivity(), SearchFilterActivity.class);
                String from = NewHouseDetailInfoActivity.HouseSource.HOME_HOUSE.label.equals(source)
                        ? SearchFilterActivity.SearchFromSource.HOT_HOUSE_LIST.label
                        : SearchFilterActivity.SearchFromSource.HOUSE_LIST.label;
                intent.putExtra("search_from", from);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated on the first call, so views found in setListener stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_newhouse_list_layout, null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request so no reply arrives after the fragment is destroyed.
        HttpRequester.cancelCall(httpCall);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets the status bar colour each time the fragment is shown again.
        if (!hidden) {
            Logger.debug(NewHouseListFragment.class.getSimpleName() + "setStatusBarColor-onHiddenChanged");
            setStatusBarColor(getActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the click, then opens the detail page with the house id and an entry source. An
        // empty source falls back to the HOUSE_LIST label.
        NewHouseInfo newHouse = (NewHouseInfo) parent.getAdapter().getItem(position);
        trackClick("楼盘", newHouse.name, newHouse.hid);
        Intent intent = new Intent(getActivity(), NewHouseDetailInfoActivity.class);
        intent.putExtra("hid", newHouse.hid);

        //添加页面来源选项
        String tempSource = EmptyChecks.isNotEmpty(source) ? source :
                NewHouseDetailInfoActivity.HouseSource.HOUSE_LIST.label;
        intent.putExtra("jump_source", tempSource);
        getActivity().startActivity(intent);

        // 置顶推广楼盘的点击统计
        if ("1".equals(newHouse.is_top)) {
            Map<String, String> argMap = new HashMap<String, String>();

            String from = NewHouseDetailInfoActivity.HouseSource.HOME_HOUSE.label.equals(source) ?
                    "热盘列表页推广" : "楼盘列表页推广";
            AnalyticsEvents.trackAdClick(context, newHouse.name, from, newHouse.hid);
        }
    }

    /**
     * 第一次显示时设置状态栏颜色
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sets the colour only on the first resume. After that, onHiddenChanged handles it.
        if (firstResumeFlag) {
            setStatusBarColor(getActivity());
            firstResumeFlag = false;
        }
    }

}
