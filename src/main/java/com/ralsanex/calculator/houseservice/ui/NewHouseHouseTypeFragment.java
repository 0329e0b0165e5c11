/*
 * Shows a house's floor-plan types as a grid of tabs, three per row, with lists of plans under the
 * chosen tab. fillData copies the house id and city from the detail activity stored in onAttach,
 * so onAttach must come first. The request to house/housetype.json is sent from lazyLoad once the
 * view exists and the page is visible, and only while houseTypeInfo is still null. On success,
 * onDataReady builds the tabs from the type map and renders the 全部 tab, which stacks one list per
 * type, while messageHandler switches between the content and empty views.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralsanex.calculator.LazyFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.HouseTypeAdapter;
import com.ralsanex.calculator.houseservice.bean.NewHouseTypeInfoBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.view.MyFullListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tab labels, counts and tab views sit in three parallel lists that share one index, the tab
 * position stored in each view's tag.
 */
public class NewHouseHouseTypeFragment extends LazyFragment implements View.OnClickListener {
    private View rootView;
    private TextView loadingText;
    private View dialogLoadingView, errorLayout;
    /**
     * Stays null until a load parses, which lets lazyLoad try again on a later visible pass;
     * cleared in onDestroy.
     */
    NewHouseTypeInfoBean houseTypeInfo;
    public NewHouseDetailInfoActivity detailActivity;

    private LinearLayout titleLayout;
    private LinearLayout typeContentLayout;
    /**
     * Set in onCreateView so lazyLoad cannot send a request before setListener has found the
     * views.
     */
    private boolean isViewCreated;

    /**
     * 房型panel标题集合
     */
    private List<String> typeNames = null;
    /**
     * 房型panel标题对应的数量集合
     */
    private List<String> typeCounts = null;
    /**
     * 房型panel对应标题上选中的集合
     */
    private List<TextView> typeTabViews = null;
    /**
     * 房型列表主界面
     */
    private View contentLayout;
    /**
     * 房型错误view
     */
    private LinearLayout emptyLayout;
    /**
     * Copied from the detail activity in fillData. An empty cityName makes loadData send the
     * default city code instead.
     */
    public String houseId, cityName = null, saleStatus = null;
    /**
     * Message codes for messageHandler. MSG_SHOW_ERROR ends in the same state as MSG_SHOW_EMPTY:
     * content hidden, empty view shown.
     */
    private final int MSG_SHOW_CONTENT = 0;
    private final int MSG_SHOW_EMPTY = 1;
    private final int MSG_SHOW_ERROR = 2;

    /**
     * Selects only the tab at selectIndex and redraws the plan lists for it. An index past the
     * last tab deselects every tab and draws nothing.
     */
    private void selectTypeTab(int selectIndex) {
        if (typeTabViews == null || typeTabViews.size() <= 0)
            return;
        for (int i = 0; i < typeTabViews.size(); i++) {
            TextView textView = typeTabViews.get(i);
            if (i == selectIndex) {
                textView.setSelected(true);
                renderHouseTypes(selectIndex);
            } else {
                textView.setSelected(false);
            }
        }
    }

    /**
     * Always resolves to the first tab.
     */
    public int indexOfType(List<String> typeNames, String defaultType) {
        if (typeNames != null && typeNames.size() >= 1 && typeNames.get(0).equals(defaultType)) {
        }
        return 0;
    }

    @Override
    protected void fillData() {
        super.fillData();
        typeNames = new ArrayList<>();
        typeCounts = new ArrayList<>();
        typeTabViews = new ArrayList<>();
        // detailActivity is set in onAttach. These values are read once, because onCreateView
        // calls fillData only while rootView is null.
        houseId = detailActivity.houseId;
        cityName = detailActivity.city;
        saleStatus = detailActivity.saleStatus;
    }

