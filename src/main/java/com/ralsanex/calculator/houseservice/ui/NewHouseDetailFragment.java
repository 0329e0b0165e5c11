/*
 * Builds a new-house detail screen from four encrypted requests: house/info.json fills the header,
 * price, news, map and collect state, house/more.json fills the house-type grid and service rows,
 * house/interaction.json fills nearby houses, same-price houses and comments, and
 * house/get_house_dianzan.json (sent only after the interaction reply) fills the like state. Each
 * parsed reply is kept in a field, handed to an optional listener, and partly copied to the host
 * NewHouseDetailInfoActivity, which the fragment reads and drives throughout. onAttach must set
 * the host before onCreateView runs fillData, setListener, init and the three loads in that order,
 * since each step uses what the one before it set. Collect and like actions open a login dialog
 * first when the user is not logged in, and resume through onActivityResult.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.ad.AdBean;
import com.ralsanex.calculator.ad.AdLoader;
import com.ralsanex.calculator.houseservice.bean.DianZanBean;
import com.ralsanex.calculator.houseservice.bean.HouseSaveBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfoDetailBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfoDetailBean.NewHouseInfoEntity;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfoDetailBean.NewsInfoEntity;
import com.ralsanex.calculator.houseservice.bean.NewHouseInteractionDetailInfoBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseInteractionDetailInfoBean.CommentsInfoEntity;
import com.ralsanex.calculator.houseservice.bean.NewHouseInteractionDetailInfoBean.HotHouseInfo;
import com.ralsanex.calculator.houseservice.bean.NewHouseMoreDetailInfoBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseMoreDetailInfoBean.HouseTypeEntity;
import com.ralsanex.calculator.houseservice.bean.NewHouseMoreDetailInfoBean.HouseTypeInfoEntity;
import com.ralsanex.calculator.houseservice.bean.NewHouseMoreDetailInfoBean.ServiceTypeEntity;
import com.ralsanex.calculator.houseservice.data.HouseFlagStore;
import com.ralsanex.calculator.houseservice.view.DetailInfoNotifyingScrollView;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.DeviceIds;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.ConciseLoginFragment;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.DeepLinkRouter;
import com.ralsanex.calculator.util.map.MapNearSearchActivity;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新房详情Fragment
 */
public class NewHouseDetailFragment extends BaseFragment implements OnClickListener {

    /**
     * House id copied from the host in fillData; every request here sends it as "hid", and the
     * album screens receive it as well.
     */
    public String hid;
    public String source;
    /**
     * City code copied from the host; each request falls back to LejuApplication.defaultCityCode
     * when it is empty, and the raw value also goes to analytics, the map screen and the album.
     */
    public String city = null;
    /**
     * Holds the host's cityName, copied in fillData.
     */
    public String extraInfo = null;
    /**
     * Reply of house/more.json, set on the network callback and copied to the host in
     * fillMoreDetail; null until that request parses.
     */
    public NewHouseMoreDetailInfoBean moreDetailInfo = null;
    /**
     * Reply of house/interaction.json; besides filling the lists, its url is what the comment
     * header click opens.
     */
    public NewHouseInteractionDetailInfoBean interactionInfo = null;
    /**
     * Like status and count from house/get_house_dianzan.json; requestDianZan adds one to its
     * score to show the new count.
     */
    public DianZanBean dianZanInfo = null;
    /**
     * Whether the current user has collected this house; refreshCollectState and toggleCollect set
     * it, and the collect click uses it to choose between sending "xdel" and "xadd".
     */
    public boolean collected;
    /**
     * Becomes true once the user has liked the house, either from the server status or after a
     * like request succeeds.
     */
    public boolean liked = false;
    /**
     * Set in onAttach by casting the activity, so this fragment can only be attached to
     * NewHouseDetailInfoActivity; cleared in onDestroy.
     */
    public NewHouseDetailInfoActivity hostActivity;
    /**
     * Reply of house/info.json; stays null until that request parses, which is why most click
     * handlers check it before use.
     */
    private NewHouseInfoDetailBean basicInfo = null;
    private AdBean adBean;
    private AdLoader adManager;
    private MoreDetailInfoListener moreDetailListener;
    private InteractionInfoListener interactionListener;
    private BasicInfoListener basicInfoListener;
    private ScrollPositionListener scrollListener;
    private View rootView;
    private MapView mapView;
    private AMap aMap;
    private LoadLayout loadLayout;
    private View contentLayout;
    private ImageView liveViewImage;
    private ImageView vrImage;
    private ImageView videoImage;
    private ImageView subscribeImage;
    private ImageView dianzanImage;
    private ImageView houseImage;
    private LinearLayout mainHouseTypeLayout;
    private LinearLayout latestNewsLayout;
    private ProgressBar progressBar;
    private TextView attentionText;
    private TextView dianzanText;
    private TextView picsNumText;
    private ImageView introImage;
    private LinearLayout nearLocationLayout;
    private LinearLayout houseServicesLayout;
    private LinearLayout houseTypeLayout;
    private LinearLayout houseTypeTopLayout;
    private LinearLayout houseTypeViewLayout;
    private LinearLayout priceLayout;
    private LinearLayout addressLayout;
    private LinearLayout preferentialLayout;
    private LinearLayout samePriceHouseCopyLayout;
    private LinearLayout salersLayout;
    private LinearLayout galleryLayout;
    private LinearLayout samePriceHouseLayout;
    private LinearLayout surroundingHouseLayout;
    private LinearLayout houseCommentLayout;
    private LinearLayout houseCommentTopLayout;
    private LinearLayout houseCommentItemLayout;
    private LinearLayout attentionLayout;
    private LinearLayout dianzanLayout;
    /**
     * Map size in pixels, worked out once in setListener from the screen width.
     */
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * Sum built in showServices: 2 for each "lookhouse" entry and 1 for each "zhuanche" entry, so
     * 3 means one of each is offered; the service clicks forward it to LookFindHouseActivity.
     */
    private int lookHouseCount = 0;
    /**
     * Title and lid of the last "lookhouse" service seen by showServices, forwarded by the service
     * clicks.
     */
    private String lookHouseTitle;
    private String lookHouseLid;
    /**
     * Page scroll view; house-type clicks scroll it down by 1500 px, and its scroll listener
     * updates the host.
     */
    private DetailInfoNotifyingScrollView scrollView;

