/*
 * Shows a calculation result passed in through intent extras: a price and a count, each with a
 * title and a unit. These sit in a header above a house list that uses NewHouseInfoAdapter.
 * onCreateView sets context, inflates the root, then calls initView and fillResult in that order,
 * because fillResult writes to the header views that initView finds. Pull-to-refresh is turned
 * off, and reaching the last row only changes the loading text when canLoadMore allows it.
 */
package com.ralsanex.calculator.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.NewHouseInfoAdapter;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.mine.CalculatorTool;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.AppUtil;
import com.ralsanex.calculator.view.dialog.DialPrompt;

public class FurnitureResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View headerView;
    private View footerView;
    private TextView priceTitleView;
    private TextView priceValueView;
    private TextView priceUnitView;
    private TextView numTitleView;
    private TextView numUnitView;
    private TextView numCountView;
    private PullToRefreshListView listView;

    private NewHouseInfoAdapter adapter;
    private Context context;
    /**
     * Flags read by canLoadMore: a load is allowed only while neither is set.
     */
    private boolean loading;
    private boolean noMore;
    public View rootView;
    private TextView loadingMoreText;
    private int headerPadding = 0;
    private int footerPadding = 0;
    private View recommendTitleView;

    /**
     * Changes the footer text only when the list has more than one footer view; otherwise it does
     * nothing.
     */
    private void showLoading(ListView listView) {
        if (listView.getFooterViewsCount() > 1) {
            loadingMoreText.setText(R.string.pull_to_refresh_loading);
        }
    }

    private void showError(ListView listView) {
        if (listView.getFooterViewsCount() > 1) {
            loadingMoreText.setText(R.string.pull_to_refresh_error);
        }
    }
    /**
     * With no network it shows the error text and returns false, whatever the flags say.
     */
    private boolean canLoadMore() {
        if (!AppUtil.NetworkHelper.isNetworkAvailable(context)) {
            showError(listView.getRefreshableView());
            return false;
        }
        return !noMore && !loading;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        // Uses context, so it relies on onCreateView setting context before calling initView.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_jiaju_result_header, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more, null);
        loadingMoreText = (TextView)footerView.findViewById(R.id.tv_loading_more);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.newhouse_listview);
        // DISABLED turns off both pull-down and pull-up refresh gestures on this list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new NewHouseInfoAdapter(context, null, null, null, null);
        adapter.setPhoneListener(new NewHouseInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, NewHouseInfo info) {
                // 跳转拨打电话界面
                if (!TextUtils.isEmpty(info.tel400) && info != null) {
                    DialPrompt.showDialPrompt((Activity) context, info.tel400);
                    AnalyticsEvents.trackTelService(context, "楼盘推荐", info.tel400, info.name, info.hid);
                }
            }
        });
        adapter.setCarListener(new NewHouseInfoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, NewHouseInfo info) {
                Intent intent = new Intent((Activity) context, LookFindHouseActivity.class);
                intent.putExtra("insert_look_house", 1);
                // String concatenation turns a null name or hid into the text "null" rather than
                // passing null.
                intent.putExtra("houseName", "" + info.name);
                intent.putExtra("hid", "" + info.hid);
                context.startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        listView.getRefreshableView().addHeaderView(headerView);
        priceTitleView = (TextView) headerView.findViewById(R.id.price_title);
        priceValueView = (TextView) headerView.findViewById(R.id.price_value);
        priceUnitView = (TextView) headerView.findViewById(R.id.price_num_unit);
        numTitleView = (TextView) headerView.findViewById(R.id.num_title);
        numUnitView = (TextView) headerView.findViewById(R.id.num_unit);
        numCountView = (TextView) headerView.findViewById(R.id.num_count);
        recommendTitleView = headerView.findViewById(R.id.recommend_head_title);

        // Routes the base class's back view to onClick, which finishes on the _back id.
        _baseBack.setOnClickListener(this);
        setTitleMsg("计算结果");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id._back) {
            finish();
        }
    }

    @Override
    protected View onCreateView() {
        context = this;
        rootView = getLayoutInflater().inflate(R.layout.activity_jiaju_result_display, null);

        initView();
        // 填充数据
        fillResult();
        return rootView;
    }

    /**
     * Parses both numbers from their extras, clamps negatives to 0 and formats them with
     * CalculatorTool; "-3.5" shows as the formatted 0. Text that fails to parse is only printed,
     * and that value view keeps its layout text. Titles and units are copied as given.
     */
    protected void fillResult() {
        // 获取父界面传过来的值
        String priceTitle = getIntent().getStringExtra("priceTitle");
        String priceValue = getIntent().getStringExtra("priceValue");
        String priceUnit = getIntent().getStringExtra("priceUnit");
        String numTitle = getIntent().getStringExtra("numTitle");
        String numUnit = getIntent().getStringExtra("numUnit");
        String numCount = getIntent().getStringExtra("numCount");
        float priceNumber = 0f;
        try {
            priceNumber = Float.valueOf(priceValue);
            if (priceNumber < 0) {
                priceNumber = 0f;
            }
            priceValueView.setText(String.valueOf(CalculatorTool.formatNumber(priceNumber)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        float countNumber = 0f;
        try {
            countNumber = Float.valueOf(numCount);
            if (countNumber < 0) {
                countNumber = 0f;
            }
            numCountView.setText(String.valueOf(CalculatorTool.formatNumber(countNumber)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        priceTitleView.setText(priceTitle);
        priceUnitView.setText(priceUnit);
        numTitleView.setText(numTitle);
        numUnitView.setText(numUnit);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Item clicks reach onItemClick; reaching the last row checks canLoadMore before showing
        // the loading text.
        listView.setOnItemClickListener(this);

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (canLoadMore()) {
                    showLoading(listView.getRefreshableView());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header row, so the item comes from the list's own adapter, which
        // returns null for the header; the null check skips it.
        NewHouseInfo info = (NewHouseInfo) parent.getAdapter().getItem(position);
        if (info != null) {
            Intent intent = new Intent(this, NewHouseDetailInfoActivity.class);
            intent.putExtra("hid", info.hid);
            startActivity(intent);
        }
    }
}
