/*
 * Base screen for the activities: onCreate locks portrait, tints the status bar and sets the
 * layout from getRootLayoutId. Only when that is the default base layout does it wire the title
 * bar, a data container, a float container holding an ErrorView and a reusable loading view. It
 * then calls init and setListener in that order; initView is declared but not called here.
 * Subclasses fill the data container through onCreateView or setContentViewRes, swap it with the
 * error view through showErrorLayout and hidenErrorLayout, and handle clicks in doClickAction.
 */
package com.ralsanex.calculator;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.view.ErrorView;

public abstract class BaseActivity extends UMengActivity implements DialogInterface.OnCancelListener,
        View.OnClickListener {
    /** 提示信息 */
    protected ProgressDialog progressDialog = null;
    /** 加载对话框 */
    protected Dialog loadingDialog = null;
    protected View _baseBack;
    protected FrameLayout _baseRight;
    protected TextView _baseTitle;
    protected TextView _baseRight_text;
    protected RelativeLayout _rlTitle;
    protected ImageView icon_right;
    protected ImageView _imgHead;
    protected ImageView _imgCloud;
    protected LinearLayout _llError;
    protected TextView _loadMsg;
    protected ProgressBar _progressBar;
    protected ErrorView errorView;

    /**
     * _floatLayout holds the error view and _dataLayout holds the screen content; both stay null
     * unless the base layout is used, which is why the layout helpers check them first.
     */
    private FrameLayout _floatLayout;
    private FrameLayout _dataLayout;
    private View _error;
    private View _loading;
    private Toast toast;
    /**
     * Becomes true at the end of onDestroy, after the last closeLoadDialog, so any later close
     * call touches nothing.
     */
    private boolean isFinish = false;
    /**
     * Layout id chosen in onCreate; it is compared with the base layout id to decide whether the
     * base views and the loading dialog exist.
     */
    private int showId;

    /** Finishes after delayMillis, so that a notice shown just before stays in view that long. */
    protected void finishDelayed(long delayMillis) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    public void closeLoadDialog() {
        // _error is assigned only with the base layout, and loadingDialog is created only in that
        // case too, so the non-null dialog check also guards _error.
        if (!isFinish && null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            _error.setVisibility(View.GONE);
        }
    }

    /**
     * do click action. (重写点击事件)
     * 
     * @param viewId
     */
    protected void doClickAction(int viewId) {
        // Clicks on the back view, the right frame and the error area all arrive here through
        // onClick; only the back id is handled, so an override that skips super loses the back
        // behaviour.
        if (viewId == R.id._back) { // 返回按钮
            finish();
        }
    }

    /**
     * 拿到数据后，填充数据
     */
    protected void fillData() {
    }

    /**
     * Overriding this with another layout skips all base view wiring, so the title, error and
     * loading helpers then do nothing.
     */
    protected int getRootLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * 隐藏无网页面
     */
    protected void hidenErrorLayout() {
        if (null != _dataLayout && null != _floatLayout) {
            _dataLayout.setVisibility(View.VISIBLE);
            _floatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏最上面的布局
     */
    protected void hidenTop() {
        if (null != _rlTitle) {
            _rlTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化参数
     */
    protected abstract void init();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected void loadData(int offest) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(View v) {
        doClickAction(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is requested only when it differs, because a new request can cause a
        // configuration change.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_title_bar_color));
        isFinish = false;
        showId = getRootLayoutId();
        setContentView(showId);
        if (showId == R.layout.activity_base) {
            errorView = new ErrorView(this);
            // The clickable error area belongs to the ErrorView, not to the activity layout, so it
            // is looked up on errorView.
            _llError = (LinearLayout)errorView.findViewById(R.id.activity_error_ll_center);
            _rlTitle = (RelativeLayout)findViewById(R.id._rl_title);
            _baseBack = findViewById(R.id._back);
            _baseRight = (FrameLayout)findViewById(R.id._right);
            icon_right = (ImageView)findViewById(R.id.icon_right);
            _baseTitle = (TextView)findViewById(R.id._title);
            _baseRight_text = (TextView)findViewById(R.id._baseRight_text);
            _baseBack.setOnClickListener(this);
            _baseRight.setOnClickListener(this);
            _llError.setOnClickListener(this);
            _dataLayout = (FrameLayout)findViewById(R.id._data_layout);
            _floatLayout = (FrameLayout)findViewById(R.id._float_layout);
            _error = findViewById(R.id._error_layout);
            // Inflated once with no parent, so the same view can be given to the loading dialog
            // each time it is shown.
            _loading = View.inflate(BaseActivity.this, R.layout.view_loading_layout, null);
            _loadMsg = (TextView)_loading.findViewById(R.id.view_loading_tv_msg);
            _floatLayout.addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

            // Content returned by onCreateView fills the data container; null leaves the container
            // empty for later setContentViewRes calls.
            View view = onCreateView();
            if (view != null) _dataLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        }
        // Runs after the views are bound, so init and setListener can use the base fields.
        init();
        setListener();
    }

    protected View onCreateView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a visible loading dialog before isFinish blocks any further closing.
        closeLoadDialog();
        isFinish = true;
    }

    /**
     * Replaces whatever is in the data container; does nothing when a custom root layout left it
     * null.
     */
    protected void setContentViewRes(int layout) {
        if (null != _dataLayout) {
            _dataLayout.removeAllViews();
            View view = View.inflate(this, layout, null);
            _dataLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        }
    }

    protected void setContentViewRes(View view) {
        if (null != _dataLayout) {
            _dataLayout.removeAllViews();
            _dataLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 绑定监听函数
     */
    protected void setListener() {

    }

    protected void setTitleMsg(String msg) {
        if (_baseTitle != null) _baseTitle.setText(msg);
    }

    /**
     * 显示无网页面
     */
    protected void showErrorLayout() {
        if (null != _dataLayout && null != _floatLayout) {
            // INVISIBLE keeps the content laid out while it is hidden, whereas hidenErrorLayout
            // uses GONE for the float container.
            _dataLayout.setVisibility(View.INVISIBLE);
            _floatLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadingLayout() {
    }

    public void showLoadDialog() {
        showLoadDialog("");
    }

    public void showLoadDialog(int type) {
        showLoadDialog("", type);
    }

    public void showLoadDialog(String msg) {
        showLoadDialog(msg, 0);
    }

    public void showLoadDialog(String msg, int type) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(msg)) msg = "加载中...";
        if (showId == R.layout.activity_base) {
            _loadMsg.setText(msg);

            // Type 0 hides the _error view and type 1 shows it; any other value leaves its
            // visibility unchanged.
            if (type == 0) {
                _error.setVisibility(View.GONE);
            } else if (type == 1) {
                _error.setVisibility(View.VISIBLE);
            }

            // The dialog is created once and reused, and the shared loading view is set as its
            // content again on every show.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.dialog_loading);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setContentView(_loading, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
            loadingDialog.show();
        }
    }

    protected void showToast(int resId) {
        // One toast is reused, so repeated calls update the same toast; the first one is short and
        // every later one is switched to long.
        if (toast == null) {
            toast = Toast.makeText(BaseActivity.this.getApplicationContext(), resId, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Reuses the toast like the resource variant, but the first toast is built on the activity
     * context rather than the application context.
     */
    protected void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