    /**
     * Centres the small map on the house, marks it, and makes the overlay and navigation button
     * open the nearby-search map. Called from fillBasicInfo once the coordinates are known.
     */
    private void showMap(double coordy2, double coordx2) {
        rootView.findViewById(R.id.webview_flow).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openNearbyMap(0);
            }
        });
        // LatLng takes latitude first, so coordy2 serves as latitude and coordx2 as longitude;
        // openNearbyMap sends the same two values as "y" and "x".
        LatLng centerPoint = new LatLng(coordy2, coordx2);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerPoint));
        // The centre is set first and the zoom level 14 second, as two separate camera moves.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        // The marker icon is a laid-out view turned into a bitmap by createMapMarkerIcon.
        aMap.addMarker(new MarkerOptions().position(centerPoint).icon(createMapMarkerIcon()).draggable(true));

        rootView.findViewById(R.id.newhouse_nav_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNearbyMap(0);
            }
        });
    }

    /**
     * Shows up to three activity icons on a house row, picked from five flags of the row's
     * HotHouseInfo. Called by showHotHouses after the holder's views are bound.
     */
    private void bindHouseTags(final NewHouseListItemHolder holder) {
        List<Integer> mCaution = new ArrayList<Integer>();
        final String[] mhouseMsgs = new String[]{"support_car", "kft", "proj121", "ejq_state", "wx"};

        final ImageView[] tags = new ImageView[3];
        tags[0] = holder.activityIcon1;
        tags[1] = holder.activityIcon2;
        tags[2] = holder.activityIcon3;

        // All three icons start hidden so that only the icons filled by the loops below end up
        // visible; with no matching flag the row shows none.
        holder.activityIcon1.setVisibility(View.GONE);
        holder.activityIcon2.setVisibility(View.GONE);
        holder.activityIcon3.setVisibility(View.GONE);

        // A flag adds its icon only when its value is exactly "1"; ejq_state is the one flag with
        // a second value, "2", which adds a different icon. Empty or other values add nothing.
        if (!TextUtils.isEmpty(holder.houseInfo.support_car)) {
            if ("1".equals(holder.houseInfo.support_car)) {
                mCaution.add(R.mipmap.icon_newhouse_di);
            }
        }
        if (!TextUtils.isEmpty(holder.houseInfo.kft)) {
            if ("1".equals(holder.houseInfo.kft)) {
                mCaution.add(R.mipmap.icon_newhouse_list_tuan);
            }
        }
        if (!TextUtils.isEmpty(holder.houseInfo.proj121)) {
            if ("1".equals(holder.houseInfo.proj121)) {
                mCaution.add(R.mipmap.icon_newhouse_list_91);
            }
        }
        if (!TextUtils.isEmpty(holder.houseInfo.ejq_state)) {
            if ("1".equals(holder.houseInfo.ejq_state)) {
                mCaution.add(R.mipmap.icon_newhouse_list_hui);
            } else if ("2".equals(holder.houseInfo.ejq_state)) {
                mCaution.add(R.mipmap.icon_newhouse_quan);
            }
        }
        if (!TextUtils.isEmpty(holder.houseInfo.wx)) {
            if ("1".equals(holder.houseInfo.wx)) {
                mCaution.add(R.mipmap.icon_newhouse_jiang);
            }
        }

        // More than three matching tags: the first two in check order are shown, then the "more"
        // icon. The order is support_car, kft, proj121, ejq_state, wx.
        if (mCaution.size() > 3) {
            // Example: all five flags at "1" build [di, tuan, 91, hui, jiang]; size 5 is over 3,
            // so slots 0 and 1 show di and tuan, and slot 2 is first set to 91 and then replaced
            // by the "more" icon.
            for (int i = 0; i < 3; i++) {
                tags[i].setVisibility(View.VISIBLE);
                tags[i].setImageResource(mCaution.get(i));
                if (i == 2) {
                    tags[i].setImageResource(R.mipmap.ic_new_house_list_more);
                }
            }
        } else {
            // Three or fewer icons fit one per slot in check order; an empty list leaves every
            // slot hidden.
            for (int i = 0; i < mCaution.size(); i++) {
                tags[i].setVisibility(View.VISIBLE);
                tags[i].setImageResource(mCaution.get(i));
            }
        }

    }

    /**
     * Sends a collect ("xadd") or uncollect ("xdel") request for the house and updates the button
     * when the server confirms. Called from the collect click and from onActivityResult after
     * login.
     */
    private void toggleCollect(final String hid, final String operate) {
        EncryptedRequester mHouseSave = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {

            }

            @Override
            public boolean onFailure(String status, String message) {
                // A failed request only hides the loading view; the button and collected keep
                // their previous state.
                postTask(new Runnable() {

                    @Override
                    public void run() {
                        loadLayout.hideLoading();
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // Success is decided by the text of "entry" matching the server's success
                    // message, not by the request succeeding; any other entry shows a failure
                    // toast.
                    final String entry = json.optString("entry");
                    postTask(new Runnable() {

                        @Override
                        public void run() {
                            loadLayout.hideLoading();
                            if ("操作成功".equals(entry)) {
                                // The operate string passed in picks the branch: "xadd" marks the
                                // house collected, anything else marks it uncollected; each branch
                                // also reports a collect event with "1" or "0".
                                if ("xadd".equals(operate)) {// 表示收藏
                                    collected = true;
                                    showToast("收藏成功");
                                    attentionText.setText("已收藏");
                                    subscribeImage.setImageResource(R.mipmap.ic_search_house_pop_save_save);
                                    if (basicInfo != null) {
                                        NewHouseInfoEntity info = basicInfo.info;
                                        if (info != null) {
                                            AnalyticsEvents.trackCollect(context, "楼盘详情页",
                                                    info.name, info.hid, "楼盘", "1");
                                        }
                                    }
                                } else {
                                    collected = false;
                                    showToast("取消收藏成功");
                                    attentionText.setText("收藏");
                                    subscribeImage.setImageResource(R.mipmap.ic_search_house_pop_save_normal);
                                    if (basicInfo != null) {
                                        NewHouseInfoEntity info = basicInfo.info;
                                        if (info != null) {
                                            AnalyticsEvents.trackCollect(context, "楼盘详情页",
                                                    info.name, info.hid, "楼盘", "0");
                                        }
                                    }
                                }
                                // The confirmed flag is saved through HouseFlagStore under the
                                // hid, but only when the server reports success.
                                HouseFlagStore.saveHouseFlag(hid, operate);
                            } else {
                                showToast("操作失败,请稍后重试");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The "hid" parameter is a JSON object string that maps the hid to the default city code,
        // for example {"<hid>":"<defaultCityCode>"}; if building it throws, the parameter is
        // skipped and the request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(hid + "", LejuApplication.defaultCityCode + "");
            mHouseSave.putParam("hid", jsonObject.toString() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Appending "" turns a null value into the text "null" rather than leaving the parameter
        // out.
        mHouseSave.putParam("mobile", UserBean.getInstance().getEncryptMobile() + "");

        mHouseSave.putParam("mid", DeviceIds.getDeviceId(context) + "");
        mHouseSave.putParam("uid", UserBean.getInstance().getUid() + "");
        mHouseSave.putParam("operate", operate + "");
        mHouseSave.postEncrypted(ApiUrls.houseOperateUrl);

        // The loading view is shown after the post is queued; the success and failure paths both
        // hide it.
        loadLayout.showLoading();

    }

    /**
     * Sends one click record to DataCollector with the city, the clicked label and, once basicInfo
     * has its info, the house id and name.
     */
    private void trackClick(String param) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("table", "ljmf_house_info_click");
        params.put("city", city);
        if (basicInfo != null && basicInfo.info != null) {
            params.put("house_id", basicInfo.info.hid);
            params.put("house_name", basicInfo.info.name);
        }
        params.put("click_ln", param);
        DataCollector.uploadGatherData(context, params);
    }

    /**
     * Opens MapNearSearchActivity on the house's coordinates and address; does nothing until
     * basicInfo and its info exist. Double.valueOf throws when a coordinate is null or not a
     * number.
     */
    private void openNearbyMap(int searchFlag) {
        Bundle bundle = new Bundle();
        if (basicInfo != null) {
            final NewHouseInfoEntity info = basicInfo.info;
            if (info != null) {
                bundle.putDouble("x", Double.valueOf(info.coordx2));
                bundle.putDouble("y", Double.valueOf(info.coordy2));
                // Every caller in this class passes searchFlag 0, and index is always 2.
                bundle.putInt("index", 2);
                bundle.putString("address", info.address);
                bundle.putString("city", city);
                bundle.putInt("searchFlag", searchFlag);
                final Intent intent = new Intent(context, MapNearSearchActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set because the start goes through context rather than
                // through the fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Shows the login dialog with a title chosen by request code: 101 for collect and 102 for
     * like. Any other code shows nothing.
     */
    private void showLoginDialog(int requestCode) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ConciseLoginFragment fragment = new ConciseLoginFragment();
        Bundle args = new Bundle();
        switch (requestCode) {
            case 101:
                args.putString("arg_title", "请登录后收藏");
                args.putString("arg_button_name", "登录");
                args.putString("arg_data_gather", "tag_from_collect");
                args.putBoolean("dialog_cancel", true);
                fragment.setArguments(args);
                // Making this fragment the dialog's target with the same code is how the login
                // result comes back to onActivityResult, which then retries the action.
                fragment.setTargetFragment(this, 101);
                fragment.show(fm, "tag_concise_login");
                break;
            case 102:
                args.putString("arg_title", "请登录后点赞");
                args.putString("arg_button_name", "登录");
                args.putString("arg_data_gather", "点赞");
                args.putBoolean("dialog_cancel", true);
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 102);
                fragment.show(fm, "tag_concise_login");
                break;
            default:
                break;
        }
    }

    /**
     * 刷新收藏状态
     */
    private void refreshCollectState() {
        // Reads this user's saved collect row for the house from the local database and sets the
        // button from its flag; when nobody is logged in it changes nothing. Reads
        // basicInfo.info.hid, so basicInfo and its info must already be set.
        if (UserBean.getInstance().isLogin()) {
            // 单引号转义，避免拼接的值破坏查询条件
            List<HouseSaveBean> list = DbManager.getInstance().findAllWhere(HouseSaveBean.class,
                    " hid = '" + String.valueOf(basicInfo.info.hid).replace("'", "''") + "' and uid = '"
                            + String.valueOf(UserBean.getInstance().getUid()).replace("'", "''") + "'");
            // Only the first matching row counts; a row whose flag is neither "xadd" nor "xdel"
            // leaves the button as it was, and no row at all means not collected.
            if (list != null && list.size() > 0) {
                HouseSaveBean houseSaveBean = list.get(0);
                if ("xadd".equals(houseSaveBean.flag)) {
                    attentionText.setText("已收藏");
                    subscribeImage.setImageResource(R.mipmap.ic_search_house_pop_save_save);
                    collected = true;
                } else if ("xdel".equals(houseSaveBean.flag)) {
                    attentionText.setText("收藏");
                    subscribeImage.setImageResource(R.mipmap.ic_search_house_pop_save_normal);
                    collected = false;
                }
            } else {
                attentionText.setText("收藏");
                subscribeImage.setImageResource(R.mipmap.ic_search_house_pop_save_normal);
                collected = false;
            }
        }
    }

    /**
     * Inflates the marker layout and converts the view into a bitmap descriptor for showMap.
     */
    private BitmapDescriptor createMapMarkerIcon() {
        View view = View.inflate(getActivity(), R.layout.newhousedetail_map_tagicon, null);
        BitmapDescriptor bt = BitmapDescriptorFactory.fromView(view);
        return bt;
    }

    /**
     * Sends a like for this house as the current user and, once it succeeds, shows the liked icon
     * and disables the like controls. Called from the like click and from onActivityResult after
     * login.
     */
    private void requestDianZan() {
        final String uid = UserBean.getInstance().getUid();
        EncryptedRequester mRequester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject json) {
                // The reply body is not inspected; any success counts as a completed like.
                postTask(new Runnable() {

                    @Override
                    public void run() {
                        liked = true;
                        dianzanImage.setImageResource(R.mipmap.newhouse_yizan);
                        dianzanImage.setEnabled(false);
                        dianzanLayout.setEnabled(false);
                        dianzanText.setEnabled(false);
                        if (dianZanInfo != null && !TextUtils.isEmpty(dianZanInfo.score)) {
                            // The count shown is the loaded score plus one, for example "12"
                            // becomes "13"; with no loaded score the count shows "1".
                            dianzanText.setText(String.valueOf(Integer.valueOf(dianZanInfo.score) + 1));
                        } else {
                            dianzanText.setText("1");
                        }
                    }
                });
            }

            // On failure nothing changes on screen.
            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }
        });
        if (TextUtils.isEmpty(city)) {
            mRequester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            mRequester.putParam("city", city);
        }
        mRequester.putParam("hid", hid);
        mRequester.putParam("uid", uid);
        mRequester.postEncrypted("house/house_dianzan.json");

        // The click is recorded as soon as the request is sent, before any reply arrives.
        trackClick("点赞");
    }

    @Override
    protected void fillData() {
        super.fillData();
        hid = hostActivity.houseId;
        source = hostActivity.jumpSource;
        city = hostActivity.city;
        extraInfo = hostActivity.cityName;
        adManager = new AdLoader<>();
    }

    @Override
    protected void loadData(int type) {
        super.loadData(type);
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public boolean onFailure(String code, String msg) {
                // A failed request shows the error view, which the retry listener set in init can
                // restart from.
                postTask(new Runnable() {

                    @Override
                    public void run() {
                        loadLayout.showError(contentLayout);
                    }
                });
                // Unlike the other handlers in this class, this one returns false.
                return false;
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    try {
                        // A parse failure is only printed; basicInfo keeps whatever it held
                        // before, so the null check below then chooses the error view.
                        basicInfo = new Gson().fromJson(json.getString("entry"), NewHouseInfoDetailBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postTask(new Runnable() {

                        @Override
                        public void run() {
                            // Content shows only when both basicInfo and its info parsed; a reply
                            // without info shows the error view even though the request succeeded.
                            if (basicInfo != null && basicInfo.info != null) {
                                AnalyticsEvents.trackHouseClick(context, city, basicInfo.info.name,
                                        hid, source);
                                fillBasicInfo();
                                loadLayout.showContent(contentLayout);
                            } else {
                                loadLayout.showError(contentLayout);
                            }
                        }
                    });
                }
            }

        });

        if (TextUtils.isEmpty(city)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", city);
        }
        requester.putParam("hid", hid);
        // uid is sent only for a logged-in user.
        if (UserBean.getInstance().isLogin()) {
            requester.putParam("uid", UserBean.getInstance().getUid());
        }
        // The loading view covers the content before the post, so a fast reply cannot be hidden by
        // it afterwards.
        loadLayout.showLoading(contentLayout);
        requester.postEncrypted("house/info.json");
    }

    /**
     * Fills the house-type grid with at most two rows of two tiles each, using a "more" tile in
     * the last slot when the count is odd. Called by fillMoreDetail with the pic_type section.
     */
    public void setViewText(HouseTypeEntity main_housetype) {
        if (main_housetype != null) {
            if (!TextUtils.isEmpty(main_housetype.count)) {
                // The count reads, for example, "(12套)" and is shown only when present.
                setViewText(rootView, R.id.house_count, "(" + main_housetype.count + "套)");
            }
            final HouseTypeInfoEntity[] houseTypes = main_housetype.list;
            if (houseTypes != null && houseTypes.length > 0) {
                houseTypeLayout.setVisibility(View.VISIBLE);
                // Old tiles are removed first so that filling again does not stack a second grid.
                houseTypeViewLayout.removeAllViews();
                final int houseSize = houseTypes.length;
                if (houseSize > 0) {
                    int lineNum;
                    // 行数：图片数量除以2，向上取整。
                    if ((houseSize % 2) == 0) {
                        lineNum = houseSize / 2;
                    } else {
                        lineNum = houseSize / 2 + 1;
                    }

                    if (lineNum == 0) {
                        lineNum = 1;
                    }

                    // isOdd is true when houseSize is even. limitSize rounds an odd count up to
                    // the next even number, for example 3 becomes 4, which adds one spare slot for
                    // the "more" tile.
                    final boolean isOdd = (houseSize % 2) == 0;

                    final int limitSize = isOdd ? houseSize : houseSize + 1;
                    // 无论如何只显示至多两行户型图片。
                    for (int i = 0; i < lineNum; i++) {
                        if (i > 1) {
                            break;
                        }
                        // Each row inflates one layout with a left and a right half, and every
                        // tile is placed into one of the two.
                        final View housePicView = View
                                .inflate(context, R.layout.fragment_detail_house_type_pic, null);
                        final LinearLayout housePicLayout1 = (LinearLayout) housePicView
                                .findViewById(R.id.house_type_layout1);
                        final LinearLayout housePicLayout2 = (LinearLayout) housePicView
                                .findViewById(R.id.house_type_layout2);
                        for (int j = 0; j < 2; j++) {
                            // The slot index is 2 × row + column, so row 1, column 1 is slot 3.
                            final int size = 2 * i + j;
                            // Stops the row once the slot reaches limitSize; since limitSize is
                            // even and each row has two slots, this leaves no half-filled row.
                            if (size >= limitSize) {
                                break;
                            }
                            final View housePicView2 = View.inflate(context,
                                    R.layout.fragment_detail_house_type_pic_normal, null);
                            final ImageView housePicImageView2 = (ImageView) housePicView2
                                    .findViewById(R.id.house_type_image);
                            if (j == 0) {
                                // A left slot always indexes a real type: it is even and below
                                // limitSize, so it stays below houseSize. For example, with 3
                                // types the left slots are 0 and 2.
                                final HouseTypeInfoEntity hxInfo = houseTypes[size];
                                if (hxInfo != null) {
                                    ((TextView) housePicView2.findViewById(R.id.house_type_name))
                                            .setText(hxInfo.hx);
                                    ((TextView) housePicView2.findViewById(R.id.area))
                                            .setText(hxInfo.area);
                                    if (!TextUtils.isEmpty(hxInfo.price)) {
                                        // A price of "待定" is shown as is; any other price gets the
                                        // 万 suffix, for example "300" shows "300万"; an empty price
                                        // is left unset.
                                        if ("待定".equals(hxInfo.price)) {
                                            ((TextView) housePicView2.findViewById(R.id.price))
                                                    .setText(hxInfo.price);
                                        } else {
                                            ((TextView) housePicView2.findViewById(R.id.price))
                                                    .setText(hxInfo.price + "万");
                                        }
                                    }

                                    ImageLoaderUtil.displayWithPlaceholder(housePicImageView2,
                                            hxInfo.pic,
                                            R.mipmap.newhouse_detail_main_housetype_bg);
                                }
                                housePicLayout1.addView(housePicView2);
                                // The click listener sits on the half layout, not on the tile, and
                                // captures this tile's type name.
                                housePicLayout1.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Scrolls the page down by 1500 px, then asks the host to
                                        // show the types, passing this tile's name.
                                        scrollView.scrollBy(0, 1500);
                                        hostActivity.showHouseTypes(hxInfo.hx);
                                        trackClick("在售户型");
                                    }
                                });
                            } else if (j == 1) {
                                // The last slot of an even-sized grid, for example slot 3 when
                                // limitSize is 4.
                                if (size == (limitSize - 1)) {
                                    // An even count puts the real last type here. An odd count
                                    // puts the "more" tile in this padding slot, for example 3
                                    // types show types 0–2 plus "more", and 1 type shows type 0
                                    // plus "more". With 5 types the rows stop at two, so slots 0–3
                                    // hold real types and no "more" tile appears.
                                    if (isOdd) {
                                        final HouseTypeInfoEntity hxInfo = houseTypes[size];
                                        if (hxInfo != null) {
                                            ((TextView) housePicView2.findViewById(R.id.house_type_name))
                                                    .setText(hxInfo.hx);
                                            ((TextView) housePicView2.findViewById(R.id.area))
                                                    .setText(hxInfo.area);
                                            if (!TextUtils.isEmpty(hxInfo.price)) {
                                                if ("待定".equals(hxInfo.price)) {
                                                    ((TextView) housePicView2.findViewById(R.id.price))
                                                            .setText(hxInfo.price);
                                                } else {
                                                    ((TextView) housePicView2.findViewById(R.id.price))
                                                            .setText(hxInfo.price + "万");
                                                }
                                            }

                                            ImageLoaderUtil.displayWithPlaceholder(housePicImageView2,
                                                    hxInfo.pic,
                                                    R.mipmap.newhouse_detail_main_housetype_bg);

                                        }
                                        housePicLayout2.addView(housePicView2);
                                        housePicLayout2.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                scrollView.scrollBy(0, 1500);
                                                hostActivity.showHouseTypes(hxInfo.hx);
                                                trackClick("在售户型");
                                            }
                                        });
                                    } else {
                                        final View view2 = View.inflate(context,
                                                R.layout.fragment_detail_house_type_pic_more, null);
                                        housePicLayout2.addView(view2);
                                        housePicLayout2.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                scrollView.scrollBy(0, 1500);
                                                // The "more" tile passes an empty name to the host
                                                // instead of a type name.
                                                hostActivity.showHouseTypes("");
                                                trackClick("在售户型");
                                            }
                                        });
                                    }

                                } else {
                                    // A right slot that is not the last one always holds a real
                                    // type, for example slot 1 when there are 4 types.
                                    final HouseTypeInfoEntity hxInfo = houseTypes[size];
                                    if (hxInfo != null) {
                                        ((TextView) housePicView2.findViewById(R.id.house_type_name))
                                                .setText(hxInfo.hx);
                                        ((TextView) housePicView2.findViewById(R.id.area))
                                                .setText(hxInfo.area);
                                        if (!TextUtils.isEmpty(hxInfo.price)) {
                                            if ("待定".equals(hxInfo.price)) {
                                                ((TextView) housePicView2.findViewById(R.id.price))
                                                        .setText(hxInfo.price);
                                            } else {
                                                ((TextView) housePicView2.findViewById(R.id.price))
                                                        .setText(hxInfo.price + "万");
                                            }
                                        }
                                        ImageLoaderUtil.displayWithPlaceholder(housePicImageView2,
                                                hxInfo.pic,
                                                R.mipmap.newhouse_detail_main_housetype_bg);

                                    }
                                    housePicLayout2.addView(housePicView2);
                                    housePicLayout2.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            scrollView.scrollBy(0, 1500);
                                            hostActivity.showHouseTypes(hxInfo.hx);
                                            trackClick("在售户型");
                                        }
                                    });
                                }
                            }

                        }
                        // Each finished row goes below the previous ones.
                        houseTypeViewLayout.addView(housePicView);
                    }
                }
            } else {
                // No types hides the whole section; a null section is never passed here, because
                // fillMoreDetail checks for it.
                houseTypeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener setters take effect only for replies that arrive after they are called; a null
     * listener is simply skipped when data loads.
     */
    public void setBasicInfoListener(BasicInfoListener basicInfoListener) {
        this.basicInfoListener = basicInfoListener;
    }

    /**
     * If this is set before setListener runs, setListener reports an initial scroll position of 0
     * to it.
     */
    public void setScrollListener(ScrollPositionListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setInteractionListener(InteractionInfoListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setMoreDetailListener(MoreDetailInfoListener moreDetailListener) {
        this.moreDetailListener = moreDetailListener;
    }

    /**
     * Appends up to five comment rows in array order; comments must be non-null, which
     * fillInteraction checks. Older rows are removed by fillInteraction, not here.
     */
    public void showComments(final CommentsInfoEntity[] comments) {
        int showNum = comments.length;
        showNum = showNum > 5 ? 5 : showNum;
        for (int i = 0; i < showNum; i++) {
            final View itemLayout = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_house_detail_commend_item, null);

            final CommentsInfoEntity comment = comments[i];
            final ImageView userFace = (ImageView) itemLayout.findViewById(R.id.news_detail_item_face);

            // A comment with a picture shows it with a default placeholder; one without a picture
            // shows a fixed image instead.
            if (!TextUtils.isEmpty(comment.pic)) {
                ImageLoaderUtil.displayWithPlaceholder(userFace, comment.pic,
                        R.mipmap.icon_comment_photo_default);
            } else {
                userFace.setImageResource(R.mipmap.icon_comment_photo_load);
            }

            setViewText(itemLayout, R.id.adapter_house_comment_tv_name, comment.name);
            setViewText(itemLayout, R.id.content, comment.content);
            setViewText(itemLayout, R.id.adapter_house_comment_tv_time, comment.datetime);
            // The up and down counts are written only when present, so an empty value keeps the
            // layout's own text.
            if (!TextUtils.isEmpty(comment.up)) {
                setViewText(itemLayout, R.id.adapter_house_comment_tv_share, comment.up);

            }
            if (!TextUtils.isEmpty(comment.down)) {
                setViewText(itemLayout, R.id.adapter_house_comment_tv_recomment, comment.down);
            }

            // Tapping a comment opens its url in WebViewActivity, titled with the commenter's
            // name.
            itemLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("url", comment.url);
                    intent.putExtra("title", comment.name);
                    intent.setClass(context, WebViewActivity.class);
                    startActivity(intent);
                    trackClick("大家都在评");
                }
            });

            houseCommentItemLayout.addView(itemLayout);
        }
    }

    /**
     * Holds the views of one house row together with its data. Each row's holder is also stored as
     * the view tag, which is how removeHouseRows tells house rows apart from the other children of
     * a section.
     */
    public class NewHouseListItemHolder {
        public HotHouseInfo houseInfo;
        public ImageView houseImageView;
        public ImageView videoIcon;
        public ImageView vrIcon;
        public ImageView stateIcon;
        public TextView nameText;
        public TextView districtText;
        public TextView specialText;
        public TextView statusText;
        public TextView saleText;
        public TextView avePriceText;
        public ImageView activityIcon1;
        public ImageView activityIcon2;
        public ImageView activityIcon3;
        public TextView houseTypeText;
        public TextView youxuanText;
        public TextView riseText;
        public LinearLayout tehuiLayout;
        public TextView tehuiText;
    }

    /**
     * @param type 1.同价位的楼盘 0.周边楼盘
     */
    public void showHotHouses(final HotHouseInfo[] hotHouses, final int type) {
        // Adds up to five house rows, for example 8 houses give 5 rows; type 1 adds them to the
        // same-price section and any other value to the nearby section. hotHouses must be
        // non-null.
        int showNum = hotHouses.length;
        showNum = showNum > 5 ? 5 : showNum;
        for (int i = 0; i < showNum; i++) {
            View newsView = View.inflate(context, R.layout.fragment_detail_new_house_list_item, null);
            final NewHouseListItemHolder holder = new NewHouseListItemHolder();
            holder.houseInfo = hotHouses[i];
            holder.houseImageView = (ImageView) newsView.findViewById(R.id.image);
            holder.videoIcon = (ImageView) newsView.findViewById(R.id.image_newhouse_video);
            holder.vrIcon = (ImageView) newsView.findViewById(R.id.image_newhouse_vr);
            holder.stateIcon = (ImageView) newsView.findViewById(R.id.image_newhouse_state);
            holder.nameText = (TextView) newsView.findViewById(R.id.house_name);
            holder.districtText = (TextView) newsView.findViewById(R.id.district_name);
            holder.specialText = (TextView) newsView.findViewById(R.id.special_text);
            holder.statusText = (TextView) newsView.findViewById(R.id.status);
            holder.avePriceText = (TextView) newsView.findViewById(R.id.aveprice);
            holder.activityIcon1 = (ImageView) newsView.findViewById(R.id.adapter_list_imageView_activity1);
            holder.activityIcon2 = (ImageView) newsView.findViewById(R.id.adapter_list_imageView_activity2);
            holder.activityIcon3 = (ImageView) newsView.findViewById(R.id.adapter_list_imageView_activity3);

            holder.saleText = (TextView) newsView.findViewById(R.id.saletext_newhouse);
            holder.houseTypeText = (TextView) newsView.findViewById(R.id.house_type);
            holder.riseText = (TextView) newsView.findViewById(R.id.rise_or_down);
            holder.tehuiText = (TextView) newsView.findViewById(R.id.adapter_new_house_tv_tehui);
            holder.tehuiLayout = (LinearLayout) newsView.findViewById(R.id.adapter_new_house_ll_tehui);

            holder.youxuanText = (TextView) newsView.findViewById(R.id.youxuan);

            // The photo loads with one placeholder while loading and another on failure.
            ImageLoaderUtil.displayWithPlaceholders(holder.houseImageView, holder.houseInfo.pic_s,
                    R.mipmap.ic_search_house_detail_normal, R.mipmap.ic_search_house_detail_fail);
            holder.nameText.setText(holder.houseInfo.name);
            holder.avePriceText.setText(holder.houseInfo.price_avg);
            // The youxuan label shows only when have_coupon is "1".
            holder.youxuanText.setVisibility("1".equals(holder.houseInfo.have_coupon) ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(holder.houseInfo.salestate)) {
                holder.saleText.setVisibility(View.GONE);
            } else {
                holder.saleText.setVisibility(View.VISIBLE);
                holder.saleText.setText(holder.houseInfo.salestate);
            }

            holder.districtText.setText(holder.houseInfo.district);
            // The state icon shows for any non-empty im_state except "0".
            if (!TextUtils.isEmpty(holder.houseInfo.im_state)) {
                if ("0".equals(holder.houseInfo.im_state)) {
                    holder.stateIcon.setVisibility(View.GONE);
                } else {
                    holder.stateIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.stateIcon.setVisibility(View.GONE);
            }
            if ("1".equals(holder.houseInfo.vr_video_exist)) {
                holder.vrIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vrIcon.setVisibility(View.GONE);
            }

            if ("1".equals(holder.houseInfo.video_exist)) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }

            // The tehui layout is always hidden on these rows.
            holder.tehuiLayout.setVisibility(View.GONE);

            holder.houseTypeText.setText(holder.houseInfo.main_housetype);

            // A price_trend of "上涨" shows the rate in orange with the rise icon, and "下跌" in green
            // with the fall icon. The bounds must be set because setCompoundDrawables does not
            // size the drawable on its own.
            if ("上涨".equals(holder.houseInfo.price_trend)) {
                holder.riseText.setVisibility(View.VISIBLE);
                holder.riseText.setTextColor(Color.parseColor("#FF4301"));
                holder.riseText.setText(holder.houseInfo.price_rate);
                Drawable rise = context.getResources().getDrawable(R.mipmap.icon_rise);
                rise.setBounds(0, 0, rise.getMinimumWidth(), rise.getMinimumHeight());
                holder.riseText.setCompoundDrawables(rise, null, null, null);
            } else if ("下跌".equals(holder.houseInfo.price_trend)) {
                holder.riseText.setVisibility(View.VISIBLE);
                holder.riseText.setTextColor(Color.parseColor("#2dd38b"));
                holder.riseText.setText(holder.houseInfo.price_rate);
                Drawable rise = context.getResources().getDrawable(R.mipmap.icon_down);
                rise.setBounds(0, 0, rise.getMinimumWidth(), rise.getMinimumHeight());
                holder.riseText.setCompoundDrawables(rise, null, null, null);
            } else {
                // Any other trend hides the label and clears its icon.
                holder.riseText.setVisibility(View.GONE);
                holder.riseText.setText(holder.houseInfo.price_trend);
                holder.riseText.setCompoundDrawables(null, null, null, null);
            }

            // The tag must be set before the row is added, so that a later fillInteraction can
            // remove it.
            newsView.setTag(holder);
            bindHouseTags(holder);
            if (type == 1) {
                samePriceHouseLayout.addView(newsView);
            } else {
                surroundingHouseLayout.addView(newsView);
            }

            newsView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens another detail screen for the tapped house, tagged with a jump source
                    // that tells a same-price row from a nearby one.
                    Intent intent = new Intent(context, NewHouseDetailInfoActivity.class);
                    intent.putExtra("hid", holder.houseInfo.hid);
                    intent.putExtra("city", holder.houseInfo.city);
                    String source;
                    if (type == 1) {
                        source = NewHouseDetailInfoActivity.HouseSource.SAME_PRICE_HOUSE.label;
                        trackClick("同价位楼盘");
                    } else {
                        source = NewHouseDetailInfoActivity.HouseSource.AROUND_HOUSE.label;
                        trackClick("周边楼盘");
                    }
                    intent.putExtra("jump_source", source);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Rebuilds the service rows from the service list and works out lookHouseCount for the
     * look-house clicks. Called by fillMoreDetail with a non-empty list.
     */
    public void showServices(final ServiceTypeEntity[] serviceTypes) {
        // Resetting the count and clearing the old rows makes a second call start fresh instead of
        // adding to the first.
        lookHouseCount = 0;
        preferentialLayout.removeAllViews();
        if (serviceTypes != null && serviceTypes.length > 0) {
            for (ServiceTypeEntity serviceTypeEntity : serviceTypes) {
                if ("lookhouse".equals(serviceTypeEntity.type)) {
                    // Example: one "lookhouse" and one "zhuanche" entry give 2 + 1 = 3; lookhouse
                    // alone gives 2, zhuanche alone gives 1.
                    lookHouseCount += 2;
                    lookHouseTitle = serviceTypeEntity.title;
                    lookHouseLid = serviceTypeEntity.lid;
                } else if ("zhuanche".equals(serviceTypeEntity.type)) {
                    lookHouseCount += 1;
                }
            }
        }
        if (serviceTypes != null && serviceTypes.length > 0) {
            final int size = serviceTypes.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    final ServiceTypeEntity serviceTypeEntity = serviceTypes[i];
                    final View view = View.inflate(context, R.layout.fragment_newhouse_preferential_item, null);
                    // Every entry gets a row; an entry of an unknown type gets a row with no text
                    // set, and its click falls through to the web branch below.
                    preferentialLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    // Each known type sets its title and icon, a button label that falls back to a
                    // string resource when btn_title is empty, and a secondary line such as a
                    // deadline, date or participant count.
                    if ("equan".equals(serviceTypeEntity.type)) {
                        setViewText(view, R.id.activity_info_name, serviceTypeEntity.title);
                        view.findViewById(R.id.activity_type_img).setBackgroundResource(R.mipmap.icon_newhouse_list_youhui);
                        if (!TextUtils.isEmpty(serviceTypeEntity.btn_title)) {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(serviceTypeEntity.btn_title);
                        } else {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(context
                                    .getString(R.string.get_favorable));
                        }
                        ((TextView) view.findViewById(R.id.activity_time)).setText("截止日期:" + serviceTypeEntity.date);
                    } else if ("wx".equals(serviceTypeEntity.type)) {
                        ((TextView) view.findViewById(R.id.activity_info_name)).setText(serviceTypeEntity.title);
                        view.findViewById(R.id.activity_type_img).setBackgroundResource(R.mipmap.icon_newhouse_list_hongbao);
                        if (!TextUtils.isEmpty(serviceTypeEntity.btn_title)) {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(serviceTypeEntity.btn_title);
                        } else {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(context
                                    .getString(R.string.participation_immediately));
                        }
                        ((TextView) view.findViewById(R.id.activity_time)).setText(serviceTypeEntity.num + "人参与");
                    } else if ("lookhouse".equals(serviceTypeEntity.type)) {
                        // A "lookhouse" or "zhuanche" entry also makes the host's look-house
                        // layout visible.
                        hostActivity.lookHouseLayout.setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.activity_info_name)).setText(serviceTypeEntity.title);
                        view.findViewById(R.id.activity_type_img)
                                .setBackgroundResource(R.mipmap.icon_newhouse_list_kanfangtuan);
                        if (!TextUtils.isEmpty(serviceTypeEntity.btn_title)) {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(serviceTypeEntity.btn_title);
                        } else {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(context
                                    .getString(R.string.application_immediate));
                        }

                        ((TextView) view.findViewById(R.id.activity_time)).setText("发团时间:" + serviceTypeEntity.date
                                + "  (" + serviceTypeEntity.num
                                + "人报名)");
                    } else if ("91".equals(serviceTypeEntity.type)) {
                        ((TextView) view.findViewById(R.id.activity_info_name)).setText(serviceTypeEntity.title);
                        view.findViewById(R.id.activity_type_img).setBackgroundResource(R.mipmap.icon_newhouse_list_jiuyi);
                        if (!TextUtils.isEmpty(serviceTypeEntity.btn_title)) {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(serviceTypeEntity.btn_title);
                        } else {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(context
                                    .getString(R.string.collect_immediately));
                        }
                        ((TextView) view.findViewById(R.id.activity_time)).setText(serviceTypeEntity.num + "人已成为会员");
                    } else if ("zhuanche".equals(serviceTypeEntity.type)) {
                        hostActivity.lookHouseLayout.setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.activity_info_name)).setText(serviceTypeEntity.title);
                        view.findViewById(R.id.activity_type_img).setBackgroundResource(R.mipmap.icon_newhouse_list_zhuanche);
                        if (!TextUtils.isEmpty(serviceTypeEntity.btn_title)) {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(serviceTypeEntity.btn_title);
                        } else {
                            ((TextView) view.findViewById(R.id.activitys_name)).setText(context
                                    .getString(R.string.appointment_immediately));
                        }
                        ((TextView) view.findViewById(R.id.activity_time)).setText(serviceTypeEntity.num + "人已使用");
                    }
                    // The click target depends on the type: the two look-house types open
                    // LookFindHouseActivity, and every other type opens its url in
                    // WebViewActivity.
                    view.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if ("lookhouse".equals(serviceTypeEntity.type)) {
                                Intent intent = new Intent(getActivity(), LookFindHouseActivity.class);
                                intent.putExtra("come_flag", 1);
                                // insert_look_house carries the summed count, so the next screen
                                // gets 3 when both services are offered.
                                intent.putExtra("insert_look_house", lookHouseCount);
                                intent.putExtra("show_look_house", 1);
                                // Reads basicInfo.info, so the house info request must already
                                // have succeeded when a row is tapped.
                                intent.putExtra("houseName", "" + basicInfo.info.name);
                                intent.putExtra("hid", "" + basicInfo.info.hid);
                                intent.putExtra("kftName", "" + lookHouseTitle);
                                intent.putExtra("aid", "" + lookHouseLid);
                                startActivity(intent);
                                trackClick("lookhouse");
                            } else if ("zhuanche".equals(serviceTypeEntity.type)) {
                                Intent intent = new Intent(getActivity(), LookFindHouseActivity.class);
                                intent.putExtra("come_flag", 0);
                                intent.putExtra("insert_look_house", lookHouseCount);
                                intent.putExtra("show_look_house", 0);
                                intent.putExtra("houseName", "" + basicInfo.info.name);
                                intent.putExtra("hid", "" + basicInfo.info.hid);
                                // A "zhuanche" click forwards the look-house title and lid only
                                // when both services are present, that is when the count is
                                // exactly 3.
                                if (lookHouseCount == 3) {
                                    intent.putExtra("kftName", "" + lookHouseTitle);
                                    intent.putExtra("aid", "" + lookHouseLid);
                                }
                                startActivity(intent);
                                trackClick("zhuanche");
                            } else {
                                final Intent intent = new Intent();
                                // "parameter" is false only for "equan" and true for every other
                                // web type.
                                if ("equan".equals(serviceTypeEntity.type)) {
                                    intent.putExtra("parameter", false);
                                } else {
                                    intent.putExtra("parameter", true);
                                }
                                intent.putExtra("url", serviceTypeEntity.url);
                                intent.putExtra("title", serviceTypeEntity.title);
                                intent.putExtra("come_from", "house_detail_service");
                                intent.setClass(context, WebViewActivity.class);
                                startActivity(intent);
                                // Every web-opened service is tracked as "equan", whatever its
                                // type.
                                trackClick("equan");
                            }
                        }
                    });
                }

            } else {
                preferentialLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        contentLayout = rootView.findViewById(R.id.content_layout);
        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
        introImage = ((ImageView) rootView.findViewById(R.id.fg_house_introduction_img_db));
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBar);
        attentionText = (TextView) rootView.findViewById(R.id.detail_tv_attention);
        nearLocationLayout = (LinearLayout) rootView.findViewById(R.id.near_location_Layout);
        liveViewImage = (ImageView) rootView.findViewById(R.id.mLiveViewImage);
        vrImage = (ImageView) rootView.findViewById(R.id.mVRViewImage);
        videoImage = (ImageView) rootView.findViewById(R.id.mVideoViewImage);
        subscribeImage = (ImageView) rootView.findViewById(R.id.subscibe_img);
        dianzanImage = (ImageView) rootView.findViewById(R.id.dianzan_img);
        picsNumText = (TextView) rootView.findViewById(R.id.picsNums);
        houseImage = (ImageView) rootView.findViewById(R.id.mHouseImage);
        latestNewsLayout = (LinearLayout) rootView.findViewById(R.id.latest_news_layout);
        mainHouseTypeLayout = (LinearLayout) rootView.findViewById(R.id.main_housetype_layout);
        houseServicesLayout = (LinearLayout) rootView.findViewById(R.id.house_services_layout);
        houseTypeLayout = (LinearLayout) rootView.findViewById(R.id.house_type_layout);
        houseTypeTopLayout = (LinearLayout) rootView.findViewById(R.id.house_type_top_layout);
        houseTypeViewLayout = (LinearLayout) rootView.findViewById(R.id.houseTypeViewLayout);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.price_layout);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.address_layout);
        preferentialLayout = (LinearLayout) rootView.findViewById(R.id.preferential_activitys_layout);
        samePriceHouseLayout = (LinearLayout) rootView.findViewById(R.id.same_price_house_layout);
        surroundingHouseLayout = (LinearLayout) rootView.findViewById(R.id.surrounding_house_layout);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.mGalleryImage);
        houseCommentLayout = (LinearLayout) rootView.findViewById(R.id.house_comment_layout);
        houseCommentTopLayout = (LinearLayout) rootView.findViewById(R.id.house_comment_top_layout);
        houseCommentItemLayout = (LinearLayout) rootView.findViewById(R.id.house_commentItemLayout);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.detail_ll_attention);
        dianzanText = (TextView) rootView.findViewById(R.id.detail_tv_dianzan);
        dianzanLayout = (LinearLayout) rootView.findViewById(R.id.detail_ll_dianzan);
        salersLayout = (LinearLayout) rootView.findViewById(R.id.salers_layout);
        samePriceHouseCopyLayout = (LinearLayout) rootView.findViewById(R.id.same_price_house_layout);

        mapView = (MapView) rootView.findViewById(R.id.detail_map);

        // The AMap instance is fetched only once and reused while it is non-null.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Map width is the screen width minus 15 dp on each side, and height is two thirds of
        // that, with integer division first. Example: width 1080 px at density 3 gives 1080 − 90 =
        // 990, and the height is 990 / 3 × 2 = 660; a width of 1000 would give 333 × 2 = 666.
        contentWidth = LejuApplication.screenWidth
                - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources()
                .getDisplayMetrics())) * 2;
        contentHeight = contentWidth / 3 * 2;

        LayoutParams mapLayoutParams = new LayoutParams(contentWidth, contentHeight);
        mapView.setLayoutParams(mapLayoutParams);
        scrollView = (DetailInfoNotifyingScrollView) rootView.findViewById(R.id.header);
        // A scroll listener set before this point hears an initial position of 0 before any
        // scrolling happens.
        if (scrollListener != null) {
            scrollListener.onScrolled(0);
        }
        scrollView.setOnScrollChangedListener(new DetailInfoNotifyingScrollView.OnScrollChangedListener() {

            @Override
            public void onScrolled(ScrollView who, int l, int t, int oldl, int oldt) {
                // Once the scroll passes the header image's height, the host is told it is no
                // longer scrollable; it then updates itself and forwards the position to the
                // listener.
                if (t > houseImage.getMeasuredHeight()) {
                    hostActivity.scrollable = false;
                } else {
                    hostActivity.scrollable = true;
                }
                hostActivity.updateScrollState();
                if (scrollListener != null) {
                    scrollListener.onScrolled(t);
                }
            }

        });
        initView();

        // Requests ads for this city and uses only the first one, and only if it has an image;
        // otherwise the intro image keeps its layout visibility.
        adManager.loadAds(context, 4, city,
                new AdLoader.OnAdLoadListener() {

                    @Override
                    public void onAdsLoaded(int resultCode, List<AdBean> list) {
                        if (resultCode == 0 && list != null && list.size() > 0) {
                            adBean = list.get(0);
                            if (adBean != null && !TextUtils.isEmpty(adBean.image)) {
                                // Told on the network thread; the view is updated on the main one.
                                introImage.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        introImage.setVisibility(View.VISIBLE);
                                        ImageLoaderUtil.display(introImage, adBean.image);
                                    }
                                });
                            }
                        }
                    }
                });

    }

    /**
     * Requests house/more.json; on a parse it gives the result to moreDetailListener and then
     * fills the type grid and services. A failure or parse error leaves the sections as they were.
     */
    protected void loadMoreDetail(int type) {
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    try {
                        // A missing "entry" key or malformed JSON is printed and nothing is
                        // posted.
                        moreDetailInfo = new Gson().fromJson(json.getString("entry"), NewHouseMoreDetailInfoBean.class);
                        postTask(new Runnable() {

                            @Override
                            public void run() {
                                // The listener is told first, then fillMoreDetail copies the data
                                // to the host and draws it.
                                if (moreDetailListener != null) {
                                    moreDetailListener.onMoreDetailLoaded(moreDetailInfo);
                                }
                                fillMoreDetail();
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        if (TextUtils.isEmpty(city)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", city);
        }
        requester.putParam("hid", hid);

        requester.postEncrypted("house/more.json");
    }

    @Override
    protected void init() {
        super.init();
        picsNumText.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        houseTypeTopLayout.setOnClickListener(this);
        houseCommentTopLayout.setOnClickListener(this);
        mainHouseTypeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        latestNewsLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        nearLocationLayout.setOnClickListener(this);
        dianzanLayout.setOnClickListener(this);
        mapView.setOnClickListener(this);
        introImage.setOnClickListener(this);
        houseImage.setOnClickListener(this);
        // Retry reissues all three page requests; the like status follows automatically after the
        // interaction reply.
        loadLayout.setErrorClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadLayout.showLoading();
                loadData(0);
                loadMoreDetail(0);
                loadInteraction(0);
            }
        });
    }

    /**
     * Requests house/interaction.json; on success it gives the result to interactionListener,
     * refills the lists and then starts loadDianZan.
     */
    protected void loadInteraction(int type) {
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    try {
                        interactionInfo = new Gson().fromJson(json.getString("entry"),
                                NewHouseInteractionDetailInfoBean.class);
                        postTask(new Runnable() {

                            @Override
                            public void run() {
                                if (interactionListener != null) {
                                    interactionListener.onInteractionLoaded(interactionInfo);
                                }
                                fillInteraction();
                                // The like status is requested only after the interaction reply
                                // succeeds, so if that request fails the like count is never
                                // loaded.
                                loadDianZan(1);
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        if (TextUtils.isEmpty(city)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", city);
        }
        requester.putParam("hid", hid);

        requester.postEncrypted("house/interaction.json");
    }

    /**
     * Requests the like count and this user's like status; uid is sent only when one exists, so a
     * guest receives only the count.
     */
    protected void loadDianZan(int type) {
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    try {
                        dianZanInfo = new Gson().fromJson(json.getString("entry"),
                                DianZanBean.class);
                        postTask(new Runnable() {

                            @Override
                            public void run() {
                                // An empty status means not yet liked. Any non-empty status marks
                                // it liked and disables the controls so the like cannot be sent
                                // again.
                                if (TextUtils.isEmpty(dianZanInfo.status)) {
                                    liked = false;
                                    dianzanImage.setImageResource(R.mipmap.news_detail_item_zan_icon);
                                } else {
                                    liked = true;
                                    dianzanImage.setImageResource(R.mipmap.newhouse_yizan);
                                    dianzanLayout.setEnabled(false);
                                    dianzanImage.setEnabled(false);
                                    dianzanText.setEnabled(false);
                                }
                                // An empty score shows "0".
                                if (!TextUtils.isEmpty(dianZanInfo.score)) {
                                    dianzanText.setText(dianZanInfo.score);
                                } else {
                                    dianzanText.setText("0");
                                }
                            }

                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        if (TextUtils.isEmpty(city)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", city);
        }
        String uid = UserBean.getInstance().getUid();
        if (!TextUtils.isEmpty(uid)) {
            requester.putParam("uid", uid);
        }

        requester.putParam("hid", hid);
        requester.postEncrypted("house/get_house_dianzan.json");
    }

    @Override
    protected String getPageName() {
        return UMengActivity.PageTag.NEWHOUSE_DETAILINFO.title;
    }

    /**
     * Writes basicInfo into the header, price, hot bar, address, picture and news views, then
     * places the map and loads the collect state. Wires the mid-page share buttons even when
     * basicInfo is null.
     */
    protected void fillBasicInfo() {
        if (basicInfo != null) {
            if (basicInfoListener != null) {
                // The listener receives the data before any view is filled.
                basicInfoListener.onBasicInfoLoaded(basicInfo);
            }

            final NewHouseInfoEntity info = basicInfo.info;
            if (info != null) {
                // Each text is written only when its value is non-empty, so missing fields keep
                // the layout's text.
                if (!TextUtils.isEmpty(info.price_display)) {
                    setViewText(rootView, R.id.starting_price, info.price_display);
                }
                if (!TextUtils.isEmpty(info.opentime)) {
                    setViewText(rootView, R.id.sale_text, "开盘时间:" + info.opentime);
                }
                // The guide-price row shows only when cric_price is present and is hidden
                // otherwise.
                if (!TextUtils.isEmpty(info.cric_price)) {
                    ((LinearLayout) rootView.findViewById(R.id.instruction_price_layout))
                            .setVisibility(View.VISIBLE);
                    setViewText(rootView, R.id.instruction_price, "分析师指导价格" + info.cric_price);

                } else {
                    ((LinearLayout) rootView.findViewById(R.id.instruction_price_layout)).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(info.hot)) {
                    // hot is scaled by 10 for both text and bar. Example: "8.5" shows "85" and
                    // sets progress 85; "0.73" shows "7.3" and sets progress 7, because the cast
                    // drops the fraction. A non-numeric hot throws NumberFormatException.
                    DecimalFormat df = new DecimalFormat("#.#");
                    setViewText(rootView, R.id.hotNums,
                            String.valueOf(df.format((Float.valueOf(info.hot) * 10.0))));
                    progressBar.setProgress((int) (Float.valueOf(info.hot) * 10));
                }
                if (!TextUtils.isEmpty(info.address)) {
                    setViewText(rootView, R.id.address, info.address);
                }
                if (!TextUtils.isEmpty(info.main_housetype)) {
                    setViewText(rootView, R.id.addressContent, "主力户型:" + info.main_housetype);
                }
                if (!TextUtils.isEmpty(info.name)) {
                    setViewText(rootView, R.id.house_name, info.name);

                }
                if (!TextUtils.isEmpty(info.pic_num)) {
                    picsNumText.setText("查看图册" + " (" + info.pic_num + ")");
                } else {
                    // No pic_num shows a count of 0.
                    picsNumText.setText("查看图册" + " (" + 0 + ")");
                }
                if (!TextUtils.isEmpty(info.clicks)) {
                    setViewText(rootView, R.id.clickNums, info.clicks);
                }
                if (!TextUtils.isEmpty(info.pic)) {
                    ImageLoaderUtil.displayWithPlaceholder(houseImage, info.pic,
                            R.mipmap.newhouse_building_info_banner_default);

                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.newhouse_building_info_banner_load,
                            houseImage);

                }
                // The VR, video and live-view badges are always hidden here.
                vrImage.setVisibility(View.GONE);
                videoImage.setVisibility(View.GONE);
                liveViewImage.setVisibility(View.GONE);

            }
            final NewsInfoEntity news = basicInfo.news;
            if (news != null) {
                if (!TextUtils.isEmpty(news.desc)) {
                    latestNewsLayout.setVisibility(View.VISIBLE);
                    // The leading spaces indent the first line of the news text.
                    setViewText(rootView, R.id.newsContent, "        " + news.desc);

                } else {
                    latestNewsLayout.setVisibility(View.GONE);

                }

                if (!TextUtils.isEmpty(news.date)) {
                    setViewText(rootView, R.id.newsDate, news.date);
                }
            }
            // The map needs both coordinates as numeric strings, and the collect state needs a
            // logged-in user; see showMap and refreshCollectState.
            showMap(Double.valueOf(basicInfo.info.coordy2),
                    Double.valueOf(basicInfo.info.coordx2));
            refreshCollectState();
        }
        // The host prepares its share content before these buttons are wired, since each one
        // triggers a button in the host's share list.
        hostActivity.setupShare();
        rootView.findViewById(R.id.detail_share_weibo).setOnClickListener(this);
        rootView.findViewById(R.id.detail_share_weixin).setOnClickListener(this);
        rootView.findViewById(R.id.detail_share_weixin_timeline).setOnClickListener(this);
        rootView.findViewById(R.id.detail_share_qq).setOnClickListener(this);
        rootView.findViewById(R.id.detail_share_qqzone).setOnClickListener(this);

    }

    /**
     * Copies the more-detail data to the host and draws the type grid and services; skipped when
     * the data is missing or the host is gone or finishing.
     */
    protected void fillMoreDetail() {
        if (moreDetailInfo != null && hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.moreDetailInfo = moreDetailInfo;
            final HouseTypeEntity houseTypes = moreDetailInfo.pic_type;
            if (houseTypes != null) {
                setViewText(houseTypes);
            }

            final ServiceTypeEntity[] serviceTypes = moreDetailInfo.service;
            // The services section shows only with at least one entry.
            if (serviceTypes != null && serviceTypes.length > 0) {
                houseServicesLayout.setVisibility(View.VISIBLE);
                showServices(serviceTypes);
            } else {
                houseServicesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes only the house rows, recognised by their holder tag, and keeps any other children
     * such as a section header. Walking from the end means each removal only shifts children that
     * were already checked: for [header, row, row] it removes index 2, then index 1, and keeps the
     * header.
     */
    private void removeHouseRows(LinearLayout layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i).getTag() instanceof NewHouseListItemHolder) {
                layout.removeViewAt(i);
            }
        }
    }

    /**
     * Refills the nearby, same-price and comment sections from interactionInfo; each section is
     * hidden when its array is null or empty.
     */
    protected void fillInteraction() {
        if (interactionInfo != null) {
            // The old house rows and comments are cleared first, so a retry does not show them
            // twice.
            removeHouseRows(surroundingHouseLayout);
            removeHouseRows(samePriceHouseLayout);
            houseCommentItemLayout.removeAllViews();
            final HotHouseInfo[] hotHouses = interactionInfo.around;
            if (hotHouses != null && hotHouses.length > 0) {
                surroundingHouseLayout.setVisibility(View.VISIBLE);
                showHotHouses(hotHouses, 0);
            } else {
                surroundingHouseLayout.setVisibility(View.GONE);
            }

            final HotHouseInfo[] samePriceHotHouses = interactionInfo.price;
            if (samePriceHotHouses != null && samePriceHotHouses.length > 0) {
                samePriceHouseLayout.setVisibility(View.VISIBLE);
                showHotHouses(samePriceHotHouses, 1);
            } else {
                samePriceHouseLayout.setVisibility(View.GONE);
            }
            final CommentsInfoEntity[] comments = interactionInfo.comment;
            if (comments != null && comments.length > 0) {
                houseCommentLayout.setVisibility(View.VISIBLE);
                showComments(comments);
            } else {
                houseCommentLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (requestCode == 101) {
                    if (collected) {
                        // Reads basicInfo.info.hid, so the house info must already be loaded.
                        toggleCollect(basicInfo.info.hid, "xdel");
                    } else {
                        toggleCollect(basicInfo.info.hid, "xadd");
                    }
                }
                break;
            case 102:

                requestDianZan();

                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (NewHouseDetailInfoActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the photo album for this house; the album id is added only when the info has a
            // non-empty pictype.
            case R.id.mHouseImage: {
                Intent intent = new Intent(context, PhotoAlbumActivity.class);
                intent.putExtra("title", "楼盘相册");
                intent.putExtra("city", city);
                intent.putExtra("hid", hid);
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null && !TextUtils.isEmpty(info.pictype)) {
                        intent.putExtra("id", info.pictype);
                    }
                }
                context.startActivity(intent);
                trackClick("焦点图");
            }
            break;
            case R.id.mGalleryImage:
                Intent intent = new Intent(context, PhotoAlbumActivity.class);
                intent.putExtra("title", "楼盘相册");
                intent.putExtra("city", city);
                intent.putExtra("hid", hid);
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null && !TextUtils.isEmpty(info.pictype)) {
                        intent.putExtra("id", info.pictype);
                    }
                }
                context.startActivity(intent);
                trackClick("焦点图");
                break;
            case R.id.picsNums:
                Intent picsIntent = new Intent(context, PhotoAlbumActivity.class);
                picsIntent.putExtra("title", "楼盘相册");
                picsIntent.putExtra("city", city);
                picsIntent.putExtra("hid", hid);
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null && !TextUtils.isEmpty(info.pictype)) {
                        picsIntent.putExtra("id", info.pictype);
                    }
                }
                context.startActivity(picsIntent);
                trackClick("焦点图");
                break;
            case R.id.address_layout:
                openNearbyMap(0);
                trackClick("附近楼盘");
                break;
            case R.id.main_housetype_layout:
                // Scrolls down by 1500 px and asks the host to show all types by passing an empty
                // name.
                scrollView.scrollBy(0, 1500);
                hostActivity.showHouseTypes("");
                trackClick("在售户型");
                break;
            case R.id.latest_news_layout:
                if (basicInfo != null) {
                    NewsInfoEntity news = basicInfo.news;
                    if (news != null) {
                        if (!TextUtils.isEmpty(news.newsid)) {
                            // The news link is opened only when both the news id and the link are
                            // non-empty, but the click is recorded whenever basicInfo exists.
                            if (!TextUtils.isEmpty(news.link)) {
                                DeepLinkRouter.openUrlOrRoute(getActivity(), news.link, true);
                            }
                        }
                    }
                    trackClick("最新消息");
                }
                break;
            case R.id.house_type_top_layout:
                // The house-type header switches the host's pager to page 1 instead of scrolling.
                hostActivity.viewPager.setCurrentItem(1);
                trackClick("在售户型");
                break;

            case R.id.near_location_Layout:
                openNearbyMap(0);
                trackClick("附近楼盘");
                break;
            case R.id.detail_map:
                openNearbyMap(0);
                trackClick("附近楼盘");
                break;
            case R.id.house_comment_top_layout:
                // The forum opens only when the interaction reply carried a url; otherwise a toast
                // says there is none.
                if ((interactionInfo != null) && !TextUtils.isEmpty(interactionInfo.url)) {
                    final Intent commentIntent = new Intent();
                    commentIntent.putExtra("url", interactionInfo.url);
                    commentIntent.putExtra("title", "业主论坛");
                    commentIntent.putExtra("come_from", "newhousecomment");
                    commentIntent.setClass(context, WebViewActivity.class);
                    startActivity(commentIntent);
                    trackClick("业主论坛");
                } else {
                    showToast("没有相应论坛");
                }

                break;
            case R.id.detail_share_weibo:
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null) {
                        // A share button here clicks the matching button in the host's share list,
                        // then records a share event with the house name and id.
                        hostActivity.shareListLayout.findViewById(R.id.share_weibo).performClick();
                        AnalyticsEvents.trackShareClick(context, "楼盘", "楼盘详情页中部",
                                "新浪微博", info.name, info.hid);
                    }
                }
                break;
            case R.id.detail_share_weixin:
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null) {
                        hostActivity.shareListLayout.findViewById(R.id.share_weixin).performClick();
                        AnalyticsEvents.trackShareClick(context, "楼盘", "楼盘详情页中部",
                                "微信好友", info.name, info.hid);
                    }
                }
                break;
            case R.id.detail_share_weixin_timeline:
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null) {
                        hostActivity.shareListLayout.findViewById(R.id.share_weixin_timeline).performClick();
                        AnalyticsEvents.trackShareClick(context, "楼盘", "楼盘详情页中部",
                                "微信朋友圈", info.name, info.hid);
                    }
                }
                break;
            case R.id.detail_share_qq:
                if (basicInfo != null) {
                    NewHouseInfoEntity info = basicInfo.info;
                    if (info != null) {
                        hostActivity.shareListLayout.findViewById(R.id.share_qq).performClick();
                        AnalyticsEvents.trackShareClick(context, "楼盘", "楼盘详情页中部",
                                "QQ好友", info.name, info.hid);
                    }
                }
                break;
            case R.id.detail_share_qqzone:
                NewHouseInfoEntity info = basicInfo.info;
                if (info != null) {
                    hostActivity.shareListLayout.findViewById(R.id.share_qqzone).performClick();
                    AnalyticsEvents.trackShareClick(context, "楼盘", "楼盘详情页中部",
                            "QQ空间", info.name, info.hid);
                }
                break;
            case R.id.detail_ll_dianzan:
                // Without a login the dialog opens with code 102, and onActivityResult sends the
                // like afterwards.
                if (!UserBean.getInstance().isLogin()) {
                    showLoginDialog(102);
                } else {
                    requestDianZan();
                }
                break;
            case R.id.detail_ll_attention:
                // Without a login the dialog opens with code 101; otherwise collected chooses
                // between "xdel" and "xadd".
                if (!UserBean.getInstance().isLogin()) {
                    showLoginDialog(101);
                } else {
                    if (collected) {
                        toggleCollect(basicInfo.info.hid, "xdel");
                    } else {
                        toggleCollect(basicInfo.info.hid, "xadd");
                    }
                }
                break;

            case R.id.fg_house_introduction_img_db:
                // The ad click is handed to AdLoader with the ad loaded in setListener, which may
                // still be null.
                AdLoader.handleAdClick(context, adBean);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_new_house_detail, null);
            fillData();
            setListener();
            init();
            loadData(0);
            loadMoreDetail(0);
            loadInteraction(0);
            // The MapView gets its onCreate after the requests start, with the saved state passed
            // in.
            mapView.onCreate(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }

        if (mapView != null) {
            mapView.onDestroy();
        }
        scrollView = null;
        basicInfo = null;
        moreDetailInfo = null;
        interactionInfo = null;

        moreDetailListener = null;
        interactionListener = null;
        basicInfoListener = null;
        scrollListener = null;
        mapView = null;
        rootView = null;
        hostActivity = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Receives basicInfo at the start of fillBasicInfo, before any view is filled.
     */
    public interface BasicInfoListener {
        void onBasicInfoLoaded(NewHouseInfoDetailBean infoBean);
    }

    /**
     * Receives the vertical scroll offset in pixels: 0 once from setListener, then on each scroll
     * change.
     */
    public interface ScrollPositionListener {
        void onScrolled(int t);
    }

    /**
     * Receives the interaction data just before the lists are refilled.
     */
    public interface InteractionInfoListener {
        void onInteractionLoaded(NewHouseInteractionDetailInfoBean infoBean);
    }

    /**
     * Receives the more-detail data just before the grid and services are filled.
     */
    public interface MoreDetailInfoListener {
        void onMoreDetailLoaded(NewHouseMoreDetailInfoBean moreDetailInfo);
    }
}
