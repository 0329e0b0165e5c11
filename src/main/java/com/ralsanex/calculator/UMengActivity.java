/*
 * Base activity that reports page time to DataCollector: onResume starts a page and onPause ends
 * it, both under getUMengTagName, unless a subclass turns this off with setStatPage(false). The
 * activity-level onResume and onPause reports run either way. onCreate asks for a window without a
 * title bar, and PageTag pairs page constants with Chinese display titles.
 */
package com.ralsanex.calculator;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.ralsanex.calculator.util.DataCollector;

public class UMengActivity extends FragmentActivity {

	/**
	 * Starts true, so page reporting is on unless a subclass switches it off.
	 */
	private boolean statPage = true;

	/**
	 * Must be set before onResume to affect the first page start; changing it between onResume and
	 * onPause leaves a start without an end, or the reverse.
	 */
	protected void setStatPage(boolean statPage) {
		this.statPage = statPage;
	}

	/**
	 * Defaults to the fully qualified class name, e.g. com.ralsanex.calculator.MainActivity;
	 * override to report another name.
	 */
	protected String getUMengTagName() {
		return getClass().getName();
	}

	public enum PageTag {
		/**
		 * 二手房
		 */
		SECOND_HOUSE("二手房H5"),
		/**
		 * 租房
		 */
		ZU_FANG("租房H5"),
		/**
		 * 看房团
		 */
		KAN_FANG_TUAN("看房团H5"),
		/**
		 * 房产资讯
		 */
		FANG_CHAN_ZI_XUN("房产资讯H5"),
		/**
		 * 其他
		 */
		OTHER("其他H5"),

		/**
		 * 首页—新房
		 */
		HOME_NEWHOUSE("首页"),

		/**
		 * 首页—搜房
		 */
		HOME_SEARCHHOUSE("楼盘搜索"),

		/**
		 * 首页--服务
		 */
		HOME_SERVICE("服务"),

		/**
		 * 首页--我的
		 */
		HOME_MINE("我的"),

		/**
		 * 新房列表
		 */

		NEWHOUSE_LIST("新房列表"),

		/**
		 * 新房详情页
		 */
		NEWHOUSE_DETAILINFO("新房详情页"),

		/**
		 * 新房——专车看房
		 */
		NEWHOUSE_CAR("专车看房"),
		/**
		 * 新房——专车看房预约成功页面
		 */
		NEWHOUSE_CAR_SUCESS("专车预约成功"),

		/**
		 * 新房——报名看房团
		 */
		NEWHOUSE_ENROLL_LOOKHOUSE("报名看房团"),
		/**
		 * 新房——报名成功页面
		 */
		NEWHOUSE_ENROLL_LOOKHOUSE_SUCESS("报名看房团成功"),
		/**
		 * 新房——约车看房
		 */
		NEWHOUSE_LOOKHOUSE("约车看房"),
		/**
		 * 新房——地图看房团
		 */
		NEWHOUSE_LOOKHOUSE_MAP("地图看房团"),
		/**
		 * 新房——楼盘相册
		 */
		NEWHOUSE_PHOTO("楼盘相册"),
		/**
		 *新房——语音搜索
		 * */
		NEWHOUSE_SPEECH_SEARCH("语音搜索"),
		/**
		 * 新房——视频播放
		 * */
		NEWHOUSE_VIDEO_SEARCH("视频播放"),

		/**
		 * 楼盘位置
		 */
		MAPNEARSEARCH("楼盘位置"),

		/**
		 * 周边楼盘-搜索列表
		 * */
		SEARCHHOUSE_MAP("周边楼盘"),

		/**
		 * 动态资讯列表
		 */
		DYMANICNEWS_LIST("动态资讯列表"),

		/**
		 * 个人信息——城市切换
		 */
		SWITCHCITY("切换城市"),

		/**
		 * 登录
		 */
		LOGIN("登录"),
		/**
		 * 计算器
		 */
		TAXCALCULATOR("税费计算器"),

		/**
		 * 房源列表页
		 */

		HOUSETYPE_LIST("房源列表"),
		/**
		 * 聊天页面
		 */
		LEIM_PAGE("聊天页面"),

		/**
		 * 发现--摇一摇
		 */
		DISCOVERY_SHARK("摇一摇"),

		/**
		 * 发现--扫一扫
		 */
		DISCOVERY_SCAN("扫一扫"),

		/**
		 * 发现--有趣
		 */
		DISCOVERY_INTERESTING("有趣"),

		/**
		 * 发现--订阅号
		 */
		DISCOVERY_CONVERSATION("订阅号"),

		/**
		 *发现--聊天页面
		 */
		DISCOVERY_CHAT("聊天页面"),

		/**
		 * 发现--经纪人
		 */
		DISCOVERY_AGENT("经纪人列表"),

		/**
		 * 发现--意见反馈
		 */
		DISCOVERY_FEEDBACK("意见反馈"),
		/**
		 * 新闻详情页
		 */
		NEWS_DETAIL("新闻详情"),
		/**
		 * 新闻相册
		 */
		NEWS_ALBUM("新闻相册"),

		/**
		 * 推荐
		 */
		NEWS_INFO("安家推荐"),

		/**
		 * 大家都在评 评论二级页
		 */
		COMMENT_LIST("大家都在评"),

		/**
		 * 评论详情
		 */
		COMMENT_DETAIL("评论详情"),

		/**
		 * 授权登录
		 */
		MINE_AUTHOR_LOGIN("授权登录"),

		/**
		 * 绑定手机号
		 */
		MINE_BIND_PHONE("绑定手机号"),

		/**
		 * 我的卡包
		 */
		MINE_CARD("我的卡包"),

		/**
		 * E 金券
		 */
		MINE_CASH_COUPON("E 金券"),
		/**
		 * 我的收藏
		 */
		MINE_COLLECT("我的收藏"),
		/**
		 * 看房团签到
		 */
		MINE_CON_DO_TOUR("看房团签到"),
		/**
		 * 快捷登录
		 */
		MINE_FAST_LOGIN("快捷登录"),
		/**
		 * 房贷计算器
		 */
		MINE_LOAB_CALCULATOR("房贷计算器"),
		/**
		 * 分享有礼
		 */
		MINE_SHARE_GIFT("分享有礼"),
		/**
		 * 我的评论
		 */
		MINE_MY_COMMENT("我的评论"),

		/**
		 * 还款提醒
		 */

		MINE_REMIND_REPAYMENT("还款提醒"),
		/**
		 * 我的账户
		 */

		MINE_MY_ACCOUNT("我的账户"),
		/**
		 * 抽奖活动
		 */

		MINE_RECIVE_AWARDS("抽奖活动"),

		/**
		 * 购房意向
		 */

		MINE_SALE_HOUSE_INTENTION("购房意向"),

		/**
		 * 设置
		 */
		MINE_SETTING("设置");


		/**
		 * Titles are not unique: LEIM_PAGE and DISCOVERY_CHAT both hold 聊天页面.
		 */
		public String title;
		PageTag(String t) {
			this.title = t;
		}
	}
	protected void onResume() {
		super.onResume();
		// Page start and end are gated by the same flag, so they stay paired while it does not
		// change.
		if(statPage)
			DataCollector.onPageStart(getUMengTagName());
		DataCollector.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		if(statPage)
			DataCollector.onPageEnd(getUMengTagName());
		DataCollector.onPause(this);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before the subclass sets its content view, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
