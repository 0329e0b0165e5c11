/*
 * Holds one listing summary as public text fields, most of them flags, counts or display values
 * kept as strings, plus an int selection marker and a nested statistics object. It extends
 * MapPoint and implements Serializable. Only three fields have setters, and each assigns its value
 * as given, so the other fields are set directly.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.util.map.MapPoint;

import java.io.Serializable;

public class NewHouseInfo extends MapPoint implements Serializable {
	private static final long serialVersionUID = 1415613L;
	public String bordercolor;
	public String textcolor;
	public String total; // 总楼盘数
	public String distance;
	public String hid;
	public String name;
	public String pic_s;
	public String pic2; // 户型图
	public String pic3; // 小区图
	public String price_avg; // 均价
	public String price_rate;// 价格涨幅 +> 号上涨 -> 号下跌
	public String address;
	public String saletext; // 销售状态 在售，未开盘 售罄 售完
	public String salestate;
	public String leim; // 能否聊天 0 还是不行
	public String isCNXHTop; // 0 还是不行 1 是外联
	public String isRecommendTop; // 0 还是不行 1 是推荐
	/**
	 * The only int here, so it reads as 0 until set, while the string fields read as null.
	 */
	public int isSelect;
	public String wx;
	public String equan;
	public String proj121; // 一站式 --- 1 不是
	public String kft; // 看房团 0 不是 1 是
	public String module; // 0 不是 1 是 是否是营销城市
	public String vr_video_exist; // 0:没有 1:有
	public String im_state; // 0 未上线 1 上线
	public String phone_extension;
	public String tel400;
	public String video_exist; // 有没有视频 0 否 1 是
	public String district;
	public String type_name; // 物业类型

	public String desc;
	public String coordx2;
	public String coordy2;
	public String main_housetype;
	public String is_first_choice;
	public String is_top;
	public String price_trend;// 价格上涨动态分析
	public String price_display;
	public String vid;
	public String city;
	public String car_support_terminal; // 停车数 如:450个停车位

	public String support_car; //是否有停车场   0 否 1 是
	public ZhiTouInfo tongji;

	/**
	 * A plain assignment with the same effect as writing the public field directly.
	 */
	public void setIsCNXHTop(String isCNXHTop) {
		this.isCNXHTop = isCNXHTop;
	}

	public void setIsRecommendTop(String isRecommendTop) {
		this.isRecommendTop = isRecommendTop;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * A separate type from NewHouseDetailInfoBean.Sales despite the shared simple name; code must
	 * qualify or import the one it means.
	 */
	public static class Sales implements Serializable {
		private static final long serialVersionUID = 3081663917037853272L;
		public String id;
		public String title;
	}

	/**
	 * 广告投放统计信息
	 */
	public static class ZhiTouInfo implements Serializable {

		public String event;
		public ParamsInfo paramsInfo;

		/**
		 * A non-static inner class of the static ZhiTouInfo, so creating one needs a ZhiTouInfo
		 * instance, as in tongji.new ParamsInfo().
		 */
		public class ParamsInfo implements Serializable {

			public String mid;

			public String rel_city_en;
			public String rel_id;
			public String ad_tag;
			public String uid;
			public String delivery_city_en;
			public String target;
			public String bid;
			public String order_id;
			public String customer_id;
			public String delivery_type;
		}
	}
}
