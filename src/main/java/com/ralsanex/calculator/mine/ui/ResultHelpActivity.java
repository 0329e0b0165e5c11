/*
 * Help page that shows one bundled HTML asset in a WebView. The "From" intent extra chooses the
 * asset and the title: "TAX_HELP" loads the tax help page and "LOAN_HELP" loads the loan
 * calculation page. For any other value, or no extras at all, no layout is inflated and
 * onCreateView returns null.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;

/**
 * 结果说明
 */

public class ResultHelpActivity extends BaseActivity {
    private Context context;
    /**
     * Starts as an empty string and is replaced by the "From" extra when extras are present; the
     * string comparisons below also handle a null value.
     */
    private String from = "";
    private WebView webView;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected View onCreateView() {
        context = this;
        View v = null;
        // Without extras, from stays empty, so neither branch matches.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            from = bundle.getString("From");
        }
        LayoutInflater inflater = getLayoutInflater();

        // Both branches inflate the same layout and differ only in title and asset file.
        if ("TAX_HELP".equals(from)){
            setTitleMsg(getResources().getString(R.string.mine_loan_tax_description));
            v = inflater.inflate(R.layout.activity_result_web_help,null);
            webView =(WebView)v.findViewById(R.id.activity_result_webview);
            webView.loadUrl("file:///android_asset/taxHelp.html");
        }else if ("LOAN_HELP".equals(from)){
            setTitleMsg(getResources().getString(R.string.mine_loan_cal_descrpiton));
            v = inflater.inflate(R.layout.activity_result_web_help,null);
            webView =(WebView)v.findViewById(R.id.activity_result_webview);
            webView.loadUrl("file:///android_asset/fd_help.html");
        }
        // Null when from matched neither key.
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here, and it closes the page.
        super.onClick(v);
        switch (v.getId()){
            case R.id._back:
                finish();
                break;
        }
    }
}
