/*
 * Builds the calculator's "My" tab: it inflates its layout once, wires the entry rows and the
 * login avatar and text, and refreshes the login display every time the page resumes. onCreateView
 * inflates the layout and calls setListener, which assigns holderView, userIconView and
 * loginButton; onResume reads all three, so the view must exist before resume. Each handled tap in
 * onClick opens a screen or the feedback page and then records one analytics event under
 * "kdjsq_more", labelled with the text chosen in that branch. Login state comes from
 * UserBean.getInstance(), which onCreateView fetches again each time it runs.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.util.AppUtil.NetworkHelper;

import java.util.concurrent.Callable;

/**
 * @description 计算器标签-My页
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * rootView is kept across view recreations, so inflation, view lookups and listener wiring
     * happen only once per fragment instance.
     */
    private View rootView, holderView;
    private TextView loginButton;
    private ImageView userIconView;
    private ScrollView scrollView;
    private UserBean userBean;
    /**
     * Stays true until setUserVisibleHint sees the fragment visible with a view, which makes
     * onFirstVisible run at most once.
     */
    protected boolean hintPending = true; //首次可见提示

    /**
     * Called only from onCreateView, on the first inflation; the view fields set here are read
     * later by onResume.
     */
    @Override
    protected void setListener() {
        // 计算历史
        rootView.findViewById(R.id.rl_calculator_history).setOnClickListener(this);
        // 我的新房
        rootView.findViewById(R.id.ll_my_condo_tour).setOnClickListener(this);
        // 看房专车
        rootView.findViewById(R.id.ll_shuttle_bus).setOnClickListener(this);
        //还款提醒
        rootView.findViewById(R.id.rl_payment_notice).setOnClickListener(this);
        // 意见反馈
        rootView.findViewById(R.id.rl_feed_back).setOnClickListener(this);
        // 关于我们
        rootView.findViewById(R.id.rl_about_us).setOnClickListener(this);
        // 状态栏高度
        holderView = StatusBarUtil.findView(rootView, R.id.holder_view);
        // The avatar and the login text share the same routing in onClick: the account page when
        // logged in, fast login otherwise.
        userIconView = (ImageView) rootView.findViewById(R.id.iv_user_icon);
        userIconView.setOnClickListener(this);
        loginButton = (TextView) rootView.findViewById(R.id.tv_login_bt);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "我的";
    }

    protected void onFirstVisible() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // An empty eventId means nothing is recorded, so taps that reach the default branch
        // produce no event.
        String eventId = "";
        switch (view.getId()) {
            case R.id.rl_calculator_history:// 历史计算记录
                startActivity(new Intent(context, CalculatorHistoryActivity.class));
                eventId = getString(R.string.calculator_history);
                break;
            case R.id.ll_my_condo_tour:// 我的新房
                eventId = getString(R.string.mine_condo);
                startActivity(new Intent(context, CondoTourActivity.class));
                break;
            case R.id.ll_shuttle_bus:// 看房专车
                eventId = getResources().getString(R.string.mine_shuttle_bus_service);
                startActivity(new Intent(context, ShuttleBusLineActivity.class));
                break;
            case R.id.rl_payment_notice:// 还款提醒
                startActivity(new Intent(context, RemindRepaymentActivity.class));
                eventId = "还款提醒";
                break;
            case R.id.rl_feed_back:// 意见反馈
                eventId = getString(R.string.mine_person_feedback);
                //判断网络是否可用
                if (!NetworkHelper.isNetworkAvailable(context)){
                    showToast("接口调用失败，请保持网络通畅！");
                    return;
                }
                FeedbackAPI.openFeedbackActivity();
                FeedbackAPI.addErrorCallback(new FeedbackErrorCallback() {
                    @Override
                    public void onError(Context context, String s, ErrorCode errorCode) {

                    }
                });
                FeedbackAPI.addLeaveCallback(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        return null;
                    }
                });
                break;
            case R.id.rl_about_us:// 关于我们
                eventId = getString(R.string.mine_more_about_us);
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.tv_login_bt:
                if (userBean.isLogin())
                    context.startActivity(new Intent(context, MyAccountActivity.class));
                else
                    context.startActivity(new Intent(context, FastLoginActivity.class));
                eventId = "昵称";
                break;
            case R.id.iv_user_icon:
                if (userBean.isLogin())
                    context.startActivity(new Intent(context, MyAccountActivity.class));
                else
                    context.startActivity(new Intent(context, FastLoginActivity.class));
                eventId="头像";
                break;
            default:
                break;
        }
        // Records at most one event per tap, after the target screen has been started.
        if (!TextUtils.isEmpty(eventId)) {
            DataCollector.recordEvent(context, "kdjsq_more", eventId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched again on each view creation; onClick and onResume read login state through this
        // reference.
        userBean = UserBean.getInstance();
        if (rootView == null) {
            // Inflated with no parent; the lookups and setListener below run only on this first
            // pass.
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
            setListener();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setTranslucentStatusBar(getActivity());
        // From API 21 the spacer is sized to the status bar height so the content starts below the
        // translucent bar; the cast requires the spacer's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= 21) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderView.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight(getActivity());
            holderView.setLayoutParams(params);
        }
        // Scrolls back to the top on every resume.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        if (userBean.isLogin()) {
            loginButton.setText(userBean.getUserName());
            ImageLoaderUtil.display(userIconView, userBean.getIcon());
        }else{
            loginButton.setText("立即登录");
            ImageLoaderUtil.display(userIconView,"drawable://" + R.mipmap.mine_user_def);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint can arrive before the view exists; hintPending then stays true, so a
        // later visible hint still triggers onFirstVisible.
        if (hintPending && isVisibleToUser && getView() != null) {
            hintPending = false;
            onFirstVisible();
        }
    }
}
