/*
 * Shows a calculation Result passed as a serializable "result" extra. Its main items are laid out
 * directly as rows in a LinearLayout, and its detail items appear only on request. onCreate binds
 * the views first and then calls loadResult. loadResult uses ResultAdapter only as a row factory,
 * adding each row it builds straight into the container; no AdapterView is involved. Detail rows
 * are inflated the first time the detail button opens the panel, and later taps only switch its
 * visibility.
 */
package com.ralsanex.calculator.home.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.Result;
import com.ralsanex.calculator.home.bean.ResultItme;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 计算结果页
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener{
	protected LinearLayout displayListView    = null;
	protected LinearLayout detailListView     = null;
	/**
	 * Set by loadResult from the intent. Both ResultAdapter and the detail rows read it.
	 */
	protected Result       result             = null;
	protected TextView     tipView            = null;
	protected TextView     recommendView      = null;
	protected TextView     detailButton       = null;
	private String calculatorName;

	@Override
	protected View onCreateView() 
	{
		View mView= getLayoutInflater().inflate(R.layout.result_display, null);

		return mView;
	}

	@Override
	protected void init() 
	{
		initView();
	}

	@Override
	protected void initView() 
	{		
		setTitleMsg("计算结果");
		
		findViewById(R.id.result_display_recommend).setOnClickListener(this);

		displayListView = (LinearLayout) findViewById(R.id.result_display_listview);
		detailListView  = (LinearLayout) findViewById(R.id.result_detail_listview);
		tipView         = (TextView) findViewById(R.id.result_display_tip);
		recommendView   = (TextView) findViewById(R.id.result_display_recommend);
		recommendView.setOnClickListener(this);
		detailButton = (TextView) findViewById(R.id.result_display_btn_detail);
		detailButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before loadResult, because loadResult changes the visibility of views
		// that initView binds.
		initView();
		loadResult();
	}
	
	/**
	 * When the extra is missing, nothing is shown and saveSelf is not called. The detail button is
	 * made visible only when there are detail items.
	 */
	protected void loadResult() {
		result = (Result) this.getIntent().getSerializableExtra("result");
		calculatorName = this.getIntent().getStringExtra("calculator");
		if(result != null)
		{
			if(result.getDetails().size() > 0)
			{
				detailButton.setVisibility(View.VISIBLE);
			}

			if(result.getHousePrice() == null)
			{
				// INVISIBLE hides the recommend link but keeps its space in the layout, unlike
				// GONE.
				recommendView.setVisibility(View.INVISIBLE);
			}
			ResultAdapter adapter = new ResultAdapter();
			// The count is read once. Each getView call receives a null convertView, so every
			// position inflates its own new row.
			for(int i = 0 , t = adapter.getCount();i < t ; i ++)
			{
				displayListView.addView(adapter.getView(i, null, null));
			}
			result.saveSelf();
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId()){
		case R.id._back:
			finish();
			break;//返回
			
		case R.id.result_display_btn_detail:
			//查看详细结果
			if(detailListView.getVisibility() == View.VISIBLE)
			{
				detailListView.setVisibility(View.GONE);
			}else
			{
				detailListView.setVisibility(View.VISIBLE);
				// Detail rows are built only while the panel is empty, so opening it again reuses
				// the rows already made.
				if(detailListView.getChildCount() == 0)
				{
					ArrayList<ResultItme> details = result.getDetails();
					NumberFormat formater = NumberFormat.getInstance();
					for(ResultItme item : details)
					{
						View view = getLayoutInflater().inflate(R.layout.display_item, null);
						TextView title = (TextView) view.findViewById(R.id.display_item_title);
						TextView value = (TextView) view.findViewById(R.id.display_item_value);
						TextView unit  = (TextView) view.findViewById(R.id.display_item_unit);

						title.setText(item.getKey());
						try
						{
							// NumberFormat uses the default locale and at most three fraction
							// digits. In an English locale, "1234.5678" shows as "1,234.568". Text
							// that is not a number is shown as it is.
							value.setText(formater.format(Double.parseDouble(item.getValue().trim())));
						}catch (NumberFormatException e) {
							value.setText(item.getValue());
							e.printStackTrace();
						}

						unit.setText(item.getUnit());

						detailListView.addView(view);
					}
				}
			}
			break;
		}
	}

	/**
	 * Holds the three text views of one display_item row, kept in the row's tag.
	 */
	class ViewHolder
	{
		TextView titleView = null;
		TextView valueView = null;
		TextView unitView  = null;
	}

	/**
	 * Serves the main items of result.getContener(), using the list position as the item id.
	 */
	class ResultAdapter extends BaseAdapter
	{
		public ResultItme getContentItem(int position)
		{
			return result.getContener().get(position);
		}

		@Override
		public int getCount() {
			return result.getContener().size();
		}

		@Override
		public Object getItem(int position) {
			return getContentItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row and holder are only made when there is no view to reuse; otherwise the
			// holder comes back from the tag.
			if(convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.display_item, null);
				ViewHolder holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.display_item_title);
				holder.valueView = (TextView) convertView.findViewById(R.id.display_item_value);
				holder.unitView  = (TextView) convertView.findViewById(R.id.display_item_unit);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.titleView.setText(result.getContener().get(position).getKey());

			try
			{
				NumberFormat formater = NumberFormat.getInstance();		
				// Formatted the same way as the detail rows. On a parse failure the trimmed raw
				// value is shown instead.
				String valueString = formater.format(Double.parseDouble(result.getContener().get(position).getValue().trim()));
				holder.valueView.setText(valueString.trim());
			}catch (NumberFormatException e) {
				holder.valueView.setText(result.getContener().get(position).getValue().trim());
				e.printStackTrace();
			}

			holder.unitView.setText(result.getContener().get(position).getUnit());
			return convertView;
		}
	}
}
