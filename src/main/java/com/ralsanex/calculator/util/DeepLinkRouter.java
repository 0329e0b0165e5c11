package com.ralsanex.calculator.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.ui.SwitchCityActivity;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.ui.NewHouseListFragment;
import com.ralsanex.calculator.houseservice.ui.SearchResultListActivity;
import com.ralsanex.calculator.mine.ui.AboutUsActivity;
import com.ralsanex.calculator.mine.ui.MoreSettingActivity;
import com.ralsanex.calculator.mine.ui.RemindRepaymentActivity;
import com.ralsanex.calculator.view.WebViewActivity;

public class DeepLinkRouter {
	public static void routeUri(Activity activity, Uri uri){
		if (uri != null) {
			String scheme = uri.getScheme();
			String uhost = uri.getHost();
			String upath = uri.getPath();
			
			if ("lejucalculator".equals(scheme)) {
				if("news".equals(uhost)){
					
				}else if("find".equals(uhost)){
					
				}else if("mine".equals(uhost)){
					//卡片包
					if("/cardpack".equals(upath) || "cardpack".equals(upath)){
						// The mine routes rebuild a fixed lejucalculator URI and leave resolution
						// to the system; if no activity matches, the exception is caught and
						// printed instead of crashing.
						Intent feedIntent = new Intent();
						feedIntent.setData(Uri.parse("lejucalculator://mine/cardpack"));
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("/collect".equals(upath)){//我的收藏
						
						Intent feedIntent = new Intent();
						feedIntent.setData(Uri.parse("lejucalculator://mine/collect"));
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("/discuss".equals(upath)){
						Intent feedIntent = new Intent();
						feedIntent.setData(Uri.parse("lejucalculator://mine/discuss"));
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("/login".equals(upath)){//登陆
						Intent feedIntent = new Intent();
						feedIntent.setData(Uri.parse("lejucalculator://mine/login"));
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("/setting".equals(upath)){//设置
						// Starts of the app's own activity classes are not wrapped in try/catch,
						// unlike the implicit intents.
						activity.startActivity(new Intent(activity, MoreSettingActivity.class));
					}else if("/about".equals(upath)){//关于我们
						activity.startActivity(new Intent(activity, AboutUsActivity.class));
					}
				}else if("home".equals(uhost)){
					if("/entry".equals(upath) || "/video".equals(upath) || "video".equals(upath)){
						
					}
				}else if("remindrepayment".equals(uhost)){
					if("/entry".equals(upath)){
						activity.startActivity(new Intent(activity, RemindRepaymentActivity.class));
					}
				}else if("heat_house".equals(uhost)){//热卖列表
					if("/list".equals(upath)){
						Intent intent = new Intent(activity, SearchResultListActivity.class);
						// Passes the HOT_LIST value as into_flag so SearchResultListActivity opens
						// in that mode.
						intent.putExtra("into_flag", NewHouseListFragment.IntoFlag.HOT_LIST.value);
						activity.startActivity(intent);
					}
				}else if("prmotion".equals(uhost)){
					if("/detail".equals(upath)){
						Intent feedIntent = new Intent();
						// The prmotion, newhouse and car routes forward the original uri, query
						// included, as the intent data.
						feedIntent.setData(uri);
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else if("newhouse".equals(uhost)){
					if("/detail".equals(upath)){//楼盘详情
						Intent feedIntent = new Intent();
						feedIntent.setData(uri);
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("/map".equals(upath)){//地图找房
						
					}else if("/list".equals(upath)){//列表找房
						
					}else if("/lookhousedetail".equals(upath)){
						Intent feedIntent = new Intent();
						feedIntent.setData(uri);
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("/lookhouse".equals(upath)){
						
					}
					
				}else if("car".equals(uhost)){
					if("/signup".equals(upath)){
						Intent feedIntent = new Intent();
						feedIntent.setData(uri);
						try {
							activity.startActivity(feedIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else if("carevent".equals(uhost)){
					if("/detail".equals(upath)){
						activity.startActivity(new Intent(activity, LookFindHouseActivity.class));
					}
				}else if("secondhouse".equals(uhost)){
					if("/entry".equals(upath)){
						Intent intent = new Intent();
						// mainIndex 1 is handed to MainActivity.start along with this otherwise
						// empty intent.
						intent.putExtra("mainIndex", 1);
						MainActivity.start(activity, intent);
					}
				}else if("city".equals(uhost)){
					if("/entry".equals(upath)){
						activity.startActivity(new Intent(activity, SwitchCityActivity.class));
					}
				}else if("search".equals(uhost)){//搜索
					
				}else if("purchase".equals(uhost)){
					if("/intention".equals(upath)){
						
					}
				}else{
					// Hosts not listed above fall back to ACTION_VIEW on the original uri; a
					// listed host with an unmatched path does nothing instead.
					Intent feedIntent = new Intent();
					feedIntent.setAction(android.content.Intent.ACTION_VIEW);
					feedIntent.setData(uri);
					try {
						activity.startActivity(feedIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if ("http".equals(scheme) || "https".equals(scheme)) {
				// Web links reached through routeUri open without the "share" extra that
				// openWebUrl sets.
				Intent intent = new Intent();
				intent.setClass(activity, WebViewActivity.class);
				intent.putExtra("url", uri.toString());
				activity.startActivity(intent);
				// Must follow startActivity: the new screen slides in from the right, with no exit
				// animation for the current one.
				activity.overridePendingTransition(R.anim.base_slide_right_in, 0);
			}
		}
	}

	/**
	 * Null or empty strings are ignored; anything else is parsed and passed to routeUri.
	 */
	public static void routeUrl(Activity activity, String url) {
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			routeUri(activity, uri);
		}
	}
	/**
	 * 打开简易的webview，用来打开第三方的http
	 */
	public static void openWebUrl(Activity activity, String url, boolean needShare){
		// Only http and https links open; other schemes and empty strings do nothing.
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				String scheme = uri.getScheme();
				
				if ("http".equals(scheme) || "https".equals(scheme)) {
					Intent intent = new Intent();
					intent.setClass(activity, WebViewActivity.class);
					intent.putExtra("url", uri.toString());
					intent.putExtra("share", needShare);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.base_slide_right_in, 0);
				}
			}
		}
	}
	
	/**
	 * 打开简易的webview，或者打开native的界面
	 */
	public static void openUrlOrRoute(Activity activity, String url, boolean needShare){
		// An empty url is not http, so it goes to routeUrl, which ignores it.
		if(isHttpUrl(activity, url)){
			openWebUrl(activity, url, needShare);
		}else{
			routeUrl(activity, url);
		}
	}
	
	public static boolean isHttpUrl(Activity activity, String url){
		boolean result = false;
		
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				String scheme = uri.getScheme();
				
				if ("http".equals(scheme) || "https".equals(scheme)) {
					result =  true;
				}
			}
		}
		
		return result;
	}
}
