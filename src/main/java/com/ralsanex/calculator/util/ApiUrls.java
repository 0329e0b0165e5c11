/*
 * Holds the app's backend addresses and a few global flags as public static fields read by the
 * rest of the app. Most endpoint fields are paths without a host, such as "news/lists.json", and
 * need one of the base URLs in front; adUrl and defaultImageUrl are complete URLs. Only typeLabels
 * is final, so every other field can be reassigned at run time, and each later read sees the new
 * value.
 */
package com.ralsanex.calculator.util;

public class ApiUrls {
	/**
	 * The array reference is final, but its eight elements can still be replaced; any code that
	 * looks labels up by index depends on this order.
	 */
	public static final String [] typeLabels = {
		"[语音]",
		"[图片]",
		"[位置]",
		"[文件]",
		"[视频]",
		"[红包]",
		"[转账]",
		"[优惠券]"
	};
	/**
	 * Mutable flags shared app-wide: debug output starts on, test mode starts off.
	 */
	public static boolean debugEnabled = true;
	public static boolean testMode = false;

	/**
	 * Base URLs of the backend: encrypted POSTs, plain GETs and the ad list. Reassigned at run time
	 * (tests point them at the local replacement server).
	 */
	public static String encryptedBaseUrl = "https://mf.housing.example/cal/";
	public static String plainBaseUrl = "https://m.housing.example/";
	public static String adUrl = "https://m.estateportal.example/api/index/ad.json";

	/**
	 * Relative paths start without a slash and both base URLs end with one, so plain concatenation
	 * gives a valid address, e.g. plainBaseUrl + cityListUrl.
	 */
	public static String cityListUrl = "city/lists.json";
	public static String cityErsfUrl = "city/get_ersf.json";
	public static String cityGeoUrl = "city/geocity.json";
	public static String recommendIndexUrl = "recommend/index.json";
	public static String recommendNewsUrl = "recommend/news_v41.json";
	/**
	 * A key name rather than an endpoint path, despite sitting among them.
	 */
	public static String firstSwitchCityKey = "is_first_switch_city_key";
	public static String defaultImageUrl = "http://img.example/imp/imp/deal/34/39/4/a789c39605e068424dec6510830_p10_mk10.png";
	
	//资讯
	public static String newsListUrl = "news/lists.json";
	public static String newsInfoUrl = "news/info.json";
	public static String newsPhotoUrl = "news/photo.json";
	public static String newsOtherUrl = "news/other.json";
	public static String adNewsInfoUrl = "ad/ad_news_info.json";
	public static String jiajuInfoUrl = "news/jiaju_info.json";
	public static String jiajuOtherUrl = "news/jiaju_other.json";
	public static String videoOtherUrl = "news/video_other.json";
	public static String getCommentUrl = "news/get_comment.json";
	public static String addCommentUrl = "news/add_comment.json";
	public static String replyCommentUrl = "news/replay_comment.json";
	public static String praiseCommentUrl = "news/praise_comment.json";
	public static String praiseNewsUrl = "news/praise_news.json";
	public static String getChildCommentUrl = "news/get_childcomment.json";
	public static String searchNewsUrl = "news/search_news.json";
	
	//楼盘
	public static String cityInfoUrl = "city/city_info.json";
	public static String mapListsDistUrl = "house/map_lists_dist.json";
	public static String mapListsUrl = "house/map_lists.json";
	public static String marketInfoUrl = "house/market_info.json";
	public static String mapHouseInfoUrl = "house/map_house_info.json";
	public static String hotHouseUrl = "house/hot_house.json";
	
	//看房
	public static String cheAppListUrl = "lookhouse/che_getapplist.json";
	public static String lookHouseMapListUrl = "lookhouse/map_list.json";
	public static String kftHotLineUrl = "lookhouse/kft_hot_line.json";
	public static String lineInfoUrl = "lookhouse/line_info.json";
	public static String getCodeUrl = "lookhouse/get_code.json";
	public static String signupUrl = "lookhouse/signup.json";
	public static String cheGetTimeUrl = "lookhouse/che_get_time.json";
	public static String cheSignupUrl = "lookhouse/che_signup.json";
	
	//账户
	public static String houseOperateUrl = "user/house_operate.json";
	
	//聊天
	public static String groupListUrl = "http://172.16.215.97:9192/api/leim/getGroupList.json";
	
	//第三方登陆
	public static String thirdLoginUrl = "user/third_login.json";
}
