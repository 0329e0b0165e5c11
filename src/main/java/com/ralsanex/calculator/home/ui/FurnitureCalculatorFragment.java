/*
 * Home tab for decoration calculators: six tiles each open a calculator activity and log which one
 * was tapped, and an encyclopedia section lists articles fetched from the server. onCreateView
 * inflates and wires the layout once and caches it. onLazyLoad calls loadData, which posts an
 * encrypted request to house/get_baike.json, parses its entry field into BaiKeInfo and, through
 * postTask, either hides the section or fills it with showBaiKeInfo. Tapping an article or the
 * more row opens WebViewActivity with the matching URL.
 */
package com.ralsanex.calculator.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.BaiKeInfo;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 装修计算器
 */
public class FurnitureCalculatorFragment extends LazyLoadFragment implements
		View.OnClickListener {

	private Context context2;
	private Resources resources;

	private View rootView;

	/**
	 * Only the six calculator tiles get this fragment as their click listener; the encyclopedia
	 * views are wired later in showBaiKeInfo.
	 */
	private void initViews(View view)
	{
		
		wallLayout = (LinearLayout) view.findViewById(R.id.wallcalculator_layout);
		tileLayout = (LinearLayout) view.findViewById(R.id.tilecalculator_layout);
		floorLayout = (LinearLayout) view
				.findViewById(R.id.floorcalculator_layout);
		wallpaperLayout = (LinearLayout) view
				.findViewById(R.id.wallpaper_layout);
		paintLayout = (LinearLayout) view
				.findViewById(R.id.paintcalculator_layout);
		curtainLayout = (LinearLayout) view
				.findViewById(R.id.curtaincalculato_layout);

		baikeMoreLayout = (LinearLayout)view.findViewById(R.id.baike_more_layout);
		moreButton = (TextView)view.findViewById(R.id.more_btn);
		baikeNewsLayout = (LinearLayout)view.findViewById(R.id.baike_news_item_layout);
		baikeLayout = (LinearLayout)view.findViewById(R.id.baike_layout);

		wallLayout.setOnClickListener(this);
		tileLayout.setOnClickListener(this);
		floorLayout.setOnClickListener(this);
		wallpaperLayout.setOnClickListener(this);
		paintLayout.setOnClickListener(this);
		curtainLayout.setOnClickListener(this);
	}
	
	
	private void showBaiKeInfo(final BaiKeInfo info)
	{
		List<BaiKeInfo.BaiKeInfoBean> list = info.list;
		
		String moreLink = info.more_link;

		if(list != null){
			int length = list.size();
			// At most four articles are shown: with 6 entries, rows are built for indices 0 to 3.
			length = length>=4?4:length;
			for(int i=0;i<length;i++){
				// Rows are appended to baikeNewsLayout without clearing it first, and a row opens
				// WebViewActivity on click only when its url is non-empty.
				View itemView = this.getActivity().getLayoutInflater().inflate(R.layout.calculator_baike_item_layout,null);
				TextView news_content = (TextView)itemView.findViewById(R.id.news_content);
				
				final String url = list.get(i).url;
				news_content.setText(list.get(i).title);
				if(!TextUtils.isEmpty(url)){
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(context2,WebViewActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					});
				}
				this.baikeNewsLayout.addView(itemView);
			}
			
			// The more row appears only when more than one article is shown and more_link is
			// non-empty; its label keeps the layout text unless more_word is given.
			if(length > 1 && !TextUtils.isEmpty(moreLink)){
				this.baikeMoreLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(info.more_word))	
				{
					this.moreButton.setText(info.more_word);
				}
				
				if(!TextUtils.isEmpty(info.more_link)){
					baikeMoreLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(context2,WebViewActivity.class);
							intent.putExtra("url", info.more_link);
							startActivity(intent);
						}
					});
				}
			}else{
				this.baikeMoreLayout.setVisibility(View.GONE);
			}
		}
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		fillData();

	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The activity is kept as context2 for the intents and the DataCollector call.
		this.context2 = activity;

		resources = getResources();

	}

	@Override
	public void onClick(View v)
	{
		Intent intent;


		// 点击统计的分类
		String category = "";

		switch (v.getId())
		{


		case R.id.wallcalculator_layout:
			intent = new Intent(context2, WallCalculatorActivity.class);
			startActivity(intent);

			category = "墙砖";
			break;
		case R.id.tilecalculator_layout:
			intent = new Intent(context2, TileCalculatorActivity.class);
			startActivity(intent);

			category = "地砖";
			break;

		case R.id.floorcalculator_layout:
			intent = new Intent(context2, FloorCalculatorActivity.class);
			startActivity(intent);

			category = "地板";
			break;

		case R.id.wallpaper_layout:
			intent = new Intent(context2, WallPaperCalculatorActivity.class);
			startActivity(intent);

			category = "壁纸";
			break;
		case R.id.paintcalculator_layout:
			intent = new Intent(context2, PaintCalculatorActivity.class);
			startActivity(intent);

			category = "涂料";
			break;
		case R.id.curtaincalculato_layout:
			intent = new Intent(context2, CurtainCalculatorActivity.class);
			startActivity(intent);

			category = "窗帘";
			break;
		}

		// category stays empty for an unmatched view id, so no event is recorded.
		if (!TextUtils.isEmpty(category))
		{
			DataCollector.recordEvent(context2, "kdjsq_jiaju", category);
		}

	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable
	Bundle savedInstanceState)
	{
		// The inflated view is kept across onCreateView calls, so initViews and its listener
		// wiring run only once per instance.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.furniture_calculator, null);
			initViews(rootView);
		}
		return rootView;
	}
	
	@Override
	protected void fillData()
	{

		super.fillData();
	}

	// 墙砖、地砖、地板、壁纸、涂料、窗帘
	private LinearLayout wallLayout;
	private LinearLayout tileLayout;
	private LinearLayout floorLayout;
	private LinearLayout wallpaperLayout;
	private LinearLayout paintLayout;
	private LinearLayout curtainLayout;

	//百科
	private LinearLayout baikeMoreLayout;
	private TextView moreButton;
	private LinearLayout baikeNewsLayout;
	private LinearLayout baikeLayout ;
	private BaiKeInfo baikeInfo;
	
	@Override
	protected void loadData(int i)
	{
		super.loadData(i);
		EncryptedRequester requester = new EncryptedRequester(context2,new ResponseHandler(){

			@Override
			public void onFinish()
			{
				
			}

			@Override
			public void onSuccess(JSONObject obj)
			{
				try
				{
					// Any exception from reading entry or from parsing it is printed and
					// swallowed, so the section stays as it was.
					baikeInfo = new Gson().fromJson(obj.getString("entry"), BaiKeInfo.class);
						postTask(new Runnable()
						{

							@Override
							public void run()
							{
								// The section is shown only when parsing gave a non-empty list;
								// null info or an empty list hides it.
								if(baikeInfo != null){
									List<BaiKeInfo.BaiKeInfoBean> _list = baikeInfo.list;
									if(_list!=null&&_list.size()>0){
										baikeLayout.setVisibility(View.VISIBLE);
										showBaiKeInfo(baikeInfo);
									}else{
										baikeLayout.setVisibility(View.GONE);
									}
								}else{
									baikeLayout.setVisibility(View.GONE);
								}
							}
						});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public boolean onFailure(
					String retultCode, String msg)
			{
				// On failure the section is hidden.
				postTask(new Runnable()
				{

					@Override
					public void run()
					{
						baikeLayout.setVisibility(View.GONE);
					}
				});
				return true;
			}
		});
		// The request city is defaultCityCode, or defaultEsfCity when that is empty; type is fixed
		// at "4".
		String city  = LejuApplication.defaultCityCode;
		city = TextUtils.isEmpty(city)?LejuApplication.defaultEsfCity:city;
		requester.putParam("city", city);
		requester.putParam("type", "4");
		requester.postEncrypted("house/get_baike.json");
	}

	@Override
	protected void onLazyLoad()
	{
		loadData(0);
	}

}