    @Override
    protected void loadData(int isLoad) {
        super.loadData(isLoad);
        // The response is parsed on the callback; the view work runs in the posted task, which
        // closes the dialog and then either shows content and builds the tabs or shows the error
        // state.
        EncryptedRequester httpRequester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A response without entry leaves houseTypeInfo unchanged, so the posted task
                // decides from any earlier value.
                if (jsonObject != null && jsonObject.has("entry")) {
                    try {
                        houseTypeInfo = new Gson().fromJson(jsonObject.optString("entry"), NewHouseTypeInfoBean.class);
                    } catch (JsonSyntaxException e) {
                        // The posted task below still runs after a parse error and decides again
                        // from houseTypeInfo, which keeps its previous value.
                        messageHandler.sendEmptyMessage(MSG_SHOW_ERROR);
                        e.printStackTrace();
                    }
                }
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadDialog();
                        if (houseTypeInfo != null) {
                            // Content is made visible through the handler before onDataReady
                            // builds the tabs and the first list.
                            Message msg = messageHandler.obtainMessage();
                            msg.what = MSG_SHOW_CONTENT;
                            msg.sendToTarget();
                            onDataReady();
                        } else {
                            messageHandler.sendEmptyMessage(MSG_SHOW_ERROR);
                        }
                    }
                });
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadDialog();
                        // Any failure shows the empty view and hides the content, even when
                        // earlier data is on screen.
                        messageHandler.sendEmptyMessage(MSG_SHOW_EMPTY);

                    }
                });
                return false;
            }

            @Override
            public void onFinish() {
            }
        });
        // Example: with cityName empty the request uses the default city code; with a value it
        // uses the detail page's city.
        if (TextUtils.isEmpty(cityName)) {
            httpRequester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            httpRequester.putParam("city", cityName);
        }
        httpRequester.putParam("hid", houseId);
        resetLoadDialog();
        httpRequester.postEncrypted("house/housetype.json");
    }

    @Override
    public void showLoadDialog(String msg, int isError) {
        // isError 0 hides the error block, 1 shows it, and any other value leaves it as it is. The
        // dialog is made once and reused, and its content view is set to dialogLoadingView on
        // every call.
        if (TextUtils.isEmpty(msg)) {
            msg = "加载中...";
        }
        loadingText.setText(msg);
        if (isError == 0) {
            errorLayout.setVisibility(View.GONE);
        } else if (isError == 1) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setContentView(dialogLoadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only finds views; loadingText and dialogLoadingView come from here, so showLoadDialog
        // must not run before this. errorLayout belongs to the page, not to the dialog.
        contentLayout = rootView.findViewById(R.id.content_layout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.view_empty_layout);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.house_type_title_layout);
        typeContentLayout = (LinearLayout) rootView.findViewById(R.id.house_type_content_layout);
        errorLayout = rootView.findViewById(R.id._error_layout);
        dialogLoadingView = View.inflate(context, R.layout.view_loading_layout, null);
        loadingText = (TextView) dialogLoadingView.findViewById(R.id.view_loading_tv_msg);
    }

    /**
     * 房型布局
     *
     * @param currentIndext 当前标签下的房型标签下标
     */
    public void renderHouseTypes(int currentIndext) {
        // Clears the content area first, so each call shows only the chosen tab. Index 0 adds one
        // titled list per real type, starting from 1 to skip the 全部 entry; any other index adds a
        // single list. Rows come from houseTypeInfo.list keyed by the type name. Example: types 一室
        // and 两室 give tabs 全部, 一室, 两室; index 0 draws both blocks, index 2 only 两室.
        if (houseTypeInfo != null) {
            typeContentLayout.removeAllViews();
            // 户型实体类
            Map<String, NewHouseTypeInfoBean.HouseTypeEntity[]> listMap = houseTypeInfo.list;
            if (typeNames != null && typeNames.size() > 0) {
                // 全部tab 数据按照规则显示
                if (currentIndext == 0) {
                    // 绘制布局
                    for (int i = 1; i < typeNames.size(); i++) {
                        View view = View.inflate(context, R.layout.fragment_house_type_list_layout, null);
                        TextView textView = (TextView) view.findViewById(R.id.house_type_name);
                        textView.setText(typeNames.get(i));
                        // 数据
                        if (listMap != null) {
                            ListView adapterHouseType = (ListView) view.findViewById(R.id.house_type_listview);
                            HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(context,
                                    null);
                            adapterHouseType.setAdapter(houseTypeAdapter);
                            houseTypeAdapter.setData(listMap.get(typeNames.get(i)));
                            adapterHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Every row opens the same album page with the fixed id "3",
                                    // the house id and the city; the tapped position is not sent.
                                    Intent intent = new Intent(context, PhotoAlbumActivity.class);
                                    intent.putExtra("title", "楼盘相册");
                                    intent.putExtra("city", cityName);
                                    intent.putExtra("hid", houseId);
                                    intent.putExtra("id", "3");
                                    context.startActivity(intent);
                                }
                            });
                        }

                        typeContentLayout.addView(view);
                    }
                }
                // 非全部判断
                else {
                    // currentIndext must be below typeNames.size(); tab tags set in renderTypeTabs
                    // always are.
                    View view = View.inflate(context, R.layout.fragment_house_type_list_layout, null);
                    TextView textView = (TextView) view.findViewById(R.id.house_type_name);
                    textView.setText(typeNames.get(currentIndext));
                    // 数据
                    if (listMap != null) {
                        MyFullListView adapterHouseType = (MyFullListView) view.findViewById(R.id.house_type_listview);
                        HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(context,
                                null);
                        adapterHouseType.setAdapter(houseTypeAdapter);
                        houseTypeAdapter.setData(listMap.get(typeNames.get(currentIndext)));
                        adapterHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, PhotoAlbumActivity.class);
                                intent.putExtra("title", "楼盘相册");
                                intent.putExtra("city", cityName);
                                intent.putExtra("hid", houseId);
                                intent.putExtra("id", "3");
                                context.startActivity(intent);
                            }
                        });
                    }
                    typeContentLayout.addView(view);
                }
            }

        }
    }

    /**
     * 监听
     */
    @Override
    protected void init() {
        super.init();
    }

    public void setDefaultType(String string) {
        // Read only by the next renderTypeTabs, which resets it to empty afterwards.
        this.defaultType = string;
    }

    @Override
    protected void onDataReady() {
        // Reached only from the success task, and only when houseTypeInfo is non-null.
        super.onDataReady();
        renderTypeTabs();

    }

    @Override
    public void dismissLoadDialog() {
        // errorLayout is hidden only when a dialog was actually showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageName() {
        return "楼盘详情在售户型";
    }

    @Override
    protected void lazyLoad() {
        // Needs all three: views found, page visible, and no data yet. A failed load leaves
        // houseTypeInfo null, so the next visible pass sends the request again.
        if (isViewCreated && userVisible && houseTypeInfo == null) {
            loadData(0);
        }
    }

    public void renderTypeTabs() {
        // Rebuilds the tab grid from houseTypeInfo.type, whose keys are type names and whose
        // values are counts as numeric strings; a value that is not a number makes Integer.valueOf
        // throw.
        if (houseTypeInfo != null) {
            titleLayout.removeAllViews();
            // The three lists are cleared together so list positions keep matching the tab tags.
            typeNames.clear();
            typeCounts.clear();
            typeTabViews.clear();
            Iterator<Map.Entry<String, String>> iterator = houseTypeInfo.type.entrySet().iterator();
            // Slot 0 is the 全部 tab. Its count starts as 0 and is replaced by the sum once every
            // type is read. Example: counts "2" and "3" give 全部( 5 ).
            typeNames.add("全部");
            typeCounts.add("0");
            int allIndex = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                typeNames.add(key);
                String value = entry.getValue();
                allIndex = allIndex + Integer.valueOf(value);
                typeCounts.add(value);
            }
            typeCounts.set(0, String.valueOf(allIndex));

            if (typeNames != null && typeNames.size() > 0) {
                // 绘制tab标签布局
                int rowSize = typeNames.size() % 3 == 0 ? typeNames.size() / 3 : typeNames.size() / 3 + 1;
                for (int i = 0; i < rowSize; i++) {
                    View view = View.inflate(context, R.layout.fragment_house_type_list_title_layout,
                            null);
                    for (int j = 0; j < 3; j++) {
                        // position runs 0 to 2 on row 0 and 3 to 5 on row 1. The last row stops at
                        // the final name, and its second and third slots are made visible only
                        // when filled.
                        int position = i * 3 + j;
                        // 最大值控制
                        if (position >= typeNames.size())
                            break;
                        if (j == 0) {
                            TextView textView = (TextView) view.findViewById(R.id.title_text1);
                            textView.setText(typeNames.get(position) + "( " + typeCounts.get(position) + " )");
                            // The tag holds the tab index that onClick passes to selectTypeTab.
                            textView.setTag(position);
                            textView.setOnClickListener(this);
                            // Only the 全部 tab starts selected, matching the list rendered below.
                            if (position == 0) {
                                textView.setSelected(true);
                            }
                            typeTabViews.add(textView);
                        } else if (j == 1) {
                            TextView textView = (TextView) view.findViewById(R.id.title_text2);
                            textView.setText(typeNames.get(position) + "( " + typeCounts.get(position) + " )");
                            textView.setVisibility(View.VISIBLE);
                            textView.setTag(position);
                            textView.setOnClickListener(this);
                            typeTabViews.add(textView);
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.title_text3);
                            textView.setText(typeNames.get(position) + "( " + typeCounts.get(position) + " )");
                            textView.setVisibility(View.VISIBLE);
                            textView.setOnClickListener(this);
                            textView.setTag(position);
                            typeTabViews.add(textView);
                        }

                    }
                    titleLayout.addView(view);
                }
                // 默认展示 type = "全部"
                renderHouseTypes(indexOfType(typeNames, defaultType));
                // defaultType is used once; later rebuilds start from an empty value.
                defaultType = "";

            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be NewHouseDetailInfoActivity; any other activity makes this cast throw.
        detailActivity = (NewHouseDetailInfoActivity) activity;
    }

    /**
     * Bound to the looper of the thread that creates the fragment. The response callbacks change
     * the visibility of content and empty views only through it.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CONTENT:
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_EMPTY:
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_ERROR:
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        }

        ;
    };
    public String defaultType = "";

    @Override
    public void onClick(View v) {
        Object tag = null;
        tag = v.getTag();
        switch (v.getId()) {
        }
        // Only tab views carry an Integer tag, so clicks on other views do nothing.
        if (tag instanceof Integer) {
            selectTypeTab((Integer) tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached. fillData runs before inflation and setListener after it, so fillData
        // must not touch views. isViewCreated and lazyLoad run on every call, so a new view
        // triggers a load only while data is missing.
        if (rootView == null) {
            fillData();
            rootView = View.inflate(context, R.layout.fragment_house_more_housetype_layout, null);
            setListener();
            init();
        }
        isViewCreated = true;
        this.lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops the references the fragment holds; after this the tab lists are null, so no render
        // method may run.
        typeNames.clear();
        typeCounts.clear();
        typeTabViews.clear();
        typeNames = null;
        typeCounts = null;
        typeTabViews = null;
        houseId = null;
        cityName = null;
        saleStatus = null;
        rootView = null;
        houseTypeInfo = null;
        detailActivity = null;
        System.gc();
        super.onDestroy();
    }
}
