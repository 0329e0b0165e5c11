/*
 * Fetches the ad list for one app page and handles what happens when an ad is tapped. loadAds
 * picks the page from a bit mask and starts a GET on one reused requester. onSuccess parses the
 * "entry" array into AdBean objects, tags each with the page label, and hands the list to the
 * listener through postTask. The static handleAdClick routes a tapped ad either to the in-app web
 * view or to a URI intent, then reports the click.
 */
package com.ralsanex.calculator.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.RecommendInfo;
import com.ralsanex.calculator.http.HttpManager;
import com.ralsanex.calculator.http.PlainRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.view.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AdLoader<T> extends ResponseHandler {
	public interface OnAdLoadListener {
		void onAdsLoaded(int status, List<AdBean> response);
	}

	private PlainRequester request;
	private Call call;
	private String pageName;

	private OnAdLoadListener listener;

	/**
	 * True only when every bit of flag is set in mask.
	 */
	private boolean hasFlag(int mask, int flag) {
		return (mask & flag) == flag;
	}

	/**
	 * Checks the flags in ascending order, and only the first match is sent. For example, a mask
	 * of 6 (2|4) matches 2 first and asks for "loan". When no flag matches, as with 0 or 128, no
	 * page parameter is sent and pageName keeps its earlier value, which is null on first use.
	 */
	public void loadAds(Context context, int pageAdFlags, String cityCode,
			OnAdLoadListener listener) {
		this.listener = listener;
		if (request == null) {
			request = new PlainRequester(context, this);
		} else {
			// When the requester is reused, the earlier call is cancelled before the new one
			// starts.
			cancelRequest();
		}
		request.reset();
		request.putParam("city", cityCode);
		// 按位标记的广告页面
		if (hasFlag(pageAdFlags, 1)) {
			request.putParam("page", "newslist");
			pageName = "动态资讯列表页";
		} else if (hasFlag(pageAdFlags, 2)) {
			request.putParam("page", "loan");
			pageName = "房贷计算器顶部";
		} else if (hasFlag(pageAdFlags, 4)) {
			request.putParam("page", "houseinfo");
			pageName = "新房楼盘详情底部";
		} else if (hasFlag(pageAdFlags, 8)) {
			request.putParam("page", "newsinfo");
			pageName = "资讯详情页底部";
		} else if (hasFlag(pageAdFlags, 16)) {
			request.putParam("page", "tax");
			pageName = "税费计算器底部";
		} else if (hasFlag(pageAdFlags, 32)) {
			request.putParam("page", "cric");
			pageName = "房价分析页底部";
		} else if (hasFlag(pageAdFlags, 64)) {
			request.putParam("page", "start");
			pageName = "启动页";
		}
		// The handle is kept so that cancelRequest can stop this call.
		call = request.get(ApiUrls.adUrl, false);
	}

	@SuppressWarnings("serial")
	@Override
	public void onSuccess(JSONObject response) {
		if (listener != null) {
			List<AdBean> list = null;
			String entry = response.optString("entry");
			if (!TextUtils.isEmpty(entry)) {
				Gson gson = new Gson();
				list = gson.fromJson(entry, new TypeToken<ArrayList<AdBean>>() {
				}.getType());
			}
			// A missing or empty "entry" leaves list null, and the listener then gets status -1
			// with no list.
			if (list != null) {
				for (AdBean bean : list) {
					bean.place = pageName;
				}
			}
			final List<AdBean> ads = list;
			postTask(new Runnable() {
				@Override
				public void run() {
					if (ads != null) {
						// listener is read when the task runs, not when the response arrives, so a
						// loadAds call in between redirects the result to the newer listener.
						listener.onAdsLoaded(0, ads);
					} else {
						listener.onAdsLoaded(-1, null);
					}
				}
			});
		}
	}

	@Override
	public boolean onFailure(String code, String message) {
		// Failures produce no listener callback here.
		return true;
	}

	@Override
	public void onFinish() {

	}

	public void cancelRequest() {
		HttpManager.cancel(call);
	}

	/**
	 * 统一处理广告点击跳转事件
	 */
	public static void handleAdClick(Context context, AdBean bean) {
		Resources res = context.getResources();
		// Whitelist of host+path strings that non-"my" URI links must match.
		String[] identification = res.getStringArray(R.array.host_path);
		if (bean != null && !TextUtils.isEmpty(bean.link)) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// H5广告点击事件
			intent.putExtra("come_from", "ad");
			// A type of "http" or "houseloan", or any link starting with "http", opens the link in
			// WebViewActivity as its url.
			if ("http".equals(bean.type)) {
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", bean.link);
			} else if ("houseloan".equals(bean.type)) {
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", bean.link);
			} else if (bean.link.startsWith("http")) {
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", bean.link);
			} else {
				intent.setAction(Intent.ACTION_VIEW);
				String link = bean.link.trim();
				if (TextUtils.isEmpty(link))
					return;
				Uri uri = Uri.parse(link);
				String scheme = uri.getHost();
				String path = uri.getPath();
				// 看房团广告位跳转到对应的h5页面
				// carevent://entry
				if ("carevent".equalsIgnoreCase(scheme)
						&& "/entry".equalsIgnoreCase(path)) {

					// This branch records the click itself and returns before the shared start and
					// click_url ping below.
					AnalyticsEvents.trackAdClick(context, bean.link,
							bean.place, bean.im_id);
					if (!UserBean.getInstance().isLogin()) {
						intent.setClass(context, FastLoginActivity.class);
						intent.putExtra("arg_from", "tag_from_car_home");
						context.startActivity(intent);
					} else {
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra("title", "看房团");
						intent.putExtra("url",
								"https://m.estateportal.example/?site=touch&ctl=lookhouse"
										+ "&act=city_line&" + "city="
										+ LejuApplication.defaultCityCode + "&"
										+ "s=yd_kdlj");
						context.startActivity(intent);
					}
					return;
				}
				if ("my".equalsIgnoreCase(scheme)) {
					UserBean userBean = UserBean.getInstance();
					// On this path an unlogged user is sent to login, a logged-in user gets
					// nothing, and no click is recorded either way.
					if ("/prmotion".equalsIgnoreCase(path)) {
						if (!userBean.isLogin()) {
							intent.setClass(context, FastLoginActivity.class);
							intent.putExtra("From", "PRMOTION");
							context.startActivity(intent);
						}
						return;
					}

					if ("/carevent".equalsIgnoreCase(path)
							&& userBean != null && !userBean.isLogin()) {
						// A fresh Intent is built here, so the NEW_TASK flag and the come_from
						// extra set above are not carried over.
						intent = new Intent(context,
								FastLoginActivity.class);
						intent.putExtra("From", "CONDOTOUR");
						context.startActivity(intent);
						return;
					}
				} else {
					Log.i("TT", " coming " + scheme + path);
					// For example, host "house" with path "/info" must appear as "house/info" in
					// host_path, otherwise the tap is silently ignored.
					if (!Arrays.asList(identification).contains(
							scheme + path)) {
						return;
					}
				}
				intent.setData(uri);
			}
			context.startActivity(intent);
			// RecommendNav items open their target but skip the click ping and tracking.
			if (!(bean instanceof RecommendInfo.RecommendNav)) {
				if (!TextUtils.isEmpty(bean.click_url)) {
					HttpManager.getInstance().request(context, bean.click_url, null,
							new Callback() {
								@Override
								public void onFailure(Call call, IOException e) {
								}

								@Override
								public void onResponse(Call call, Response response) {
									// The reply body is not used, and it is closed so the
									// connection is released.
									response.close();
								}
							});
				}
				AnalyticsEvents.trackAdClick(context, bean.link, bean.place,
						bean.im_id);
			}
		}
	}
}
