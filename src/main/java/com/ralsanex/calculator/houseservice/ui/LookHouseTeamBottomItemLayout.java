/*
 * Shows one house-viewing route as a card. It inflates its own child layout, then bindData fills a
 * list with the route's houses and sets the route's title, deadline, sign-up count and map
 * picture. Each clickable view stores its data as its view tag. All of them share one click
 * listener, which switches on the view id and reads that tag at click time to open the map detail,
 * the enrolment screen, a tip dialog or a dial prompt. List rows open a house detail screen by
 * hid. Only bindData attaches the button listeners, so an unbound card ignores those clicks.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.LineHousesAdapter;
import com.ralsanex.calculator.houseservice.bean.LookHoustTeamEntry;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.DateUtils;
import com.ralsanex.calculator.view.dialog.DialPrompt;

import java.util.List;
import java.util.Locale;

public class LookHouseTeamBottomItemLayout extends LinearLayout {
	
	/**
	 * Context passed to the constructor and used to start activities. The dial prompt shows only
	 * when it is an Activity.
	 */
	private Context mContext;
	
	private TextView nameView;
	private TextView timeView;
	private TextView personView;
	private ListView listView;
	private View callView;
	private View phoneView;
	private View tipView;
	private ImageView mapImage;
	
	/**
	 * Created on the first bindData that has houses and reused afterwards, so the ListView keeps a
	 * single adapter.
	 */
	private LineHousesAdapter adapter;

	public LookHouseTeamBottomItemLayout(Context context) {
		super(context);
		init(context);
	}
	
	public LookHouseTeamBottomItemLayout(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context);
	}

	public LookHouseTeamBottomItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void setupExtras() {
	}
	
	private void init(Context context){
		mContext=context;
		// With a null parent, the inflated root's own layout_ attributes are not applied, and
		// addView gives it this LinearLayout's default layout params.
		View view=LayoutInflater.from(context).inflate(R.layout.activity_look_house_team_bottom_item, null);
		addView(view);
		// findViews must follow addView, because findViewById searches this layout's children and
		// would return null before the inflated tree is attached.
		findViews();
		setupExtras();
	}
	
	private void findViews(){
		
		mapImage=(ImageView) findViewById(R.id.bottom_item_map_img);
		nameView=(TextView) findViewById(R.id.pop_kft_map_tv_name);
		personView=(TextView) findViewById(R.id.pop_kft_map_tv_person);
		timeView=(TextView) findViewById(R.id.pop_kft_map_tv_time);
		listView=(ListView) findViewById(R.id.pop_kft_map_listview);
		callView=findViewById(R.id.pop_kft_map_ll_call);
		phoneView=findViewById(R.id.fg_look_house_team_btn_phone);
		tipView=findViewById(R.id.look_house_tip_btn);
		setListeners();
	}

	/**
	 * Last introduction bound by bindData. The click listener reads each view's tag instead of
	 * this field.
	 */
	private LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean introduction;

	private void setListeners(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row object comes from the adapter. Only house beans launch the detail
				// screen; any other item type is ignored.
				Object tag = parent.getAdapter().getItem(position);
				if (tag instanceof LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean) {
					Intent intent = new Intent(mContext,
							NewHouseDetailInfoActivity.class);
					LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean bean = (LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean) tag;
					intent.putExtra("hid",
							bean.getHid());
					mContext.startActivity(intent);
				}
			}
		});

	}
	
	private OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Every case checks the tag's type first, so a view clicked before bindData set a
			// matching tag does nothing.
			Object tag=v.getTag();
			switch (v.getId()) {
			case R.id.bottom_item_map_img:
				if(tag instanceof LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean){
					LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean introduction=(LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean) tag;
					Intent intent = new Intent(getContext(),
							LookHouseTeamMapDetailActivity.class);
					intent.putExtra("title", introduction.getTitle() + "");
					intent.putExtra("id", introduction.getLine_id() + "");
					mContext.startActivity(intent);
				}
				break;
			case R.id.pop_kft_map_ll_call:
				if (tag instanceof LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean) {
					LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean line_introduction = (LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean) tag;
					Intent intent = new Intent(mContext, EnrollLookHouseActivity.class);
					// Enrolment receives the route's ids, title, route text and deadline, each
					// concatenated with "" so every extra is a string. The click is then reported
					// to analytics.
					intent.putExtra("a_id", line_introduction.getActive_id() + "");
					intent.putExtra("line_id", line_introduction.getLine_id()
							+ "");
					intent.putExtra("title", line_introduction.getTitle() + "");
					intent.putExtra("line",
							line_introduction.getLookhouse_route() + "");
					intent.putExtra("time", line_introduction.getDead_line()
							+ "");
					mContext.startActivity(intent);
					AnalyticsEvents.trackBusRouteClick(mContext,
							"立即报名",
							line_introduction.getTitle());
				}
				break;

			case R.id.look_house_tip_btn:
				if (tag instanceof LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean) {
					LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean item = (LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean) tag;
					final LookHouseTipDialog dialog = new LookHouseTipDialog(
							mContext);
					dialog.show();
					// A purely numeric muster time is treated as a timestamp and formatted as
					// yyyy-MM-dd HH:mm in the US locale. Any other text is shown unchanged.
					String musterTime = item.getMuster_time();
					musterTime = CommonUtils.isNumeric(musterTime) ? DateUtils
							.formatTimestamp(Long.parseLong(musterTime),
									"yyyy-MM-dd HH:mm", Locale.US) : musterTime;
					dialog.setMusterTime(musterTime);

					dialog.setMusterLocation(item.getMuster_location());

					// A null or empty bus address falls back to the muster location.
					String busAddr = item.getBus_addr();
					dialog.setBusAddr(TextUtils.isEmpty(busAddr) ? item
							.getMuster_location() : busAddr);

					dialog.setContactName(item.getContact_name());
					dialog.setContactTel(item.getContact_tel());
				}
				break;
			case R.id.fg_look_house_team_btn_phone:
				 // Here the tag is the contact phone string, not the introduction. DialPrompt
				 // needs an Activity, so a non-Activity context skips both the prompt and the
				 // analytics event.
				 if (tag instanceof String&&mContext instanceof Activity) {
					String phone = (String) tag;

					DialPrompt.showDialPrompt((Activity)mContext, phone);
					AnalyticsEvents.trackTelService(mContext, "看房团",
							phone, "", "");
				}
				break;

			default:
				break;
			}
		}
	};
	
	public void bindData(LookHoustTeamEntry.LineOfHousesBean item){
		if (item!=null) {
			LookHoustTeamEntry.LineOfHousesBean.LineDetailBean line_detail=item.getLine_detail();
			if (line_detail!=null) {
				// A null or empty house list leaves the adapter as it was, so rows from a previous
				// bind stay visible.
				if(line_detail.getLine_have_houses()!=null&&line_detail.getLine_have_houses().size()>0){
					//绑定数据至列表控件
					List<LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean> latest_houses=line_detail.getLine_have_houses();
					if (null == adapter) {
						adapter = new LineHousesAdapter(mContext, latest_houses);
						listView.setAdapter(adapter);
					} else {
						// Later binds swap the new list into the existing adapter and notify it,
						// rather than replacing the adapter.
						adapter.setLines(latest_houses);
						adapter.notifyDataSetChanged();
					}
				}
				// When the introduction is null, the text views and tags keep whatever an earlier
				// bind put there.
				if (line_detail.getLine_introduction()!=null) {
					introduction=line_detail.getLine_introduction();
					//绑定数据及点击事件
					timeView.setText(introduction.getDead_line());
					// Concatenating with "" passes a CharSequence, so setText never treats the
					// count as a string resource id.
					personView.setText(introduction.getSignup_unum()+"");
					nameView.setText(introduction.getTitle());
					// The phone button's tag is the contact number itself, which matches the
					// String check in the click listener. The other three views carry the whole
					// introduction.
					phoneView.setTag(introduction.getContact_tel());
					phoneView.setOnClickListener(clickListener);
					callView.setTag(introduction);
					callView.setOnClickListener(clickListener);
					tipView.setTag(introduction);
					tipView.setOnClickListener(clickListener);
					mapImage.setOnClickListener(clickListener);
					mapImage.setTag(introduction);
					// The placeholder image shows until the picture at the introduction's address
					// loads.
					ImageLoaderUtil.displayWithPlaceholder(mapImage, introduction.getPic(), R.mipmap.look_house_team_map_img_load);
				}
				
			}
		}
	}

}
