/*
 * Shows one house's detail screen as a view pager of four fragment pages (detail, house types,
 * introduction, comments) with four tab views whose Integer tags equal the page index. onCreate
 * calls readIntentData, initView and bindListeners in that order: the first sets city, id and
 * source, the second creates the views, tabs and fragments, and the third attaches listeners to
 * them. The detail fragment reports loaded data back through listener callbacks, and that data
 * fills the title and the look-house button and feeds the share builder and the call and
 * look-house clicks. Its scroll callback sets the header's opacity and which header buttons show,
 * and every click is handled in onClick.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.adapter.HousePagerAdapter;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfoDetailBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseInteractionDetailInfoBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseMoreDetailInfoBean;
import com.ralsanex.calculator.houseservice.view.DetailInfoViewPager;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.view.dialog.DialPrompt;
import com.ralsanex.calculator.wxapi.WeiboShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详情页
 */
public class NewHouseDetailInfoActivity extends WeiboShareActivity implements NewHouseDetailFragment.BasicInfoListener,
        NewHouseDetailFragment.ScrollPositionListener,
        NewHouseDetailFragment.InteractionInfoListener,
        NewHouseDetailFragment.MoreDetailInfoListener {

    /**
     * city holds a city code from the link or intent; readIntentData falls back to the application
     * defaults when city or cityName is empty.
     */
    public String city = null, cityName = null;

    private Context appContext = null;

    /**
     * Set by the detail fragment callbacks and null until they arrive; onDestroy clears them
     * again.
     */
    public NewHouseInfoDetailBean detailInfo = null;
    public NewHouseMoreDetailInfoBean moreDetailInfo = null;
    public NewHouseInteractionDetailInfoBean interactionDetailInfo = null;
    /**
     * Info entity taken from detailInfo; sharing and the header share clicks do nothing while it
     * is null.
     */
    NewHouseInfoDetailBean.NewHouseInfoEntity houseInfo = null;
    public String houseId;
    // 销售状态，户型页读取
    public String saleStatus;
    /**
     * True by default; onScrolled hides topLayout while it is true and shows it while false, and
     * updateScrollState hands it to the pager's setNoScroll.
     */
    public boolean scrollable = true;

    public TextView onlineMessageView, attentionView, titleView;
    private ImageView backButton, picButton, shareButton;
    public LinearLayout mobileLayout;
    public LinearLayout lookHouseLayout;
    /**
     * Reset on each look-house click and rebuilt from the service list; see the encoding in
     * onClick.
     */
    private int lookHouseCount = 0;

    private List<Fragment> fragments = null;
    public DetailInfoViewPager viewPager;
    private HousePagerAdapter pagerAdapter;
    public String jumpSource;

    NewHouseDetailFragment detailFragment = null;
    NewHouseHouseTypeFragment houseTypeFragment = null;
    NewHouseIntroductionFragment introductionFragment = null;
    NewHouseCommentFragment commentFragment = null;

    private View topHeaderView;
    private ViewGroup salesOfficesGroup;
    private ViewGroup houseTypeGroup;
    private ViewGroup introductionGroup;
    private ViewGroup commentGroup;
    private List<ViewGroup> tabGroups;
    private String lookHouseTitle;
    private String lookHouseId;
    private View topLayout;

    /**
     * Entry points into the screen; jumpSource holds one of these labels, OTHER when none is
     * given, and a click on the call button compares it with HOME_HOUSE to choose the analytics
     * page name.
     */
    public enum HouseSource {
        NEWS_DETAIL_RECOMMEND("新闻详情热门推荐"), HOUSE_LIST("楼盘列表"), HOME_HOUSE("首页热盘"), MAP("地图页"),
        HOT_SEARCH("热门搜索"), HISTORY_SEARCH("历史搜索"), AROUND_HOUSE("周边楼盘"), SAME_PRICE_HOUSE("同价位楼盘"),
        OTHER("其他");

        public String label;

        private HouseSource(String label) {
            this.label = label;
        }

    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.NEWHOUSE_DETAILINFO.title;
    }

    @Override
    protected void init() {
    }

    /**
     * A link URI takes priority and supplies only city and id, so in that case cityName and
     * jumpSource are never read and always fall back to the defaults below; otherwise the values
     * come from the city, hid, cityCN and jump_source extras.
     */
    protected void readIntentData() {
        appContext = getApplicationContext();

        Uri houseUri = getIntent().getData();
        if (houseUri != null) {
            city = houseUri.getQueryParameter("city");
            houseId = houseUri.getQueryParameter("id");
        } else {
            city = getIntent().getStringExtra("city");
            houseId = getIntent().getStringExtra("hid");
            cityName = getIntent().getStringExtra("cityCN");
            jumpSource = getIntent().getStringExtra("jump_source");
        }

        // Empty or missing values become the application defaults, so later code can rely on
        // non-empty city, cityName and jumpSource.
        if (EmptyChecks.isEmpty(city)) {
            city = LejuApplication.defaultCityCode;
        }

        if (EmptyChecks.isEmpty(cityName)) {
            cityName = LejuApplication.defaultCityName;
        }

        if (EmptyChecks.isEmpty(jumpSource)) {
            jumpSource = HouseSource.OTHER.label;
        }
    }

    /**
     * Looks up the header, the bottom bar and the tab views, then builds the pager; it must run
     * after setContentView and before bindListeners, which uses these fields.
     */
    @Override
    protected void initView() {
        Logger.debug(getClass().getSimpleName() + "setStatusBarColor");
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.light_blue));
        attentionView = (TextView) findViewById(R.id.attention);
        mobileLayout = (LinearLayout) findViewById(R.id.mobile);
        onlineMessageView = (TextView) findViewById(R.id.message_online);
        lookHouseLayout = (LinearLayout) findViewById(R.id.lookhouse);
        backButton = (ImageView) findViewById(R.id.back_button);
        picButton = (ImageView) findViewById(R.id.pic_button);
        shareButton = (ImageView) findViewById(R.id.share_button);
        titleView = (TextView) findViewById(R.id.actionbar_title);

        tabGroups = new ArrayList<ViewGroup>();

        topHeaderView = findViewById(R.id.mTopHeaderView);
        // mutate gives this view its own drawable state, so the alpha changes do not reach other
        // users of the same background; it starts fully transparent, matching a scroll offset of
        // 0.
        topHeaderView.getBackground().mutate().setAlpha(0);
        topLayout = findViewById(R.id.activity_house_top_layout);

        salesOfficesGroup = (ViewGroup) findViewById(R.id.activity_house_sales_offices);
        houseTypeGroup = (ViewGroup) findViewById(R.id.activity_detail_house_type);
        introductionGroup = (ViewGroup) findViewById(R.id.activity_house_detail_ll_introduction);
        commentGroup = (ViewGroup) findViewById(R.id.activity_house_detail_ll_comment);


        // Each tag equals its page index; onClick reads it to switch pages, so this order must
        // match the order of the fragments list.
        salesOfficesGroup.setTag(0);
        houseTypeGroup.setTag(1);
        introductionGroup.setTag(2);
        commentGroup.setTag(3);

        tabGroups.add(salesOfficesGroup);
        tabGroups.add(houseTypeGroup);
        tabGroups.add(introductionGroup);
        tabGroups.add(commentGroup);


        // The list order fixes the pager pages 0 to 3, and only the detail fragment is given the
        // listeners for scrolling and loaded data.
        fragments = new ArrayList<Fragment>();
        detailFragment = new NewHouseDetailFragment();
        detailFragment.setScrollListener(NewHouseDetailInfoActivity.this);
        detailFragment.setBasicInfoListener(NewHouseDetailInfoActivity.this);
        detailFragment.setMoreDetailListener(NewHouseDetailInfoActivity.this);
        detailFragment.setInteractionListener(NewHouseDetailInfoActivity.this);
        fragments.add(detailFragment);

        houseTypeFragment = new NewHouseHouseTypeFragment();
        introductionFragment = new NewHouseIntroductionFragment();
        commentFragment = new NewHouseCommentFragment();

        fragments.add(houseTypeFragment);
        fragments.add(introductionFragment);
        fragments.add(commentFragment);
        pagerAdapter = new HousePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = (DetailInfoViewPager) findViewById(R.id.activity_new_house_detail_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // The page change listener is only attached later in bindListeners, so the first tab is
        // highlighted directly here.
        viewPager.setCurrentItem(0);
        updateTabs(0);
    }

    /**
     * Each tab is expected to hold a TextView as child 0 and an underline view as child 1; the tab
     * at position gets the highlight colors and every other tab the neutral ones.
     */
    private void updateTabs(int position) {
        if (tabGroups != null && tabGroups.size() > 0) {
            for (int i = 0; i < tabGroups.size(); i++) {
                ViewGroup tab = tabGroups.get(i);
                TextView textView = (TextView) tab.getChildAt(0);
                View bottomLine = tab.getChildAt(1);
                if (i == position) {
                    bottomLine.setBackgroundColor(0xffff4301);
                    textView.setTextColor(0xffff4301);
                } else {
                    bottomLine.setBackgroundColor(0xffe6e6e6);
                    textView.setTextColor(0xff666666);
                }
            }
        }
    }

    private void initDefaults() {
    }


    /**
     * The negated delta is treated as an absolute offset, not added to earlier ones; for example
     * deltaY 200 gives scrollY -200 and a header alpha of 145, while any negative deltaY clamps to
     * 0 and makes the header transparent.
     */
    @Override
    public void onScrolled(int deltaY) {
        scrollHeader(-deltaY);
        if (scrollable) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offset over which the header goes from transparent to opaque; lastScrollY lets clampScroll
     * skip unchanged offsets.
     */
    private int scrollRange = 350;
    private int lastScrollY;
    private int scrollY = 0;

    private void scrollHeader(int i) {
        clampScroll(i, false);
    }

    /**
     * Clamps the offset into the range from -scrollRange to 0. The header is only updated when the
     * clamped value differs from the last one or force is set, so repeated callbacks at the same
     * offset, such as every offset past 350, cost nothing.
     */
    private void clampScroll(int delta, boolean force) {
        int maxy = 0, miny = -scrollRange;
        scrollY = Math.min(Math.max(delta, miny), maxy);
        if (force || lastScrollY != scrollY) {
            int translation = scrollY;
            updateTitleAlpha(translation, scrollRange, -translation);
        }
        lastScrollY = scrollY;
    }

    /**
     * r is the share of the range scrolled, capped at 1, and is never negative here because
     * clampScroll passes minus a value that is at most 0; for example 175 of 350 gives r 0.5 and
     * alpha 127.
     */
    public void updateTitleAlpha(float translationY, int overlayScrollRange, int alpha) {
        float r = alpha / (float) overlayScrollRange;
        if (r > 1) {
            r = 1;
        }
        updateActionBarAlpha((int) (255 * r));
    }

    /**
     * Fills the header title from the loaded house name and keeps the info entity that the share
     * and click code checks.
     */
    @Override
    public void onBasicInfoLoaded(NewHouseInfoDetailBean infoDetailBean) {
        this.detailInfo = infoDetailBean;
        if (detailInfo != null) {
            houseInfo = detailInfo.info;
            if (houseInfo != null) {
                titleView.setText(houseInfo.name);
            }
        }
    }

    @Override
    public void onInteractionLoaded(NewHouseInteractionDetailInfoBean interactionDetailInfoBean) {
        this.interactionDetailInfo = interactionDetailInfoBean;
    }

    /**
     * The look-house bar is shown when any service entry has type zhuanche or lookhouse, and
     * hidden when the service list is null or empty.
     */
    @Override
    public void onMoreDetailLoaded(NewHouseMoreDetailInfoBean detailInfoBean) {
        this.moreDetailInfo = detailInfoBean;
        if (this.moreDetailInfo != null) {
            NewHouseMoreDetailInfoBean.ServiceTypeEntity[] lookhouseEntity = this.moreDetailInfo.service;
            if (lookhouseEntity != null && lookhouseEntity.length > 0) {
                for (int i = 0; i < lookhouseEntity.length; i++) {
                    if (lookhouseEntity[i] != null
                            && ("zhuanche".equals(lookhouseEntity[i].type) || "lookhouse".equals(lookhouseEntity[i].type))) {
                        lookHouseLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                lookHouseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The house type is set on the fragment before the pager moves to page 1; the tab highlight
     * then follows through onPageSelected.
     */
    public void showHouseTypes(String houseTypeId) {
        houseTypeFragment.setDefaultType(houseTypeId);
        viewPager.setCurrentItem(1);
    }

    /**
     * The activity is the click listener for every button and tab; tabs are told apart in onClick
     * by their Integer tag rather than their id.
     */
    protected void bindListeners() {
        attentionView.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        onlineMessageView.setOnClickListener(this);
        lookHouseLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        for (ViewGroup tab : tabGroups) {
            tab.setOnClickListener(this);
        }

        // Keeps the tab highlight in step with swipes; only onPageSelected does work.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The share list is offered only once the basic info has loaded.
     */
    private void shareHouse() {
        if (houseInfo == null) {
            return;
        }
        showShareList(shareTypeListener);
    }

    /**
     * Builds the mobile page link from the touch_url format with city and house id, and uses the
     * fixed fallback link when either is empty, so the result is never empty.
     */
    private String getHouseUrl() {
        return houseInfo != null && !TextUtils.isEmpty(houseInfo.hid) && !TextUtils.isEmpty(city) ? getString(
                R.string.touch_url, city, houseInfo.hid) : "http://m.house.example";
    }

    /**
     * Builds the parameter map for the chosen share target number and records a share event with
     * the platform label; the keys used are content, title, url, appname and app_icon, and which
     * ones are set depends on the case.
     */
    onShareTypeSelecedtListener shareTypeListener = new onShareTypeSelecedtListener() {
        @Override
        public Map<String, String> onShareTypeSelected(int shareType) {

            Map<String, String> params = new HashMap<String, String>();
            StringBuffer content = new StringBuffer();
            String recommend = "";
            if (houseInfo.list_block != null) {
                recommend = houseInfo.special;
            }
            String platform = "";
            switch (shareType) {
                // Target 1 puts everything into one content string with no title or url key, for
                // example name A, price 9000 and address B give "A  价格:9000 地址:B" followed by a
                // space and the link.
                case 1:
                    if (!TextUtils.isEmpty(houseInfo.name)) {
                        content.append(houseInfo.name);
                    }
                    if (!TextUtils.isEmpty(houseInfo.price_display)) {
                        content.append("  价格:" + houseInfo.price_display + " ");
                    }
                    if (!TextUtils.isEmpty(houseInfo.address)) {
                        content.append("地址:" + houseInfo.address);
                    }
                    if (!TextUtils.isEmpty(getHouseUrl())) {
                        content.append(" " + getHouseUrl());
                    }
                    params.put("content", content.toString());
                    params.put("app_icon", houseInfo.pic);
                    platform = "微博";
                    break;
                // Target 5 uses the name as title, price and region as content, and passes the
                // link and app name under separate keys.
                case 5:
                    if (houseInfo == null) {
                        return params;
                    }
                    String qqTitle = null;
                    String qqContent = null;
                    if (!TextUtils.isEmpty(houseInfo.name)) {
                        qqTitle = houseInfo.name;
                    }
                    if (!TextUtils.isEmpty(houseInfo.price_display)) {
                        content.append("房价:" + houseInfo.price_display + "    ");
                    }
                    if (!TextUtils.isEmpty(houseInfo.address)) {
                        content.append("区域:" + houseInfo.address);
                    }
                    qqContent = content.toString();
                    params.put("appname", getResources().getString(R.string.app_name));
                    params.put("title", qqTitle);
                    params.put("url", getHouseUrl());
                    params.put("content", qqContent);
                    params.put("app_icon", houseInfo.pic);
                    platform = "QQ好友";
                    break;
                // Like target 5 but built by joining strings, so content stays null when both
                // price and address are empty, where target 5 gives an empty string.
                case 6:
                    if (houseInfo == null) {
                        return params;
                    }
                    String qZoneTitle = null;
                    String qZoneContent = null;
                    if (!TextUtils.isEmpty(houseInfo.name)) {
                        qZoneTitle = houseInfo.name;
                    }
                    if (!TextUtils.isEmpty(houseInfo.price_display)) {
                        qZoneContent = "房价:" + houseInfo.price_display + "    ";
                    }
                    if (!TextUtils.isEmpty(houseInfo.address)) {
                        qZoneContent = (qZoneContent != null ? qZoneContent : "") + "区域:" + houseInfo.address;
                    }
                    params.put("title", qZoneTitle);
                    params.put("url", getHouseUrl());
                    params.put("content", qZoneContent);
                    params.put("appname", getResources().getString(R.string.app_name));
                    params.put("app_icon", houseInfo.pic);
                    platform = "QQ空间";
                    break;

                // Target 2 sets title, url, icon and content but no app name.
                case 2:
                    if (houseInfo == null) {
                        return params;
                    }
                    String title = null;
                    String weixinhaoyouContent = null;
                    if (!TextUtils.isEmpty(houseInfo.name)) {
                        title = houseInfo.name;
                    }
                    StringBuffer weixinhaoyou = new StringBuffer();
                    if (!TextUtils.isEmpty(houseInfo.price_display)) {
                        weixinhaoyou.append("房价:" + houseInfo.price_display + "    ");
                    }
                    if (!TextUtils.isEmpty(houseInfo.address)) {
                        weixinhaoyou.append("区域:" + houseInfo.address);
                    }
                    weixinhaoyouContent = weixinhaoyou.toString();
                    params.put("title", title);
                    params.put("url", getHouseUrl());
                    params.put("app_icon", houseInfo.pic);
                    params.put("content", weixinhaoyouContent);
                    platform = "微信好友";
                    break;

                // Target 3 has no content key and puts the name followed by the price and region
                // text into the title.
                case 3:
                    if (houseInfo == null) {
                        return params;
                    }
                    String friendCircleTitle = null;
                    String friendCircleContent = null;
                    if (!TextUtils.isEmpty(houseInfo.name)) {
                        friendCircleTitle = houseInfo.name;
                    }
                    StringBuffer friendCircle = new StringBuffer();
                    if (!TextUtils.isEmpty(houseInfo.price_display)) {
                        friendCircle.append("房价:" + houseInfo.price_display + "    ");
                    }
                    if (!TextUtils.isEmpty(houseInfo.address)) {
                        friendCircle.append("区域:" + houseInfo.address);
                    }
                    friendCircleContent = friendCircle.toString();
                    params.put("title", (friendCircleTitle != null ? friendCircleTitle + " " : "") + friendCircleContent);
                    params.put("url", getHouseUrl());
                    params.put("app_icon", houseInfo.pic);
                    platform = "微信朋友圈";
                    break;
                // Target 4 adds nothing, so an empty map is returned and the event is still
                // tracked with an empty platform label.
                case 4:
                    break;
            }
            // A share event is tracked for every target once house info is present.
            if (houseInfo != null) {
                AnalyticsEvents.trackShareClick(appContext, "楼盘", "楼盘详情页底部", platform, houseInfo.name, houseInfo.hid);
            }
            return params;
        }
    };

    /**
     * At 105 and above the header switches from its overlay look (pull back icon, picture button)
     * to its solid look (plain back icon, share button, title). With a range of 350 this happens
     * from a scroll offset of 145, since 145 of 350 gives alpha 105 and 144 gives only 104.
     */
    public void updateActionBarAlpha(final int alpha) {
        if (topHeaderView != null) {
            if (alpha >= 105) {
                ((ImageView) topHeaderView.findViewById(R.id.back_button)).setImageResource(R.mipmap.house_btn_back);
                topHeaderView.findViewById(R.id.pic_button).setVisibility(View.GONE);
                topHeaderView.findViewById(R.id.share_button).setVisibility(View.VISIBLE);
                topHeaderView.findViewById(R.id.actionbar_title).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) topHeaderView.findViewById(R.id.back_button)).setImageResource(R.mipmap.btn_back_pull);
                topHeaderView.findViewById(R.id.pic_button).setVisibility(View.VISIBLE);
                topHeaderView.findViewById(R.id.share_button).setVisibility(View.GONE);
                topHeaderView.findViewById(R.id.actionbar_title).setVisibility(View.GONE);
            }
            // Values above 255 are set to 255.
            if (topHeaderView.getBackground() != null && alpha <= 255) {
                topHeaderView.getBackground().setAlpha(alpha);
            } else {
                topHeaderView.getBackground().setAlpha(255);
            }
        }
    }

    /**
     * Hands the share listener to the base class only once the basic info has loaded.
     */
    public void setupShare() {
        if (houseInfo == null) {
            return;
        }
        setShareTypeSelectedListener(shareTypeListener);
    }

    /**
     * Passes the current scrollable flag through to the pager.
     */
    public void updateScrollState() {
        viewPager.setNoScroll(scrollable);
    }

    /**
     * super.onClick runs first. A view with an Integer tag is a tab, and it both highlights that
     * tab and selects the page with the same index before the id switch below runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Object object = v.getTag();
        if (object instanceof Integer) {
            updateTabs((Integer) object);
            viewPager.setCurrentItem((Integer) object);
        }
        switch (v.getId()) {

            case R.id.back_button:
                finish();
                break;
            // The picture and share buttons both open the share list; updateActionBarAlpha shows
            // only one of them at a time.
            case R.id.pic_button:
                if (houseInfo == null) {
                    return;
                }
                shareHouse();
                break;
            case R.id.share_button:
                if (houseInfo == null) {
                    return;
                }
                shareHouse();
                break;

            // Dials the house's own number when it has one and the fixed default otherwise. The
            // call is tracked under the hot-house page name when the screen was opened from the
            // home hot list, and under the house detail page name otherwise.
            case R.id.mobile: {
                if (detailInfo != null) {
                    String tel400 = "4000000000";
                    NewHouseInfoDetailBean.NewHouseInfoEntity newHouseInfo = detailInfo.info;
                    if (newHouseInfo != null && !TextUtils.isEmpty(newHouseInfo.tel400)) {
                        tel400 = newHouseInfo.tel400;
                    }
                    DialPrompt.showDialPrompt(this, tel400);
                    if (newHouseInfo != null) {
                        AnalyticsEvents.trackTelService(this, HouseSource.HOME_HOUSE.label.equals(jumpSource) ? "热盘详情页" : "楼盘详情页", tel400, newHouseInfo.name, newHouseInfo.hid);
                    }
                }
            }
            break;

            // The count adds 2 for each lookhouse entry and 1 for each zhuanche entry, so 2 means
            // one lookhouse entry only and 3 means one lookhouse entry plus one zhuanche entry.
            // For example lookhouse then zhuanche gives 3, and the title and id are taken from the
            // last lookhouse entry seen.
            case R.id.lookhouse:
                lookHouseCount = 0;
                if (detailInfo != null && moreDetailInfo != null) {
                    NewHouseMoreDetailInfoBean.ServiceTypeEntity[] lookhouseEntity = moreDetailInfo.service;
                    if (lookhouseEntity != null && lookhouseEntity.length > 0) {
                        for (NewHouseMoreDetailInfoBean.ServiceTypeEntity ste : lookhouseEntity) {
                            if ("lookhouse".equals(ste.type)) {
                                lookHouseCount = 2 + lookHouseCount;
                                lookHouseTitle = ste.title;
                                lookHouseId = ste.lid;
                            } else if ("zhuanche".equals(ste.type)) {
                                lookHouseCount++;
                            }
                        }
                    }
                    // Appending an empty string turns a null name or id into the text "null"
                    // rather than passing null.
                    if (detailInfo.info != null) {
                        Intent intent = new Intent(NewHouseDetailInfoActivity.this, LookFindHouseActivity.class);
                        intent.putExtra("insert_look_house", lookHouseCount);
                        intent.putExtra("show_look_house", 0);
                        intent.putExtra("houseName", detailInfo.info.name + "");
                        intent.putExtra("hid", detailInfo.info.hid + "");
                        // The viewing title and id are sent only for counts 2 and 3, the cases
                        // with exactly one lookhouse entry and at most one zhuanche entry.
                        if (lookHouseCount == 2 || lookHouseCount == 3) {
                            intent.putExtra("kftName", lookHouseTitle + "");
                            intent.putExtra("aid", lookHouseId + "");
                        }
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * The order matters: the layout must be set before initView finds its views, and bindListeners
     * needs the fields that initView fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_house_detail);
        readIntentData();
        initView();
        bindListeners();
        initDefaults();
    }

    /**
     * Swaps in another layout and drops references to the loaded data, views and fragments, then
     * asks the runtime for a garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.activity_empaty);
        detailInfo = null;
        moreDetailInfo = null;
        interactionDetailInfo = null;
        houseInfo = null;
        topHeaderView = null;
        fragments = null;
        detailFragment = null;
        houseTypeFragment = null;
        introductionFragment = null;
        commentFragment = null;
        pagerAdapter = null;
        viewPager = null;
        System.gc();
    }
}
