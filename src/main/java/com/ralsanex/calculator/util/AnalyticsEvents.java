/*
 * Builds one analytics record per user action and hands it to DataCollector.uploadGatherData,
 * which adds the app key, device and location fields and posts it. Each method fills a String map
 * whose "table" entry names the record kind and, except in trackCityChange, adds a "city" entry
 * taken from an argument or from LejuApplication.defaultCityCode, then uploads. The methods share
 * no state besides those LejuApplication statics. Values written as x+"" turn a null argument into
 * the text "null", while methods that put arguments directly keep nulls as nulls.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralsanex.calculator.LejuApplication;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {
	/**
	 * 楼盘点击
	 * */
	public static void trackHouseClick(Context context, String city, String title, String con_id, String loc){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_house_click");
		// Unlike most events here, city comes from the caller (as in trackAppStart) rather than
		// from defaultCityCode; a null city is sent as "null".
		map.put("city", city+"");
		map.put("loc", loc+"");//坐标
		map.put("house", title+"");
		map.put("house_id", con_id+"");
		DataCollector.uploadGatherData(context, map);
	}
	/**
	 * 公交路线点击
	 * @param service 服务类型
	 * @param bus_route 公交路线
	 * */
	public static void trackBusRouteClick(Context context, String service, String bus_route){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_bus_route_click");
		map.put("city", LejuApplication.defaultCityCode+"");
		
		// service and bus_route are put without +"", so null arguments stay null here, while city
		// above becomes "null" when unset.
		map.put("service", service);
		map.put("bus_route", bus_route);
		
		DataCollector.uploadGatherData(context, map);
	}
	
	/**
	 * Records a car-service click for a house; name and id are stringified with +"", so nulls
	 * arrive as "null".
	 */
	public static void trackCarServiceClick(Context context,String houseName,String houseId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("table","ljmf_car_service");
		map.put("city", LejuApplication.defaultCityCode+"");
		map.put("house_name", houseName+"");
		map.put("house_id", houseId+"");
		DataCollector.uploadGatherData(context, map);
	}
	/**
	 * 订阅上报
	 * @param account_type 账号类型
	 * @param rss_type 订阅类型
	 * */
	public static void trackRssGet(Context context, String account_type, String account_name, String rss_from, String rss_type){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_rss_get");
		map.put("city", LejuApplication.defaultCityCode+"");
		// All four arguments go in as given, so null values are not converted to "null".
		map.put("account_type", account_type);
		map.put("account_name", account_name);
		map.put("rss_from", rss_from);
		map.put("rss_type", rss_type);
		
		DataCollector.uploadGatherData(context, map);
	}
	
	/**
	 * 搜索上报
	 * */
	public static void trackSearch(Context context, String search_from, String search_word, String search_img){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_search");
		map.put("city", LejuApplication.defaultCityCode+"");
		map.put("search_from", search_from+"");
		map.put("search_word", search_word+"");
		map.put("search_img", search_img+"");
		DataCollector.uploadGatherData(context, map);
	}
	
	/**
	 * 选房点击
	 * */
	public static void trackHouseChoose(Context context, String choose_from, String choose_type){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_house_choose");
		map.put("city", LejuApplication.defaultCityCode+"");
		map.put("choose_from", choose_from+"");
		map.put("choose_type", choose_type+"");
		
		DataCollector.uploadGatherData(context, map);
	}
	/**
	 * 电话服务点击，附带当前坐标
	 * @param tel_from 电话位置
	 * @param tel_call 点击的方式
	 * @param house_name 楼盘名称
	 * @param house_id 楼盘ID
	 * */
	public static void trackTelService(Context context, String tel_from, String tel_call, String house_name, String house_id){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_tel_service");
		map.put("city", LejuApplication.defaultCityCode+"");
		map.put("tel_from", tel_from+"");
		map.put("tel_call", tel_call+"");
		map.put("house_id", house_id+"");
		map.put("house_name", house_name+"");
		
		// Coordinates are taken at click time; because the map carries gather_x and gather_y,
		// uploadGatherData sends these values instead of reading the location again.
		map.put("gather_y", LejuApplication.latitude+"");
		map.put("gather_x", LejuApplication.longitude+"");
		
		DataCollector.uploadGatherData(context, map);
	}
	/**
	 * 用户登录
	 * */
	public static void trackUserLogin(Context context, Map<String, String> map){
		// Copying leaves the caller's map untouched; table and city are put afterwards, so they
		// override any same-named keys the caller passed.
		Map<String, String> mapCopy = new HashMap<String, String>(map);
		
		mapCopy.put("table", "ljmf_user_login");
		mapCopy.put("city", LejuApplication.defaultCityCode);
		
		DataCollector.uploadGatherData(context, mapCopy);
	}
	/**
	 * 切换城市上报，切换后的城市为空时不上报
	 * */
	public static void trackCityChange(Context context, String city_be, String city_af, String app_ln, String rec_click){
		Map<String, String> map = new HashMap<String, String>();
		map.put("city_be", city_be);
		map.put("city_af", city_af);
		map.put("app_ln", app_ln);
		map.put("rec_click", rec_click);
		map.put("table", "ljmf_city_change");
		// The map is always built, but nothing is sent when city_af is null or empty; no "city"
		// key is added, since city_be and city_af carry the cities.
		if(!TextUtils.isEmpty(city_af))
			DataCollector.uploadGatherData(context, map);
	}
	/**
	 * 收藏上报
	 * */
	public static void trackCollect(Context context, String col_from, String content, String con_id, String type, String col_type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("col_from", col_from);
		map.put("content", content);
		map.put("con_id", con_id);
		map.put("type", type);
		map.put("col_type", col_type);
		map.put("table", "ljmf_collect");
		map.put("city", LejuApplication.defaultCityCode);
		DataCollector.uploadGatherData(context, map);
	}
	
	/**
	 * 我的-点击
	 * */
	public static void trackMySetting(Context context, Map<String, String> map){
		// Same copy-then-override pattern as trackUserLogin, under table ljmf_my_set.
		Map<String, String> mapCopy = new HashMap<String, String>(map);
		
		mapCopy.put("table", "ljmf_my_set");
		mapCopy.put("city", LejuApplication.defaultCityCode);
		DataCollector.uploadGatherData(context, mapCopy);
	}
	
	
	/** 广告点击 */
	public static void trackAdClick(Context mContext, String url, String position, String content_id){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_ae_click");
		map.put("city", LejuApplication.defaultCityCode);
		map.put("ad_link", url);
		map.put("position", position);
		map.put("im_id", content_id);
		
		// Only this method hands over the application context instead of the given one; a null
		// mContext throws here, before uploadGatherData's own null check can return.
		DataCollector.uploadGatherData(mContext.getApplicationContext(), map);
	}
	/**
	 * 分享点击
	 * @param type 分享的内容类型
	 * @param share_ln 分享渠道
	 * @param share_source 分享点击位置
	 * */
	public static void trackShareClick(Context context, String type, String share_ln, String share_source, String content, String con_id){
		// Writes the same ljmf_share_click record as trackShare, but stringifies every value, so a
		// missing con_id is sent as "null".
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_share_click");
		map.put("city", LejuApplication.defaultCityCode+"");
		
		map.put("share_ln", share_ln+"");
		map.put("type", type+"");
		map.put("share_source", share_source+"");
		map.put("content", content+"");
		map.put("con_id", con_id+"");
		
		DataCollector.uploadGatherData(context, map);
	}
	
	/** 启动流程
	 * @param location 广告位置
	 * @param city 城市
	 * */
	public static void trackAppStart(Context mContext, String location, String city){
		// Both location and city come from the caller and are put as given.
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("table", "ljmf_start_app");
		map.put("location", location);
		map.put("city", city);
		
		DataCollector.uploadGatherData(mContext, map);
	}
	
	/** 分享点击，不补空值
	 * @param content 分享的内容
	 * @param con_id 内容ID
	 * @param type 内容类型
	 * @param share_source 分享点击位置
	 * @param share_ln 分享渠道
	 * */
	public static void trackShare(Context mContext, String content, String con_id, String type, String share_source, String share_ln){
		// Same table as trackShareClick, with a different argument order; values are put raw, so
		// nulls are not turned into "null".
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("content", content);
		map.put("con_id", con_id);
		map.put("type", type);
		map.put("share_source", share_source);
		map.put("share_ln", share_ln);
		
		map.put("table", "ljmf_share_click");
		map.put("city", LejuApplication.defaultCityCode);
		DataCollector.uploadGatherData(mContext, map);
	}

}
