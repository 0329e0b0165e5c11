/*
 * Hosts a WebView page for video house search that can play video fullscreen. initView reads the
 * "url" extra, configures the WebView with JavaScript, no cache and an extended user agent, tags
 * the URL with source=android and loads it. VideoWebViewClient handles links and VideoChromeClient
 * handles fullscreen. Going fullscreen swaps the WebView out of the container for the page's
 * custom view and hides the title bar. onHideCustomView reverses that swap, and both the back key
 * and the back button go through it.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.view.WebViewProgressBar;

/**
 * 视频找房里面，加载特有视频web展示页，可以全屏播放。
 */

public class VideoWebViewAct extends BaseActivity implements View.OnClickListener {
    private FrameLayout container = null;
    private WebView webView = null;
    private WebViewProgressBar progressBar;
    private WebChromeClient chromeClient = null;
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private String url = null;
    protected View backButton;
    private View titleBar;
    private Context appContext=null;

    private String appendSourceParam(String url) {
        if (!TextUtils.isEmpty(url) && url.indexOf("source=") == -1) {
            if (url.indexOf("?") != -1) {
                url += "&source=android";
            } else {
                url += "?source=android";
            }
        }
        return url;
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_video_webview_layout;
    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.NEWHOUSE_VIDEO_SEARCH.title;
    }

    @Override
    protected void init() {
      appContext=getApplicationContext();
      initView();
    }

    @Override
    protected void initView() {
      // The starting intent must carry extras; the URL is tagged with the source parameter just
      // before it is loaded at the end of this method.
      url=getIntent().getExtras().getString("url");
        backButton = findViewById(R.id._back);
        container = (FrameLayout) findViewById(R.id.framelayout);
        titleBar = findViewById(R.id._rl_title);
        progressBar = (WebViewProgressBar) findViewById(R.id.scan_code_progress);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new VideoWebViewClient());
        chromeClient = new VideoChromeClient();
        webView.setWebChromeClient(chromeClient);
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        String ua = webView.getSettings().getUserAgentString();
        // The marker is appended to the existing user agent rather than replacing it.
        webView.getSettings().setUserAgentString(ua + " Rong/2.0");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Downloads are not handled in the WebView; a non-empty URL is handed to an ACTION_VIEW
        // intent.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String arg1, String contentDisposition, String mimetype, long contentLength) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        url = appendSourceParam(url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // While a fullscreen view is shown, back leaves fullscreen instead of closing the
        // activity.
        if (customView == null) {
            super.onBackPressed();
        } else {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._back:
                // Leaves fullscreen first (a no-op when not fullscreen) and then finishes.
                chromeClient.onHideCustomView();
                finish();
                break;
        }
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the activity's own teardown runs.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's navigation history into the same bundle.
        webView.saveState(outState);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
    }

    public class VideoChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consolemessage) {
            return super.onConsoleMessage(consolemessage);
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when not fullscreen, so callers may call it unconditionally. It removes
            // the custom view, clears the field and puts the WebView back before telling the page
            // it was hidden.
            if (customView != null) {
                container.removeView(customView);
                customView = null;
                container.addView(webView);
                customViewCallback.onCustomViewHidden();
                container.setBackgroundColor(Color.WHITE);
                titleBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                // Titles longer than 8 characters are cut to 7 characters plus "...", so
                // "ABCDEFGHIJ" becomes "ABCDEFG..." while an 8-character title stays whole.
                if (title.length() > 8) {
                    title = title.substring(0, 7) + "...";
                }
                VideoWebViewAct.this.setTitle(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callBack) {
            // A second fullscreen request while one is already showing is refused by telling its
            // callback it is hidden at once.
            if (customView != null) {
                callBack.onCustomViewHidden();
                return;
            }

            // The WebView leaves the container while the custom view fills it, on a black
            // background with the title bar hidden.
            container.removeView(webView);
            container.addView(view);
            customView = view;
            customViewCallback = callBack;
            container.setBackgroundColor(Color.BLACK);
            titleBar.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    public class VideoWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is visible from page start to page finish, and onProgressChanged
            // updates it in between.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link by itself. tel: links open
            // the dialer, every other non-empty URL is reloaded in this view with the source tag
            // added, and an empty URL loads nothing.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else {
                    String appendUrl = appendSourceParam(url);
                    view.loadUrl(appendUrl);
                }
            }
            return true;
        }
    }
}
