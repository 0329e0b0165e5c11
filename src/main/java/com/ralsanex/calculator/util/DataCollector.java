/*
 * Sends analytics two ways: thin wrappers forward session, page and event calls to Umeng's
 * MobclickAgent, and uploadGatherData posts a key-value record to a gather endpoint. An upload
 * merges the caller's map with an app key, the fields from fillCommonParams and the coordinates,
 * then hands it to HttpManager with a callback that only logs. AnalyticsEvents builds the maps;
 * MobclickAgent expects onResume/onPause and onPageStart/onPageEnd to be called in matching pairs.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.http.HttpManager;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.mine.bean.UserBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DataCollector {
	private static final String LEJU_APP_KEY = "YOUR_APP_KEY";
	
	private static final String LEJU_URL = "http://gather.example/api/gather/add.json";
	
	public static void onResume(Context context){
		com.umeng.analytics.MobclickAgent.onResume(context);
	}

	public static void recordEvent(Context context, String eventId, String label){
		
		com.umeng.analytics.MobclickAgent.onEvent(context, eventId, label);
	}
	
	/**
	 * Returns without sending or signalling when context is null or no network is available, so a
	 * record made offline is dropped.
	 */
	public static void uploadGatherData(Context context, Map<String, String> map){
		//校验网络
		if(context == null || !CommonUtils.NetworkUtils.isNetworkAvailable(context))
			return;
		
		RequestParams params = new RequestParams(map);
		params.put("appkey", LEJU_APP_KEY);
		// fillCommonParams writes gather_x/gather_y from the current location; the checks below
		// must stay after it so coordinates supplied by the caller win.
		fillCommonParams(params);
		// A null map counts as having no gather keys, so the current location is passed to
		// params.put only for coordinates the caller did not supply.
		if(map == null || !map.containsKey("gather_x"))
			params.put("gather_x", LejuApplication.longitude);
		else
			params.put("gather_x", map.get("gather_x"));
		if(map == null || !map.containsKey("gather_y"))
			params.put("gather_y", LejuApplication.latitude);
		else
			params.put("gather_y", map.get("gather_y"));
		
		// The callback only logs the response body or the exception; nothing is retried or
		// reported back to the caller.
		HttpManager.getInstance().request(context, LEJU_URL, params, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				CommonUtils.debugLog("COLLECTION", "采集成功："+response.body().string());
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				CommonUtils.debugLog("COLLECTION", "采集失败：e="+e+", response="+e.getMessage());
			}
		});
		
		CommonUtils.debugLog("COLLECTION", "发送一次采集数据...");
	}
	/**
	 * 所有采集信息都要包含的
	 */
	public static void fillCommonParams(RequestParams params){
		  if(params==null){
		    return;
		  }
		params.put("gather_x", LejuApplication.longitude);
		params.put("gather_y", LejuApplication.latitude);
		params.put("uuid", LejuApplication.deviceId);
		params.put("system", String.valueOf(Build.VERSION.RELEASE));
		params.put("model", android.os.Build.MODEL);
		params.put("source", LejuApplication.umengChannel);

		// user_type is "1" when UserBean reports a logged-in user, otherwise "0"; it is read at
		// each upload, so it follows login changes.
		params.put("user_type", UserBean.getInstance().isLogin()? "1" : "0");
		params.put("v", LejuApplication.appVersion);
	}

	public static void onPageStart(String pageName){
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
	}

	public static void onPause(Context context){
		com.umeng.analytics.MobclickAgent.onPause(context);
	}

	public static void onPageEnd(String pageName){
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
	}
}
