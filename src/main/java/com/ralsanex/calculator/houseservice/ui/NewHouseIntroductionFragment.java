/*
 * Shows the detailed introduction of one new-house project inside NewHouseDetailInfoActivity,
 * fetched once with an encrypted POST and written into a fixed set of text views. onCreateView
 * builds the view tree only once: fillData copies the house id and city from the host activity,
 * setListener looks up views and inflates the loading view, and init wires the clicks. lazyLoad
 * then starts loadData only when the view exists, the page is visible and nothing is loaded yet.
 * The response becomes introductionBean, and a task passed to postTask closes the dialog, switches
 * LoadLayout through the handler and fills the text. Taps on the nearby section open
 * MapNearSearchActivity with the house coordinates and a search category.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralsanex.calculator.LazyFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfoDetailBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseDetailInfoBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.util.map.MapNearSearchActivity;
import com.ralsanex.calculator.view.LoadLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides LazyFragment's hooks (fillData, setListener, init, loadData, initView, lazyLoad), and
 * onCreateView calls the first three in that fixed order.
 */
public class NewHouseIntroductionFragment extends LazyFragment implements View.OnClickListener {
    private TextView archtypeText, hometypeText, housetypeText, greenRatioText, plotRatioText, propertyFeeText, waterText, planUserCountText,
            propertyDurationText, coverAreaText, buildingAreaText, developerText, licenceText, fitmentText, elevatorText, saleAddressText, openTimeText, deliverTimeText, saleStatusText, nearText,
            introductionText;
    private LinearLayout trafficLayout, educationLayout, eatLayout, lifeLayout, healthLayout;
    private ImageView dbImage;
    private View rootView;
    private NewHouseDetailInfoBean introductionBean = null;
    public String houseId = null;
    public String cityName = null;
    public String extraParam = null;
    private View contentLayout, errorLayout, dialogLoadingView;
    private LoadLayout loadLayout;
    private TextView loadingMessage;
    private boolean viewCreated;
    /**
     * Message codes for handler: MSG_CONTENT shows the content and MSG_ERROR shows the error state
     * of loadLayout.
     */
    private final int MSG_CONTENT = 0;
    private final int MSG_ERROR = 1;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment, and both load outcomes switch loadLayout in this one place.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CONTENT:
                    loadLayout.showContent(contentLayout);
                    break;
                case MSG_ERROR:
                    loadLayout.showError(contentLayout);
                    break;
            }
        };
    };
    /**
     * Set in onAttach by a cast, so attaching to any other activity type throws
     * ClassCastException; onDestroy clears it.
     */
    public NewHouseDetailInfoActivity activity;

    /**
     * Does nothing when the fragment is detached or the host has no houseInfo yet; otherwise it
     * passes the coordinates, read from strings with Double.valueOf, the loaded address and city,
     * and searchFlag to the map screen.
     */
    private void openNearbyMap(int searchFlag) {
        Bundle bundle = new Bundle();
        if (activity != null) {
            NewHouseInfoDetailBean.NewHouseInfoEntity houseInfo = activity.houseInfo;
            if (houseInfo == null) return;
            bundle.putDouble("x", Double.valueOf(houseInfo.coordx2));
            bundle.putDouble("y", Double.valueOf(houseInfo.coordy2));
            bundle.putInt("index", 2);
            bundle.putString("address", introductionBean.address);
            bundle.putString("city", introductionBean.city);
            bundle.putInt("searchFlag", searchFlag);

            Intent intent = new Intent(context, MapNearSearchActivity.class);
            // NEW_TASK lets startActivity run even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void fillData() {
        super.fillData();
        // The request reads only houseId and cityName; extraParam takes the activity's cityName
        // field, while cityName here takes its city field.
        houseId = activity.houseId;
        cityName = activity.city;
        extraParam = activity.cityName;
    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
        // The callbacks run in the order the requester chooses; UI work is handed to postTask and
        // not done in the callbacks themselves.
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                // On failure the dialog closes and MSG_ERROR shows the error state, so the error
                // click can retry.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadDialog();
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {

                    // Parses the "entry" field of the response; if it is missing or malformed, the
                    // exception is printed and introductionBean keeps its earlier value, which is
                    // null on a first load and leads to MSG_ERROR below.
                    try {
                        introductionBean = new Gson().fromJson(response.getString("entry"), NewHouseDetailInfoBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadDialog();
                            // Content is shown first and then filled by initView; a null bean
                            // takes the error path instead.
                            if (introductionBean != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_CONTENT;
                                msg.sendToTarget();
                                initView();
                            } else {
                                handler.sendEmptyMessage(MSG_ERROR);
                            }
                        }
                    });
                }
            }
        });
        // Example: cityName null or "" sends LejuApplication.defaultCityCode as "city"; any other
        // value is sent as is.
        if (TextUtils.isEmpty(cityName)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", cityName);
        }
        requester.putParam("hid", houseId);
        // Always shows the dialog with loadType 1 whatever loadType was passed, which makes
        // errorLayout visible behind it until dismissLoadDialog hides it again.
        showLoadDialog(null, 1);
        // The parameters must be set before this call, because it starts the request.
        requester.postEncrypted("house/detail.json");
    }

    @Override
    public void showLoadDialog(String message, int loadType) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(message)) {
            message = "加载中...";
        }
        loadingMessage.setText(message);
        // Only 0 and 1 change errorLayout; any other loadType leaves its visibility as it was.
        if (loadType == 0) {
            errorLayout.setVisibility(View.GONE);
        } else if (loadType == 1) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        // The dialog is created once and then reused, and dialogLoadingView is set as its content
        // on every show.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setContentView(dialogLoadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Every lookup goes through rootView, so this must run after onCreateView has inflated it.
        errorLayout = rootView.findViewById(R.id._error_layout);
        // Inflated with no parent so that it can become the loading dialog's content view in
        // showLoadDialog.
        dialogLoadingView = View.inflate(context, R.layout.view_loading_layout, null);
        loadingMessage = (TextView) dialogLoadingView.findViewById(R.id.view_loading_tv_msg);
        contentLayout = rootView.findViewById(R.id.content_layout);
        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);

        archtypeText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_wylb);
        hometypeText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_wylx);
        housetypeText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_hxmj);
        greenRatioText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_lhl);
        plotRatioText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_rjl);
        propertyFeeText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_wyf);
        waterText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_yys);
        planUserCountText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_hs);
        propertyDurationText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_cq);
        coverAreaText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_zdmj);
        buildingAreaText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_jzmj);
        developerText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_kfs);
        licenceText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_ysz);
        fitmentText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_zxqk);
        elevatorText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_dts);
        saleAddressText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_sldz);
        openTimeText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_kpsj);
        deliverTimeText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_rzsj);
        saleStatusText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_xszk);
        nearText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_near);
        introductionText = (TextView) rootView.findViewById(R.id.fg_house_introduction_tv_introduction);

        trafficLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_introduction_ll_traffic);
        educationLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_introduction_ll_education);
        eatLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_introduction_ll_eat);
        lifeLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_introduction_ll_life);
        healthLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_introduction_ll_health);
        dbImage = (ImageView) rootView.findViewById(R.id.fg_house_introduction_img_db);
    }

    @Override
    protected void init() {
        super.init();
        // Relies on setListener having filled these fields; calling init first would throw
        // NullPointerException.
        nearText.setOnClickListener(this);
        trafficLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        eatLayout.setOnClickListener(this);
        lifeLayout.setOnClickListener(this);
        healthLayout.setOnClickListener(this);
        // dbImage gets this listener too, but onClick has no case for its id, so a tap falls to
        // the default branch and does nothing.
        dbImage.setOnClickListener(this);

        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries unless a load is showing its dialog.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadData(0);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Guard for calls to initView made by the base class before any data has arrived.
        if (introductionBean != null) {
            archtypeText.setText(introductionBean.archtype);
            hometypeText.setText(introductionBean.hometype);
            housetypeText.setText(introductionBean.main_housetype);
            greenRatioText.setText(introductionBean.greenratio);
            plotRatioText.setText(introductionBean.plotratio);
            propertyFeeText.setText(introductionBean.property_fee);
            waterText.setText(introductionBean.tablewater);
            planUserCountText.setText(introductionBean.plan_user_count);
            propertyDurationText.setText(introductionBean.property_duration);
            coverAreaText.setText(introductionBean.coverage_area);
            buildingAreaText.setText(introductionBean.building_area);
            developerText.setText(introductionBean.developer);
            licenceText.setText(introductionBean.licence);
            fitmentText.setText(introductionBean.fitment_company);
            elevatorText.setText(introductionBean.elevator_count);
            saleAddressText.setText(introductionBean.saleaddress);
            openTimeText.setText(introductionBean.opentime);
            deliverTimeText.setText(introductionBean.delivertime);
            saleStatusText.setText(introductionBean.saletext);
            introductionText.setText(introductionBean.introduce);

        }
    }

    @Override
    public void dismissLoadDialog() {
        // errorLayout is hidden only when a dialog was actually showing, which undoes the VISIBLE
        // set by showLoadDialog with loadType 1.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageName() {
        return "楼盘详情详细介绍";
    }

    @Override
    protected void lazyLoad() {
        // Example: once the view is created and the page is visible, the first call loads; after a
        // successful parse introductionBean is non-null, so later calls send no request.
        if (viewCreated && userVisible && introductionBean == null) {
            loadData(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host so fillData and openNearbyMap can read its house fields.
        this.activity = (NewHouseDetailInfoActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // the number tells the map screen which nearby category to search
        switch (v.getId()) {
            case R.id.fg_house_introduction_tv_near:
                openNearbyMap(0);
                break;
            case R.id.fg_house_introduction_ll_traffic:
                openNearbyMap(1);
                break;
            case R.id.fg_house_introduction_ll_education:
                openNearbyMap(2);
                break;
            case R.id.fg_house_introduction_ll_eat:
                openNearbyMap(3);
                break;
            case R.id.fg_house_introduction_ll_life:
                openNearbyMap(5);
                break;
            case R.id.fg_house_introduction_ll_health:
                openNearbyMap(7);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached, so when the view is created again the same rootView is
        // returned and the setup steps are skipped; only onDestroy clears it.
        if (rootView == null) {
            fillData();
            rootView = View.inflate(context, R.layout.fragment_house_more_introduction_layout, null);
            setListener();
            init();
        }
        // Marks the view as ready before lazyLoad, whose first check reads this flag.
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the ids, the cached view and the host reference when the fragment is destroyed.
        houseId = null;
        cityName = null;
        extraParam = null;
        rootView = null;
        activity = null;
        System.gc();
        super.onDestroy();
    }
}
