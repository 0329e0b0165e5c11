/*
 * Curtain calculator screen: it reads window height, window width, fabric width and fabric price,
 * computes the fabric length and total price, and opens FurnitureResultActivity with them.
 * initView restores earlier entries from PreferenceHelper. onClick validates the inputs, saves a
 * text summary as a history record through DbManager, starts the result screen and then writes the
 * current entries back to preferences for the next visit.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.Result;
import com.ralsanex.calculator.home.bean.ResultItme;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.ui.FurnitureResultActivity;
import com.ralsanex.calculator.util.PreferenceHelper;

import java.util.Calendar;

public class CurtainCalculatorActivity extends BaseActivity implements
		View.OnClickListener {

	private View rootView;

	protected Context appContext;

	@Override
	protected void init()
	{

		initView();

	}

	@Override
	protected void initView()
	{

		windowHeightInput = (EditText) findViewById(R.id.window_height);
		windowWidthInput = (EditText) findViewById(R.id.window_width);
		fabricWidthInput = (EditText) findViewById(R.id.fabric_width);
		fabricPriceInput = (EditText) findViewById(R.id.fabric_price);

		((RelativeLayout) this.findViewById(R.id.all_start_calculate))
				.setOnClickListener(this);
		setTitleMsg("窗帘计算器");
		
		
		// A saved value is written into its input only when it is non-empty, so otherwise the
		// layout's own text stays.
		String _windowHeight =  PreferenceHelper.getString("curtainWindowHeight", "");
		if (!TextUtils.isEmpty(_windowHeight))
		{
			windowHeightInput.setText(_windowHeight);
		}
		String _windowWidth =  PreferenceHelper.getString("curtainWindowWidth", "");
		if (!TextUtils.isEmpty(_windowHeight))
		{
			windowWidthInput.setText(_windowWidth);
		}
		String _fabricPrice  = PreferenceHelper.getString("curtainFabricPrice", "");
		if (!TextUtils.isEmpty(_fabricPrice))
		{
			fabricPriceInput.setText(_fabricPrice);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id._back:
			finish();
			break;
		case R.id.all_start_calculate:
			String windowHeight = windowHeightInput.getText().toString();
			String windowWidth = windowWidthInput.getText().toString();
			String fabricWidth = fabricWidthInput.getText().toString();
			String fabricPrice = fabricPriceInput.getText().toString();

			// Height, width and fabric width are required and checked in that order, so only the
			// first missing one is reported; the price may be left blank.
			if (TextUtils.isEmpty(windowHeight))
			{
				showToast("请输入窗户高度");
				return;
			}
			else if (TextUtils.isEmpty(windowWidth))
			{
				showToast("请输入窗户宽度");
				return;
			}
			else if (TextUtils.isEmpty(fabricWidth))
			{
				showToast("请输入布料宽度");
				return;
			}

			// Only emptiness was checked above, so text that is not a number is rejected here.
			Float _windowHeightValue;
			Float _windowWidthValue;
			Float _fabricWidthValue;
			try
			{
				_windowHeightValue = Float.parseFloat(windowHeight);
				_windowWidthValue = Float.parseFloat(windowWidth);
				_fabricWidthValue = Float.parseFloat(fabricWidth);
			}
			catch (NumberFormatException e)
			{
				showToast("请输入正确的数字");
				return;
			}
			// A zero fabric width would be the divisor below, so it is sent back with the
			// fabric-width prompt.
			if (_fabricWidthValue == 0)
			{
				showToast("请输入布料宽度");
				return;
			}

			// 布料长度 = (窗户宽度+0.3米)×2/布料宽度 ×(窗户高度+0.15米+0.5米+0.2米)
			float widthCount = Float.valueOf(((_windowWidthValue + 0.3f) * 2)
					/ _fabricWidthValue);

			// Example: a window 2 m wide and 2.5 m high with 1.5 m fabric gives (2.3×2)/1.5 ≈
			// 3.067 widths, times 3.35 m ≈ 10.273 m, which the rounding below turns into 10.27.
			Float fabricLength = Float.valueOf(widthCount
					* (_windowHeightValue + 0.15f + 0.5f + 0.2f));

			// 四舍五入保留两位小数
			fabricLength = Integer.valueOf(Math.round(fabricLength * 100)) / 100f;

			float fabricPriceValue = 0;

			// A blank or non-numeric price leaves the price at 0 instead of aborting, so the
			// length is still reported and the total comes out as 0.
			try
			{
				fabricPriceValue = Float.parseFloat(fabricPrice);
			}
			catch (NumberFormatException e)
			{
			}

			StringBuilder sb = new StringBuilder();

			sb.append("窗户高度:").append(windowHeight).append("米\n");
			sb.append("窗户宽度:").append(windowWidth).append("米\n");
			sb.append("布料宽度:").append(fabricWidth).append("米\n");
			sb.append("布料单价:").append(fabricPrice).append("元\n");
			sb.append("需要布料长度是:").append(String.valueOf(fabricLength)).append("米\n");
			sb.append("窗帘装修总价是:").append(
					String.valueOf((fabricLength * fabricPriceValue))).append("元\n");

			// The same summary text used as the result header is stored as a furniture-type
			// history entry stamped with the current time.
			CalculatorHistoryBean bean = new CalculatorHistoryBean();
			bean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.FURNITURE_HISTORY));
			bean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
			bean.setTypeName("窗帘计算器");
			bean.setDataBlock(sb.toString());

			DbManager.getInstance().save(bean);

			Result result = new Result(getApplicationContext());
			result.setName("窗帘计算器");
			result.setHeadText(sb.toString());

			ResultItme item2 = new ResultItme("需要布料长度是  ",
					String.valueOf(fabricLength), "米");
			result.addItem(item2);

			// The total-price row is added only for a positive price.
			if (fabricPriceValue > 0)
			{
				ResultItme item = new ResultItme("窗帘装修总价是 ",
						String.valueOf((fabricLength * fabricPriceValue)), "元");
				result.addItem(item);
			}
			// The result screen receives its titles, units and values as string extras; the price
			// extra is sent even when it is 0.
			Intent intent = new Intent(this, FurnitureResultActivity.class);
			intent.putExtra("priceTitle", "窗帘装修总价是 ");
			intent.putExtra("priceValue",
					String.valueOf(fabricPriceValue * fabricLength));
			intent.putExtra("priceUnit", "元");
			intent.putExtra("numTitle", "需要布料长度是  ");
			intent.putExtra("numUnit", "(米)");
			intent.putExtra("numCount", String.valueOf(fabricLength));
			startActivity(intent);

			// Entries are persisted only after a successful calculation, under the
			// curtain-prefixed keys.
			PreferenceHelper.putString("curtainWindowHeight", windowHeight);
			PreferenceHelper.putString("curtainWindowWidth", windowWidth);
			PreferenceHelper.putString("curtainFabricWidth", fabricWidth);
			PreferenceHelper.putString("curtainFabricPrice", fabricPrice);
			
			break;

		default:
			break;
		}

	}

	@Override
	protected View onCreateView()
	{

		LayoutInflater inflater = getLayoutInflater();

		rootView = inflater.inflate(R.layout.activity_curtain_calculator, null);
		appContext = getApplicationContext();

		return rootView;
	}

	// 窗户高度
	private EditText windowHeightInput;
	// 窗户宽度
	private EditText windowWidthInput;
	// 布料宽度
	private EditText fabricWidthInput;
	// 布料单价
	private EditText fabricPriceInput;

}
