/*
 * Holds a paged result: a text total, a page count and a list of items that are also MapPoints.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.util.map.MapPoint;

import java.util.List;

public class MapKftBean {
	public String total;
	public int maxpage;
	public List<MapKftItemBean> info;

	/**
	 * A non-static inner class, so each item needs an enclosing MapKftBean to be created, as in
	 * bean.new MapKftItemBean().
	 */
	public class MapKftItemBean extends MapPoint {
		public String id;
		public String title;
		public String topic;
		public String muster_time;
		public String apply_count;
		public String line_id;
		public String coordx;
		public String coordy;
	}
}
