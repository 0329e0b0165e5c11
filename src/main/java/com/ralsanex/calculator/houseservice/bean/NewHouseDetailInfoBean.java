/*
 * Holds the full detail of one listing as public fields: many scalar text values, arrays of nested
 * beans, and a few single nested objects. Every nested type declared here implements Serializable,
 * so those nested values can be written by Java serialization along with the outer bean. LeIM is a
 * non-static inner class, so serializing a LeIM also writes the NewHouseDetailInfoBean that
 * encloses it. The only method is Sales.toString; every other field is read and written directly
 * and may be null.
 */
package com.ralsanex.calculator.houseservice.bean;

import java.io.Serializable;

public class NewHouseDetailInfoBean implements Serializable {
	/**
	 * A fixed UID keeps serialized instances readable after compatible field changes.
	 * NewHouseInfoDetailBean uses the same number without clashing, because Java matches the UID
	 * per class name.
	 */
	private static final long serialVersionUID = 1263811224149416323L;
	public String hid;
	public String name;
	public String pic;
	public String address;
	public String phone;
	public String saleaddress;
	public String saletext; // 销售状态
	public String opentime;
	public String opentime2;
	public String delivertime2; // 交付时间
	public String delivertime; // 交房时间
	public String fitment_company; // 装修公司
	public String coordx2; // 地图数据x坐标
	public String coordy2; // 地图数据y坐标
	public String price_avg; // 物业均价
	public String price_rate;// 房租上涨
	public String price_trend;// 价格上涨动态
	public String price_trend_display;// 价格上涨动态
	public String tablewater; // 自来水
	public String grade; // 5个星绿色地标
	public String ejscore; // 分数
	public String votecount; // 投票
	public String comments; // 评论
	public String nearby_peitao; // 周边配套
	public String fitment; // 装修
	public String insite_peitao; // 园内配套
	public String hometype; // 户型
	public String main_housetype; // 主力户型
	public String licence; // 施证许可
	public String archtype; // 建筑类型
	public String property_company; // 物业公司
	public String property_duration; //产权年限
	public String property_fee;
	public String elevator_count; // 电梯数
	public String payment_type; // 付款类型

	public String payment_first; // 首付
	public String payment_monthly; // 月供
	public String developer; // 房地产开发商
	public String special; // 产品特色
	public String pic_thumb; // 目标滚动图数据
	/**
	 * A second coordinate pair kept apart from coordx2 and coordy2; nothing in this class converts
	 * between the two pairs.
	 */
	public String bmap_coordx2;
	public String bmap_coordy2;
	public String news_url;
	public String clicks; // 点击数
	public String city; // 页面传入的城市简拼
	public String city_cn; // 页面传入的城中文中文名
	public String district;
	public String vote; // 被投票次数
	public String updatedate;
	public String weibo_share;
	public String introduce;
	public String orientation;
	public String traffic;

	public String main_housetype2;
	public String cric_price;
	public String price_explain; // 固定说明文字
	public String price_off; // 是否上涨
	public String city_huanbi;// 城市环比
	public String city_price_ana;
	public String city_price_now; // 城市当前均价
	public String loupan_huanbi; // 楼盘环比
	public String house_price_ana; // 楼盘走势分析
	public String ejdescription;
	public String ejprice; // 楼盘二手房价格
	public String price_history; // 楼盘历史均价走势
	public String greenratio;
	public String plotratio;
	public String building_area; // 规划建筑面积
	public String coverage_area; // 规划区占地面积
	/**
	 * A single card object, null when absent, unlike the card arrays that follow.
	 */
	public MCard mcard;
	public String plan_user_count;
	public String advantage;//周边优势
	public String disadvantage;//项目缺点

	/**
	 * Arrays rather than lists: their length is fixed once assigned, and an absent array stays
	 * null, so check for null before reading length or indexing.
	 */
	public HXCard[] hx_card;
	public HDCard[] hd_card;
	public MainHX[] main_hx;
	public Service[] service;
	public ForumInfo forum_info;
	public Sales[] sales; // 优惠、活动
	public Showings[] lookhouse;
	public Salers[] salers;
	public Banner[] pic_header; // 顶部滚动图数据
	public News[] news;
	public HouseType[] hx_type;
	public NewHouseInfo list_block;// 楼盘tag标签
	public BuildingCommentBean.BBSComment[] bbs_comments;
	public BroadCast[] broadcast; // 各种公告信息
	public String forum_id;
	public String kft_apply_count;
	public LeIM leim_info; // 乐计划房源信息

	public String price_display;
	public GalleryTypeBean[] hx_type_list; // 户型库图片列表
	public GalleryTypeBean[] pic_type_list; // 图片库

	/**
	 * A plain holder of six text fields; the fixed UID keeps serialized instances readable across
	 * compatible changes.
	 */
	public static class News implements Serializable {
		/**
		 * 纯资讯接口
		 */
		private static final long serialVersionUID = 3488487220698650526L;
		public String newsid;
		public String url;
		public String title;
		public String city;
		public String zhaiyao;
		public String thumb;
	}

	public static class HouseType implements Serializable {
		/**
		 * 户型库接口
		 */
		private static final long serialVersionUID = 5662798011670415677L;
		public String area;
		public String url;
		public String count_text;
		public String price;
		public String text;
		public String hometype;
	}

	public static class Banner implements Serializable {
		/**
		 * 决策方式接口
		 */
		private static final long serialVersionUID = -5655524485410343131L;
		public String id;
		public String pic;
		public String video_url;
		public String key;
		public String value;
	}

