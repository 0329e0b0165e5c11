/*
 * Shows the mobile second-hand housing page for the selected city in a WebView, with a back button
 * and a title that follow the page. onCreateView inflates the layout once and then runs fillData,
 * setListener and init in that order. setListener finds the views and loads the first URL, and
 * init attaches the back action, download handling, settings and both clients. The city comes from
 * LejuApplication.esfCity, falling back to the esf_city preference or defaultEsfCity, and onResume
 * reloads the page when that city has changed since the last load.
 */
package com.ralsanex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.dialog.DialPrompt;

public class WebViewFragment extends BaseFragment {
    /**
     * City code of the last load; null until setListener runs, and onResume compares it with
     * esfCity.
     */
    private String currentCityPinyin = null; // 目前所在城市

    private class WebViewClientImpl extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_loading.setVisibility(View.GONE);

            // The back button shows only when the WebView has history to return to.
            backButton.setVisibility(view.canGoBack() ? View.VISIBLE
                    : View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            pb_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.debug("WebView - url:" + url);
            // tel: links open the dial prompt; every other link loads into this same WebView, and
            // returning true tells the WebView the URL was handled here.
            if (url.startsWith("tel:")) {
                DialPrompt.showDialPrompt((Activity) context, url);
            } else {
                webView.loadUrl(url);
            }

            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100 while a page loads.
            pb_loading.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Shows each loaded page's title in the title bar.
            _title.setText(title);
            super.onReceivedTitle(view, title);
        }
    }

    private WebView fg_search_web_webView;
    private ProgressBar pb_loading;
    @Override
    protected void setListener() {
        // 属性
        super.setListener();
        // rootView must already be inflated, which onCreateView does before calling this method.
        fg_search_web_webView = (WebView) rootView.findViewById(R.id.fg_search_web_webView);
        pb_loading = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        fg_search_web_webView.setFocusable(true);
        backButton = (Button) rootView.findViewById(R.id._back);
        // Hidden until a finished page has history behind it.
        backButton.setVisibility(View.INVISIBLE);
        _title = (TextView) rootView.findViewById(R.id._title);
        // An empty or null city is filled from the esf_city preference, falling back to
        // defaultEsfCity ("bj" unless changed elsewhere).
        if (TextUtils.isEmpty(LejuApplication.esfCity)) {
            LejuApplication.esfCity = PreferenceHelper.getString("esf_city", LejuApplication.defaultEsfCity);
        }
        currentCityPinyin = LejuApplication.esfCity;
        // The URL is the fixed touch/esf path plus the city code, e.g. ending in /esf/bj.
        String url = "http://m.house.example/touch/esf/" + LejuApplication.esfCity;

        // 没有source参数时追加统计参数
        if (url.indexOf("?source=") == -1 && url.indexOf("&source=") == -1) {


            // Picks "&" if the URL already has a query, otherwise "?"; for city bj the result ends
            // in /esf/bj?ljmf_source=android followed by the other tracking parameters.
            if (url.indexOf("?") != -1) {
                url = url + "&ljmf_source=" + "android" + "&ljmf_ln=ljmf_h5"
                        + "&ljmf_s=" + "yd_kdlj" + "&bi=" + "tg" + "&type="
                        + "house-app" + "&pos=" + "index-esftab";
            } else {
                url = url + "?ljmf_source=" + "android" + "&ljmf_ln=ljmf_h5"
                        + "&ljmf_s=" + "yd_kdlj" + "&bi=" + "tg" + "&type="
                        + "house-app" + "&pos=" + "index-esftab";
            }
        }
        fg_search_web_webView.loadUrl(url);
    }



    @Override
    protected void init() {
        // Goes back only when history exists, otherwise the click does nothing.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (canGoBack()) {
                    goBack();
                }
            }
        });



        fg_search_web_webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Each download URL is handed to an ACTION_VIEW intent so another app opens it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        WebSettings webSettings = fg_search_web_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);

        webSettings.setBlockNetworkLoads(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);

        // 设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSaveFormData(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        webSettings.setDomStorageEnabled(true);
        String ua = webSettings.getUserAgentString();
        // 在User-Agent后追加app标识
        webSettings.setUserAgentString(ua + " DemoHouseApp");

        // Kept in a field and feeds both the progress bar and the title.
        chromeClient = new ProgressChromeClient();
        fg_search_web_webView.setWebChromeClient(chromeClient);

        // 设置Web视图
        fg_search_web_webView.setWebViewClient(new WebViewClientImpl());
        fg_search_web_webView.requestFocus();

        // Long presses on the WebView go to this fragment's context-menu callbacks.
        fg_search_web_webView.setOnCreateContextMenuListener(this);
    }


    @Override
    protected String getPageName() {
        return "二手房";
    }

    public boolean canGoBack() {
        // Returns false before setListener has found the WebView.
        return fg_search_web_webView != null && fg_search_web_webView.canGoBack();
    }

    public void goBack() {
        // Updates the back button right away after stepping back; onPageFinished updates it again
        // once the page loads.
        fg_search_web_webView.goBack();
        backButton.setVisibility(canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }



    private WebChromeClient chromeClient;

    private TextView _title;

    private Button backButton;

    // 布局
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is built once per fragment instance and returned again when the view is
        // recreated, so fillData, setListener and init run only once.
        if (rootView == null) {
            rootView = View.inflate(getActivity().getApplicationContext(), R.layout.fragment_search_web, null);
            fillData();
            setListener();
            init();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(WebViewFragment.this.getClass().getSimpleName()+"setStatusBarColor");
        // The status bar colour is set again on every resume.
        StatusBarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.common_title_bar_color));
        // Reloads only after a first load and only when esfCity has changed; unlike the first
        // load, this URL carries no tracking query.
        if (!TextUtils.isEmpty(currentCityPinyin) && !currentCityPinyin.equals(LejuApplication.esfCity)) {
            currentCityPinyin = LejuApplication.esfCity;
            fg_search_web_webView.loadUrl("http://m.house.example/touch/esf/" + LejuApplication.esfCity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
