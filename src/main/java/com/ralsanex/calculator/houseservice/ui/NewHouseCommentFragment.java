/*
 * Shows a housing project's review screen in two parts: a list of owner forum posts from
 * house/comments.json, and a summary of overall comment, advantages and disadvantages from
 * house/detail.json. Both requests are posted encrypted with the same city and house id, which
 * fillData copies from the host NewHouseDetailInfoActivity. Loading is lazy: lazyLoad sends
 * requests only after onCreateView has set viewCreated and userVisible is true, and only for
 * results that are still null. One shared dialog covers loading, and messageHandler switches the
 * LoadLayout between content and error according to the post request alone; tapping the error
 * layout retries whatever is still missing.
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
import com.ralsanex.calculator.houseservice.bean.NewHouseCommentBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseDetailInfoBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

//评价
public class NewHouseCommentFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Summary parsed from house/detail.json; it stays null until a parse succeeds, and lazyLoad
     * and the retry listener use that null to decide whether to request it again.
     */
    private NewHouseDetailInfoBean introBean = null;
    public String houseId = null;
    public String cityName = null;
    public String houseTitle = null;
    /**
     * Set in onAttach and cleared in onDestroy; fillData and the forum link read the house id,
     * city, title and forum info from it.
     */
    public NewHouseDetailInfoActivity activity;
    /**
     * Created on the first showLoadDialog call and then shared by both requests, so either
     * response can close it.
     */
    protected Dialog commentLoadingDialog = null;

    private View contentLayout;
    private LoadLayout loadLayout;
    private TextView commentTv;
    private TextView goodTv;
    private TextView badTv;
    private TextView moreTv;
    private TextView countTv;
    private TextView noDataTv;
    private LinearLayout commentListLayout;
    private LinearLayout commentLayout;
    private LinearLayout badLayout;
    private LinearLayout goodLayout;
    private LinearLayout bbsLayout;
    /**
     * Parsed post list; it stays null when the request fails or the entry cannot be parsed, which
     * puts the screen in the error state and lets a retry request it again.
     */
    private NewHouseCommentBean[] comments;
    private View commentLoadingView;
    private TextView loadingMsgTv;
    private View errorLayout;
    /**
     * Set in onCreateView so that lazyLoad sends nothing before the views it fills exist.
     */
    private boolean viewCreated;

    /**
     * Message codes for messageHandler, which is the only place loadLayout is switched between
     * content and error.
     */
    private final int MSG_SHOW_CONTENT = 0;
    private final int MSG_SHOW_ERROR = 1;

    /**
     * Built with the no-argument constructor, so its messages run on the looper of the thread that
     * constructs the fragment.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message massge) {
            switch (massge.what) {
                case MSG_SHOW_CONTENT:
                    loadLayout.showContent(contentLayout);
                    break;
                case MSG_SHOW_ERROR:
                    loadLayout.showError(contentLayout);
                    break;
            }

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity, so this fragment only
        // works inside NewHouseDetailInfoActivity.
        this.activity = (NewHouseDetailInfoActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_house_comment_tv_more:
                // With no host or no forum info a toast is shown; with forum info but an empty url
                // the tap does nothing.
                if (activity == null || activity.interactionDetailInfo == null) {
                    showToast("没有相应论坛");
                    return;
                }
                if (!TextUtils.isEmpty(activity.interactionDetailInfo.url)) {
                    // Uses the same extras as a post row tap in addCommentViews, differing only in
                    // the url.
                    Intent intent = new Intent();
                    intent.putExtra("url", activity.interactionDetailInfo.url);
                    intent.putExtra("title", "业主论坛");
                    intent.putExtra("come_from", "newhousecomment");
                    intent.setClass(context, WebViewActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the house and city from the host activity.
     */
    @Override
    protected void fillData() {
        super.fillData();
        // Runs only when the root view is first built, so later changes to the activity's house or
        // city are not picked up.
        houseId = activity.houseId;
        cityName = activity.city;
        houseTitle = activity.houseInfo == null ? null : activity.houseInfo.name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view recreation, so view lookups, listeners and init
        // run once per fragment instance, while lazyLoad runs every time in case data is still
        // missing.
        if (rootView == null) {
            fillData();
            rootView = inflater.inflate(R.layout.fragment_house_more_comment_layout, null);
            setListener();
            init();

        }
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    private View rootView;

    @Override
    public void onDestroy() {
        rootView = null;
        houseId = null;
        cityName = null;
        houseTitle = null;
        activity = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void loadData(int type) {
        super.loadData(type);
        // Handles the post list response; whatever the outcome, the dialog is closed and
        // loadLayout ends in either content or error.
        final EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onSuccess(final JSONObject data) {
                if (data != null) {
                    // 数据
                    try {
                        Gson gson = new Gson();
                        // getString throws JSONException when entry is absent; either exception
                        // leaves comments unchanged, which is null on a first load.
                        comments = gson.fromJson(data.getString("entry"), NewHouseCommentBean[].class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadDialog();
                            // A response whose entry is [] gives an empty array, which counts as
                            // content: the layout is shown and addCommentViews hides the forum
                            // block.
                            if (comments != null) {
                                Message msg = messageHandler.obtainMessage();
                                msg.what = MSG_SHOW_CONTENT;
                                msg.sendToTarget();
                                initView();
                            } else {
                                messageHandler.sendEmptyMessage(MSG_SHOW_ERROR);
                            }
                        }
                    });
                }
            }

            @Override
            public boolean onFailure(String statusCode, String content) {
                // Failure always puts the screen in the error state, from which the retry listener
                // can reload.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadDialog();
                        messageHandler.sendEmptyMessage(MSG_SHOW_ERROR);
                    }
                });
                return true;
            }

            @Override
            public void onFinish() {
            }

        });
        // An empty or null city falls back to the application's default city code.
        if (TextUtils.isEmpty(cityName)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", cityName);
        }
        requester.putParam("hid", houseId);
        // Type 1 shows the retry area inside the dialog together with the default loading text.
        showLoadDialog(null, 1);
        requester.postEncrypted("house/comments.json");
    }

    @Override
    public void showLoadDialog(String s, int type) {
        // A null or empty message is replaced with the default loading text.
        if (TextUtils.isEmpty(s)) {
            s = "加载中...";
        }
        // loadingMsgTv and errorLayout are looked up in setListener, so this must not run before
        // onCreateView.
        loadingMsgTv.setText(s);
        // Type 0 hides the retry area and 1 shows it; any other type leaves its visibility as it
        // was.
        if (type == 0) {
            errorLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            // 显示重试
            errorLayout.setVisibility(View.VISIBLE);
        }
        // One dialog is created on first use and then reused for every load, with
        // commentLoadingView set as its content each time.
        if (commentLoadingDialog == null) {
            commentLoadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
            commentLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // The content view is set again on every call before the dialog is shown.
        commentLoadingDialog.setContentView(commentLoadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        commentLoadingDialog.show();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only looks up views and inflates the loading view; the click listeners are attached in
        // init, which onCreateView calls afterwards.
        contentLayout = rootView.findViewById(R.id.content_layout);
        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);

        commentTv = (TextView) rootView.findViewById(R.id.fg_house_comment_tv_comment);
        goodTv = (TextView) rootView.findViewById(R.id.fg_house_comment_tv_comment_good);
        badTv = (TextView) rootView.findViewById(R.id.fg_house_comment_tv_comment_bad);
        moreTv = (TextView) rootView.findViewById(R.id.fg_house_comment_tv_more);
        countTv = (TextView) rootView.findViewById(R.id.fg_house_comment_tv_num);
        noDataTv = (TextView) rootView.findViewById(R.id.fg_house_comment_tv_no_data);
        commentListLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_comment_ll_bbs_detail);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_comment_ll_comment);
        badLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_comment_ll_comment_bad);
        goodLayout = (LinearLayout) rootView.findViewById(R.id.fg_house_comment_ll_comment_good);

        bbsLayout = (LinearLayout) rootView.findViewById(R.id.owners_bbs_layout);
        errorLayout = rootView.findViewById(R.id._error_layout);
        // The loading view is separate from rootView and is only ever shown inside
        // commentLoadingDialog.
        commentLoadingView = View.inflate(context, R.layout.view_loading_layout, null);
        loadingMsgTv = (TextView) commentLoadingView.findViewById(R.id.view_loading_tv_msg);
    }

    /**
     * Requests the summary with the same city and house id as loadData but opens no dialog itself.
     * It closes the shared dialog on both outcomes, so whichever of the two responses arrives
     * first dismisses it. Its result never touches loadLayout.
     */
    protected void loadIntroduction(int type) {
        final EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onSuccess(final JSONObject data) {
                if (data != null) {
                    // 数据
                    try {
                        Gson gson = new Gson();
                        // On a JSON or Gson exception introBean stays null, and showIntroduction
                        // then changes nothing.
                        introBean = gson.fromJson(data.getString("entry"), NewHouseDetailInfoBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadDialog();
                            showIntroduction();
                        }
                    });
                }
            }

            @Override
            public boolean onFailure(String statusCode, String content) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadDialog();
                    }
                });
                // Only the dialog is closed here; introBean stays null, so a later lazyLoad or
                // retry requests it again.
                return false;
            }

            @Override
            public void onFinish() {
            }

        });
        if (TextUtils.isEmpty(cityName)) {
            requester.putParam("city", LejuApplication.defaultCityCode);
        } else {
            requester.putParam("city", cityName);
        }
        requester.putParam("hid", houseId);
        requester.postEncrypted("house/detail.json");
    }

    @Override
    protected void init() {
        super.init();
        moreTv.setOnClickListener(this);
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the loading dialog is open, so taps during a load start no
                // duplicate requests; otherwise only the parts still null are requested.
                if (commentLoadingDialog == null || !commentLoadingDialog.isShowing()) {
                    if (comments == null) {
                        loadData(0);
                    }
                    if (introBean == null) {
                        loadIntroduction(0);
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        // With five posts the counter reads "5贴".
        if (comments != null) {
            if (comments != null) {
                countTv.setText(comments.length + "贴");
                addCommentViews();
            } else {
                bbsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void addCommentViews() {

        // One row is inflated per post in response order; a null or empty array hides the whole
        // forum block instead.
        if (comments != null && comments.length > 0) {
            for (int i = 0; i < comments.length; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_house_comment_layout, null);
                final NewHouseCommentBean comment = comments[i];
                ImageView iv_name = (ImageView) view.findViewById(R.id.adapter_house_comment_img_head);
                // The placeholder shows until the avatar at comment.pic is loaded.
                ImageLoaderUtil.displayWithPlaceholder(iv_name, comment.pic, R.mipmap.icon_comment_photo_load);
                setViewText(view, R.id.adapter_house_comment_tv_name, comment.name);
                setViewText(view, R.id.adapter_house_comment_tv_title, comment.content);
                setViewText(view, R.id.adapter_house_comment_tv_time, comment.datetime);
                // The up and down counts are written only when non-empty, so otherwise a row keeps
                // the layout's own text.
                if (!TextUtils.isEmpty(comment.up)) setViewText(view, R.id.adapter_house_comment_tv_share, comment.up);
                if (!TextUtils.isEmpty(comment.down)) setViewText(view, R.id.adapter_house_comment_tv_recomment, comment.down);
                // The image section of every row is hidden.
                view.findViewById(R.id.owners_bbs_image_layout).setVisibility(View.GONE);
                // Tapping a row opens that post's url in WebViewActivity with the forum title.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.error("setOnClickListener");
                        Intent intent = new Intent();
                        intent.putExtra("url", comment.url);
                        intent.putExtra("title", "业主论坛");
                        intent.putExtra("come_from", "newhousecomment");
                        intent.setClass(context, WebViewActivity.class);
                        startActivity(intent);
                    }
                });
                commentListLayout.addView(view);
            }
        } else {
            bbsLayout.setVisibility(View.GONE);
        }
    }

    protected void showIntroduction() {
        // Calls the base initView rather than this class's, so the post list is not rebuilt when
        // the summary arrives.
        super.initView();
        // A null summary leaves all three sections and the no-data text as the layout defines
        // them.
        if (introBean != null) {
            if (TextUtils.isEmpty(introBean.comments)) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
                commentTv.setText(introBean.comments);
            }

            if (TextUtils.isEmpty(introBean.advantage)) {
                goodLayout.setVisibility(View.GONE);
            } else {
                goodLayout.setVisibility(View.VISIBLE);
                goodTv.setText(introBean.advantage);
            }

            if (TextUtils.isEmpty(introBean.disadvantage)) {
                badLayout.setVisibility(View.GONE);
            } else {
                badLayout.setVisibility(View.VISIBLE);
                badTv.setText(introBean.disadvantage);
            }

            // If comments, advantage and disadvantage are all empty, only the no-data text is
            // visible; if any one has text, the no-data text is hidden.
            if (TextUtils.isEmpty(introBean.comments) && TextUtils.isEmpty(introBean.advantage) && TextUtils.isEmpty(introBean.disadvantage)) {
                commentLayout.setVisibility(View.GONE);
                goodLayout.setVisibility(View.GONE);
                badLayout.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismissLoadDialog() {
        // The retry area is hidden only when the dialog was actually showing, so a second call
        // from the other response changes nothing.
        if (commentLoadingDialog != null && commentLoadingDialog.isShowing()) {
            commentLoadingDialog.dismiss();
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageName() {
        // Fixed page name this fragment reports to its base class.
        return "楼盘详情点评打分";
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. onCreateView sets viewCreated before calling this, and requests
        // go out only for results that are still null.
        if (viewCreated && userVisible) {
            if (comments == null) {
                loadData(0);
            }
            if (introBean == null) {
                loadIntroduction(0);
            }
        }
    }

}