	public static class Salers implements Serializable {
		/**
		 * 销售顾问接口
		 */
		private static final long serialVersionUID = -2410262458070399630L;
		public String exper_year;
		public String name;
		public String avatar;
		public String phone;
		public String weimi;
		public String weibo;
		public String source;
		public String phone400;
		public String position;
		public String tel_phone;
		public String online;
		public String start_date;
		public String is_xfj;
	}

	public static class Showings implements Serializable {
		/**
		 * 看房团接口 长期活动
		 */
		private static final long serialVersionUID = -6087100499685510069L;
		public String id;
		public String title;
		public String start_time;
		public String end_time;
		public String line_time;
		public String phone;
		public String apply_end_time;
		public String apply_end_time_cn;
		public String apply_count;
		public String buy; // 被购买
		public String activity_id;
	}

	public static class Sales implements Serializable {
		/**
		 * 优惠促销。活动 接口
		 */
		private static final long serialVersionUID = 1415926408441656855L;
		public String id;
		public String title;
		public String url;
		public String price;
		public String info;
		public String last_time;

		/**
		 * Only the title is returned, so any string conversion of a Sales shows its title. With a
		 * null title, "" + sales yields "null", because Java string conversion replaces a null
		 * toString result with "null".
		 */
		@Override
		public String toString() {
			return title;
		}

	}

	public static class MainHX implements Serializable {
		/**
		 * 楼盘主力户型接口
		 */
		private static final long serialVersionUID = 7214969292825415942L;
		public String id;
		public String hometype;
		public String area;
		public String pic;
		public String descrip;
	}

	/**
	 * 楼盘家居卡片
	 */
	public static class HXCard implements Serializable {
		/**
		 * Each nested class carries its own UID, and the value only has to stay constant for that
		 * class.
		 */
		private static final long serialVersionUID = -2566411230399630L;
		public String title; // 卡标题
		public String description; // 卡描述
		public String ico; // 卡标图片
		public String url; // 卡链接
	}

	/**
	 * 合作方上传的家居卡片
	 */
	public static class HDCard implements Serializable {
		private static final long serialVersionUID = -2410270399630L;
		public String title; // 卡标题
		public String description; // 卡描述
		public String ico; // 卡标图片
		public String url; // 卡链接
	}

	/**
	 * 楼盘优惠卡片
	 */
	public static class MCard implements Serializable {
		private static final long serialVersionUID = 1423635015216L;
		public String type; // 卡券类型
		public String total; // 已发优惠券总数
		public String title; // 卡标题
		public String price; // 优惠金额
		public String card_url; // 卡链接
	}

	/**
	 * 楼盘最新业主论坛主题
	 */
	public static class ForumInfo implements Serializable {
		private static final long serialVersionUID = 3365151464471448133L;
		public String url; // 楼盘bbs主页url
		public String count; // 楼盘业主论坛主题总数
		public ThreadList[] thread_list;

		/**
		 * Declares no serialVersionUID, so the JVM derives one from the class's structure; adding
		 * or removing a field changes it and makes earlier serialized instances unreadable.
		 */
		public static class ThreadList implements Serializable {
			public String views; // 查看数
			public String digest; // 板块名
			public String replies; // 回复数
			public String stickt; // 是否置顶 0否 1是 2是(分类置顶)
			public String headerimg; // 用户头像
			public String subject; // 标题
			public String url; // 链接地址
			public String author; // 发帖人
			public String reply_last_time;
			public String reply_uid;
			/**
			 * An array of image values per thread; it may be null or empty, so check before
			 * indexing.
			 */
			public String[] pic; // 楼盘主题图片
			public String praise_num; // 主题点赞数
		}
	}

	/**
	 * All twenty-four fields are text, including counts, prices and several times, so callers
	 * parse each one before doing arithmetic or comparisons.
	 */
	public static class Service implements Serializable {
		/**
		 * 签约临时接口：认筹与优惠接口
		 */
		private static final long serialVersionUID = -1640803341430523017L;
		public String type;
		public String service_type;
		public String activity_type;
		public String start_time;
		public String end_time;
		public String line_time;
		public String last_time;
		public String activity_id;
		public String unfilled;
		public String apply_end_time;
		public String apply_count;
		public String sold;
		public String total;
		public String btn_title;
		public String apply_end_time_cn;
		public String buy;
		public String price;
		public String cover;
		public String show_title;
		public String id;
		public String title;
		public String description;
		public String phone;
		public String kdljs_url; // 快定临时地址
	}

	public static class BroadCast implements Serializable {
		private static final long serialVersionUID = -2689625754272583352L;
		public String msg_id; // 0 打折优惠，1 景观绿化，2最新消息，3 售楼处，4 样板房装修，5 配套设备
		public String content;
		public String datetime; // 时间
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing instance, as in detail.new
	 * LeIM(). Java serialization writes that enclosing bean along with it.
	 */
	public class LeIM implements Serializable {
		private static final long serialVersionUID = -501338802743791850L;
		public String wmID; // 环信id
		public String wmName; // 环信昵称
		public String wmAvatar; // 环信头像url地址
		public String houseID; // 楼盘id
		public String houseName;// 楼盘名称
		public String houseType; // 楼盘类型 :
									// 0 新房楼盘，1 商圈，2 城区，3 二手房，4 出租，5 普通写字楼 ，6 商铺，7 海外房， 8 团购
		public String wmBlackList; // 是否是黑名单，0表示否，1表示是
		public String city; // 城市简拼
		public String is_chat; // 是否能聊天: 1 能 0 不能
		public String phone; // 号码
	}
}
