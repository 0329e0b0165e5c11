/*
 * Base fragment holding a loading dialog, a reused toast and page-timing hooks for subclasses.
 * onAttach takes the activity as context and inflates the loading view, so showLoadDialog and
 * showToast depend on being called after attach. onResume and onStop report the name from
 * getPageName to DataCollector, which pairs each start with an end. The other hooks are empty for
 * subclasses to fill.
 */
package com.ralsanex.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsanex.calculator.util.DataCollector;

public class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {

    protected Context context;
    /** 提示信息 */
    protected ProgressDialog progressDialog = null;
    /** 加载对话框 */
    protected Dialog loadingDialog = null;
    /**
     * Inflated in onAttach without a parent and reused as the loading dialog's content; attaching
     * again replaces it.
     */
    protected View loadingView;
    private TextView loadingMsg;

    private Toast toast;

    protected void fillData() {
    }

    /**
     * Runs once the page's data has arrived.
     */
    protected void onDataReady() {
    }

    protected void loadData(int offest) {
    }

    public void setViewText(View parent, int id, CharSequence value) {
        // Returns quietly when there is no parent or the id is 0; the cast assumes the view found
        // is a TextView.
        if (parent == null || (id == 0)) return;
        TextView comp_conuse = ((TextView)parent.findViewById(id));
        comp_conuse.setText(value);
    }

    protected void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void showLoadDialog(String msg, int type) {
        if (TextUtils.isEmpty(msg)) msg = "加载中...";
        // loadingMsg is set only in onAttach, so this call must come after the fragment is
        // attached.
        loadingMsg.setText(msg);
        if (null == loadingDialog) {
            // The type picks the dialog style only when the dialog is first created; later calls
            // reuse that dialog whatever type they pass.
            if (type == 0) {
                loadingDialog = new Dialog(context, R.style.dialog_loading);
            } else if (type == 1) {
                loadingDialog = new Dialog(context, R.style.dialog_loading_default);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    public void showLoadDialog(String msg) {
        showLoadDialog(msg, 0);
    }

    public void showLoadDialog() {
        showLoadDialog("");
    }

    /**
     * 在这里绑定监听事件
     */
    protected void setListener() {
    }

    /**
     * 初始化view的各种属性
     */
    protected void init() {
    }

    /**
     * 初始化界面
     */
    protected void initView() {

    }

    /**
     * Hides the dialog, then shows it again with the default loading text.
     */
    public void resetLoadDialog() {
        dismissLoadDialog();
        showLoadDialog("");
    }

    /**
     * 取消加载框
     */
    public void dismissLoadDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses the runtime class, so each subclass reports its own full class name without overriding.
     */
    protected String getPageName() {
        return this.getClass().getName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        loadingView = View.inflate(context, R.layout.view_loading_layout, null);
        loadingMsg = (TextView)loadingView.findViewById(R.id.view_loading_tv_msg);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onStop, so each visible period is reported under the same name.
        DataCollector.onPageStart(getPageName());
    }

    @Override
    public void onStop() {
        super.onStop();
        DataCollector.onPageEnd(getPageName());
    }

}
