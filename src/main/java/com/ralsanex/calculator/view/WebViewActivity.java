/*
 * Shows a web page named by intent extras in a WebView, sending the signed-in user's details both
 * as request headers and as cookies. onCreate reads the extras, builds the views and WebView
 * settings, then loads the URL with tracking parameters appended. This order matters: the dropdown
 * setup reads the share flag, and loading needs the WebView. PageClient filters in-page links:
 * phone links open a dial prompt, and an app-scheme login link opens the login screen, whose
 * result re-syncs cookies and reloads. Users can reload, share the current page through the
 * inherited share list, and save long-pressed images to external storage.
 */
package com.ralsanex.calculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.home.bean.DropdownData;
import com.ralsanex.calculator.home.dropdown.DropdownAdapter;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.DisplayUtils;
import com.ralsanex.calculator.view.dialog.DialPrompt;
import com.ralsanex.calculator.wxapi.WeiboShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends WeiboShareActivity {
	/**
	 * Alias for this, used by inner classes and listeners that need the activity as a context.
	 */
	private WebViewActivity activity = WebViewActivity.this;
	private TextView backButton;
	private TextView leftButton;
	private RelativeLayout titleLayout;
	private WebView webView;
	private ProgressBar progressBar;
	private String comeFrom = "";
	private String url;
	/**
	 * Read from the "parameter" extra, default true; when false, addTrackingParams leaves the URL
	 * unchanged.
	 */
	private boolean useParameter = true;
	private String title = "";
	/**
	 * Set when an image is long-pressed and read by SaveImageTask, so a save uses the most
	 * recently pressed image.
	 */
	private String imageUrl;

	/**
	 * Appends name=value only when neither "?name=" nor "&name=" already occurs, so an existing
	 * value wins. A URL with no "?" gets "?", and one with a query gets "&". For example, "/page"
	 * becomes "/page?ljmf_source=jsq_android", and a second call for ljmf_ln then adds
	 * "&ljmf_ln=ljmf_h5". Empty or null input is returned as is.
	 */
	private String appendQueryParam(String url, String paramName, String paramValue) {
		if (EmptyChecks.isEmpty(url)) {
			return url;
		}
		if (url.indexOf("?" + paramName + "=") == -1 && url.indexOf("&" + paramName + "=") == -1) {
			if (url.indexOf("?") != -1) {
				url += "&" + paramName + "=" + paramValue;
			} else {
				url += "?" + paramName + "=" + paramValue;
			}
		}
		return url;
	}

	/**
	 * Extra headers go only with a signed-in user; a signed-out user loads the URL with an empty
	 * header map. The token is UTF-8 encoded and Base64'd without line breaks. If encoding fails,
	 * the other three headers are still sent.
	 */
	private void loadPageWithHeaders(String url) {
		UserBean userBean = UserBean.getInstance();
		Map<String, String> headers = new HashMap<String, String>();
		if (userBean.isLogin()) {
			try {
				headers.put("user_summary", new String(Base64.encode(userBean.getToken().getBytes("utf-8"), Base64.NO_WRAP)).trim());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			headers.put("ljmf_device", "android");
			headers.put("ljmf_city", LejuApplication.defaultCityCode);
			headers.put("user_mb", userBean.getEncryptMobile() + "");
		}
		Logger.info("webview", url);
		webView.loadUrl(url, headers);
	}

	/**
	 * Adds three fixed parameters in order, each skipped if the URL already carries it.
	 */
	private String addTrackingParams(String url) {
		if (!EmptyChecks.isEmpty(url) && useParameter) {
			url = appendQueryParam(url, "ljmf_source", "jsq_android");
			url = appendQueryParam(url, "ljmf_ln", "ljmf_h5");
			url = appendQueryParam(url, "ljmf_s", "yd_kdlj");
		}
		return url;
	}

	/**
	 * Removes every cookie in the WebView cookie store, not only those that syncCookies sets.
	 */
	public static void clearSession(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	/**
	 * Falls back to the app name while no title came from the intent or the page.
	 */
	private String getShareTitle() {
		return EmptyChecks.isNotEmpty(title) ? title : getString(R.string.app_name);
	}

	private String getShareContent() {
		return "";
	}

	/**
	 * Returns an empty string instead of null when the WebView has no URL yet, so share text does
	 * not contain "null".
	 */
	private String getCurrentUrl() {
		return EmptyChecks.isNotEmpty(webView.getUrl()) ? webView.getUrl() : "";
	}

	/**
	 * Must run before initView, because initDropdownMenu reads shareEnabled. The title may be null
	 * here and is replaced by the page title when one arrives.
	 */
	private void readIntentExtras() {
		this.comeFrom = getIntent().getStringExtra("come_from");
		useParameter = getIntent().getExtras().getBoolean("parameter", true);
		title = getIntent().getExtras().getString("title");
		shareEnabled = getIntent().getBooleanExtra("share", false);
		url = getIntent().getStringExtra("url");
	}

	private boolean shareEnabled;

	/**
	 * Without sharing, a single reload button is shown. With sharing, an overflow icon opens a
	 * popup list with reload and share entries.
	 */
	private void initDropdownMenu() {
		TextView tvReload = (TextView) StatusBarUtil.findView(activity, R.id.tv_reload);
		ImageView ivMore = (ImageView) StatusBarUtil.findView(activity, R.id.iv_more);

		if (!shareEnabled) {
			tvReload.setVisibility(View.VISIBLE);
			ivMore.setVisibility(View.GONE);
			tvReload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});
		} else {
			tvReload.setVisibility(View.GONE);
			ivMore.setVisibility(View.VISIBLE);
			View layout = LayoutInflater.from(this).inflate(R.layout.layout_dropdown_list, null);
			ListView listView = (ListView) layout.findViewById(R.id.lv_dropdown);
			List<DropdownData> data = new ArrayList<>();
			data.add(new DropdownData(getString(R.string.web_refresh), R.mipmap.ic_webview_refresh, DropdownData.OptionType.RELOAD));
			data.add(new DropdownData(getString(R.string.web_share), R.mipmap.ic_webview_share, DropdownData.OptionType.SHARE));
			final DropdownAdapter adapter = new DropdownAdapter(this, data);
			listView.setAdapter(adapter);
			final PopupWindow popupWindow = new PopupWindow(layout, getResources().getDimensionPixelSize(R.dimen.common_dropdown_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Dispatches on the option type of the tapped item rather than on its
					// position, so reordering the list keeps the behaviour.
					switch (adapter.getItems().get(position).getOptionType()) {
						case RELOAD:
							webView.reload();
							popupWindow.dismiss();
							break;
						case SHARE:
							showShareList(shareListener);
							popupWindow.dismiss();
							break;
					}
				}
			});

			ivMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(activity);
					// Puts the popup's right edge a small margin in from the screen's right edge.
					// For example, a 1080 px screen, a 300 px dropdown and a 20 px margin give x =
					// 760.
					int x = displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.common_dropdown_width) - getResources().getDimensionPixelSize(R.dimen.common_margin_small);
					popupWindow.showAsDropDown(titleLayout, x, 0);
				}
			});

		}
	}

	/**
	 * Hook run at the end of onCreate, after the first page load has started; empty here.
	 */
	protected void afterInit() {
	}

	// sync cookies to webview
	public void syncCookies(Context context) {
		// Wipes all cookies before writing the four login cookies, so values from an earlier
		// session are not kept. A signed-out user gets an emptied store instead. The final sync
		// flushes the new cookies to storage.
		UserBean userBean = UserBean.getInstance();
		if (userBean.isLogin()) {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.setAcceptCookie(true);
			String domain = ".portal.example";
			if (!TextUtils.isEmpty(domain)) {
				try {
					cookieManager.setCookie(domain, "ljmf_app_login_info_user_summary=" + new String(Base64.encode(userBean.getToken().getBytes("utf-8"), Base64.NO_WRAP)).trim());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				cookieManager.setCookie(domain, "ljmf_app_login_info_user_mb=" + userBean.getEncryptMobile());
				cookieManager.setCookie(domain, "ljmf_app_login_info_ljmf_city=" + LejuApplication.defaultCityCode);
				cookieManager.setCookie(domain, "ljmf_app_login_info_ljmf_device=android");
				CookieSyncManager.getInstance().sync();
			}
		} else {
			clearSession(WebViewActivity.this);
		}
	}


	/**
	 * Builds the parameter map for the chosen share target. The SMS and Weibo cases put only a
	 * content text; the other listed cases put title, URL and content. Every call adds the app
	 * name and records a share event, even for an unlisted type, which gets only the app name.
	 */
	WeiboShareActivity.onShareTypeSelecedtListener shareListener = new WeiboShareActivity.onShareTypeSelecedtListener() {
		@Override
		public Map<String, String> onShareTypeSelected(int type) {
			Map<String, String> map = new HashMap<String, String>();
			String shareTypeStr = "";
			switch (type) {
				case 4:
					shareTypeStr = getString(R.string.share_sms);
					// The SMS text is formatted from the title plus a comma, the empty share
					// content, an empty string and the current URL.
					map.put(KEY_CONTENT, getString(R.string.newhouse_info_share_to_sms_v_2_8, getShareTitle() + ",", getShareContent(), "", getCurrentUrl()));
					break;
				case 1:
					shareTypeStr = getString(R.string.share_weibo);
					map.put(KEY_CONTENT, getShareTitle() + " " + getCurrentUrl());

					break;
				case 2:
					shareTypeStr = getString(R.string.share_weixin_friend);
					putShareParams(map);
					break;
				case 3:
					shareTypeStr = getString(R.string.share_weixin_linetime);
					putShareParams(map);
					break;
				case 5:
					shareTypeStr = getString(R.string.share_qq);
					putShareParams(map);
					break;
				case 6:
					shareTypeStr = getString(R.string.share_qzone);
					putShareParams(map);
					break;
				case 8:
					shareTypeStr = getString(R.string.share_weimi);
					putShareParams(map);
					break;
			}
			map.put(KEY_APPNAME, getString(R.string.app_name));
			AnalyticsEvents.trackShare(activity, getShareContent(), getCurrentUrl(), getString(R.string.collect_link), shareTypeStr, getString(R.string.collect_link));
			return map;
		}
	};

	private static String KEY_TITLE = "title";
	private static String KEY_URL = "url";
	private static String KEY_CONTENT = "content";
	private static String KEY_APPNAME = "appname";

	/**
	 * Shared by the app-based share types; the content is the empty string that getShareContent
	 * returns.
	 */
	public void putShareParams(Map<String, String> map) {
		map.put(KEY_TITLE, getShareTitle());
		map.put(KEY_URL, getCurrentUrl());
		map.put(KEY_CONTENT, getShareContent());
	}

	/**
	 * Cookies are synced before the load, so the first request carries them along with the
	 * headers.
	 */
	protected void loadInitialPage() {
		syncCookies(activity);
		setTitleMsg(title);
		loadPageWithHeaders(addTrackingParams(url));
	}

	/**
	 * The close button ends the activity at once. The left button steps back through page history
	 * and leaves only when no history remains.
	 */
	@Override
	protected void doClickAction(int id) {
		super.doClickAction(id);
		switch (id) {
			case R.id._back:
				finish();
				break;
			case R.id.webView_left:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					super.onBackPressed();
				}
				break;
		}
	}

	@Override
	protected String getUMengTagName() {
		return UMengActivity.PageTag.OTHER.name();
	}

	@Override
	protected void init() {
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected void initView() {
		// Fixes the title width at eight ems, so long page titles keep the same width.
		_baseTitle = (TextView) findViewById(R.id._title);
		_baseTitle.setEms(8);
		titleLayout = (RelativeLayout) findViewById(R.id._rl_title);
		backButton = (TextView) findViewById(R.id._back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.scan_code_webView);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		leftButton = (TextView) findViewById(R.id.webView_left);
		// Called here, after readIntentExtras, because it branches on shareEnabled.
		initDropdownMenu();
		leftButton.setOnClickListener(this);

		/**init WebView*/
		webView.setFocusable(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBlockNetworkLoads(false);
		// With multiple windows enabled, new-window requests reach
		// ProgressChromeClient.onCreateWindow, which loads the target in this same WebView.
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBlockNetworkImage(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSaveFormData(true);
		webSettings.setGeolocationEnabled(true);
		String dir = "/data/data/org.itri.html5webview/databases/";
		webSettings.setGeolocationDatabasePath(dir);

		String userAgent = webSettings.getUserAgentString();
		// Appends a marker to the default user agent that pages can check; the logged value is the
		// agent before the suffix.
		webSettings.setUserAgentString(userAgent + " HouseCalcApp");

		Logger.error("userAgent-->" + userAgent);

		// On API 21 and later, lets HTTPS pages load HTTP content, which that level blocks by
		// default.
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webView.setWebChromeClient(new ProgressChromeClient());

		// Downloads are not handled in the app; the URL is handed to whichever activity can view
		// it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (!TextUtils.isEmpty(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});

		webView.setWebViewClient(new PageClient());

		webView.requestFocus();

		// Routes long presses on the WebView to onCreateContextMenu below.
		webView.setOnCreateContextMenuListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 256 is the login screen launched from PageClient. Only result code 257
		// triggers the re-sync and reload, so the page then sees the new session.
		if (requestCode == 256 && resultCode == 257) {
			syncCookies(activity);
			webView.reload();
		}

	}


	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		/**
		 * Loads the pressed link's target, taken from the hit test, in the current WebView. It
		 * returns false, so no new window is created.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
			WebView.HitTestResult hitresult = view.getHitTestResult();
			if (hitresult != null && hitresult.getExtra() != null) {
				view.loadUrl(hitresult.getExtra());
			}
			return false;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
		}

		/**
		 * Page titles replace the intent title for both the header and sharing; empty titles are
		 * ignored.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (EmptyChecks.isNotEmpty(title)) {
				setTitleMsg(title);
				WebViewActivity.this.title = title;
			}
			super.onReceivedTitle(view, title);
		}
	}


	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The steps must stay in this order: extras, views, first load, then the subclass hook.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_code_webview);
		readIntentExtras();
		initView();
		loadInitialPage();
		afterInit();
	}


	/**
	 * Only long presses on an image or an image link get a menu, and the image URL is stored for
	 * SaveImageTask.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Matches the item by its title text, so this string must stay equal to the one
				// passed to menu.add below.
				if ("保存到手机".equals(item.getTitle())) {
					new SaveImageTask().execute();
					return true;
				}
				return false;
			}
		};

		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (null != result) {

				int type = result.getType();
				if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE/*webview长按链接时，同时带src，href的链接类型*/) {

					imageUrl = result.getExtra();


					menu.setHeaderTitle("提示");
					menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(listener);
				}
			}
		}
	}

	private class SaveImageTask extends AsyncTask<String, Integer, String> {
		// regular method
		protected String saveImage(String... strings) {

			// Writes the image to a Download folder under the external storage root, named by the
			// current time in milliseconds with a .png suffix whatever the image format. It
			// returns a message for the toast. Any exception, including network errors, becomes a
			// failure message with its text instead of propagating.
			String result = "";// 返回值

			try {
				String storage = Environment.getExternalStorageState();
				if (storage.equals(Environment.MEDIA_MOUNTED)) {
					File dirFile = Environment.getExternalStorageDirectory(); // 获取根目录
					File destDir = new File(dirFile.toString() + "/" + "Download" + "/");
					if (!destDir.exists()) {// 判断文件目录是否已经存在
						destDir.mkdirs();
					}


					File file = new File(destDir.getPath() + "/" + (new Date().getTime()) + ".png");
					URL url = new URL(imageUrl);


					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					InputStream in = null;
					FileOutputStream out = null;
					try {
						conn.setRequestMethod("GET");
						// Only the connect phase is limited, to 20 000 ms.
						conn.setConnectTimeout(20 * 1000);
						if (conn.getResponseCode() == 200) {
							in = conn.getInputStream();
						}

						byte[] buffer = new byte[4096];
						int len = 0;
						out = new FileOutputStream(file);
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						// The nested finally blocks close the output, then the input, then
						// disconnect, so each step still runs if an earlier close throws.
						try {
							if (out != null) {
								out.close();
							}
						} finally {
							try {
								if (in != null) {
									in.close();
								}
							} finally {
								conn.disconnect();
							}
						}
					}

					result = "图片已保存至：" + file.getAbsolutePath();
				} else {
					result = "没有安装SD卡！";
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = "保存失败！" + e.getLocalizedMessage();
			}

			return result;
		}

		protected void showSaveResult(String result) {

			CommonUtils.showToast(activity, result);
		}

		// async method
		@Override
		protected String doInBackground(String... arguments) {
			return saveImage(arguments);
		}

		@Override
		protected void onPostExecute(String result) {

			// onPostExecute runs on the main thread, so the toast is shown there while the
			// download ran in doInBackground.
			showSaveResult(result);
		}

	}


	// 处理各种通知、请求事件
	private class PageClient extends WebViewClient {
		/**
		 * Returning true stops the WebView from loading the URL. Empty URLs and phone links are
		 * blocked, with the phone link going to a dial prompt, while sinaweibo links and all other
		 * links load normally.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!TextUtils.isEmpty(url)) {
				if (url.startsWith("tel:")) {
					DialPrompt.showDialPrompt(WebViewActivity.this, url);
					return true;
				} else if (url.startsWith("sinaweibo:")){
					return false;
				} else {
					Uri uri = Uri.parse(url);
					// The scheme match is exact, while the host match ignores case. This link is
					// intercepted only when no user is signed in; once signed in, it falls through
					// to the WebView. Request code 256 ties the result to onActivityResult.
					if (uri != null && uri.getScheme().equals("lejucalculator") && "login".equalsIgnoreCase(uri.getHost()) && !UserBean.getInstance().isLogin()) {
						Intent it = new Intent(getApplicationContext(), FastLoginActivity.class);
						it.putExtra("arg_from", "tag_from_webView");
						startActivityForResult(it, 256);
						return true;
					}
				}
				return false;
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Hides the progress bar and shows the close button only while page history exists.
		 */
		@Override
		@SuppressLint({"JavascriptInterface", "NewApi"})
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
		}


		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// refuse pages whose certificate is not valid
			handler.cancel();
		}

	}

	/**
	 * Clears every cookie and blanks the page before destruction, so the login cookies do not
	 * outlive this screen.
	 */
	@Override
	protected void onDestroy() {

		if (webView != null) {
			clearSession(WebViewActivity.this);
			webView.loadUrl("about:blank");
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
