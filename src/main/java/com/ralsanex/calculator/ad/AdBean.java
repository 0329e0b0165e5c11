/*
 * Serializable record for one ad. AdLoader fills it from the JSON "entry" array with Gson, then
 * sets place to the page label.
 */
package com.ralsanex.calculator.ad;

import java.io.Serializable;

/**
 * 广告model
 */
public class AdBean implements Serializable {

	private static final long serialVersionUID = 3626311791982037750L;
	public String title;
	public String image;
	public String link; // 要打开的页面路径
	public String type; // 广告类型
	public String place; // 广告位置
	public String im_id; // 广告id
	public String show_url;
	public String click_url;
}
