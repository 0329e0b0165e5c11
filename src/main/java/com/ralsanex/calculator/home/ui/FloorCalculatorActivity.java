/*
 * Floor-board calculator screen: it takes room length and width in metres, board length and width
 * in millimetres and an optional unit price, and works out the number of boards and the total
 * cost. initView loads the board-type factors from R.array.floor_type_value and restores earlier
 * entries from PreferenceHelper. calculate validates the input, applies the first factor, saves a
 * history record through DbManager, stores the entries and opens FurnitureResultActivity with the
 * count and the total as string extras.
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
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.ui.FurnitureResultActivity;
import com.ralsanex.calculator.util.PreferenceHelper;

import java.util.Calendar;

public class FloorCalculatorActivity extends BaseActivity implements
		View.OnClickListener {

	private View rootView;

	protected Context appContext;

	private String floorType;
	private EditText roomLengthInput;
	private EditText roomWidthInput;
	private EditText floorLengthInput;
	private EditText floorWidthInput;
	private EditText floorPriceInput;

	@Override
	protected void init()
	{
		initView();

	}

	@Override
	protected void initView()
	{

		floorTypeValues = getResources().getStringArray(
				R.array.floor_type_value);

		roomLengthInput = (EditText) findViewById(R.id.room_length);
		roomWidthInput = (EditText) findViewById(R.id.room_width);
		floorLengthInput = (EditText) findViewById(R.id.floor_length);
		floorWidthInput = (EditText) findViewById(R.id.floor_width);
		floorPriceInput = (EditText) findViewById(R.id.floor_price);

		// Only the first array entry is kept, and calculate parses it as the multiplier for the
		// board count.
		defaultFloorValue = floorTypeValues[0];

		((RelativeLayout) this.findViewById(R.id.all_start_calculate))
				.setOnClickListener(this);
		setTitleMsg("地板计算器");

		// Each saved value is restored only if it is non-empty.
		String _length = PreferenceHelper.getString("floorRoomLength", "");
		if (!TextUtils.isEmpty(_length))
		{
			roomLengthInput.setText(_length);

		}
		String _width = PreferenceHelper.getString("floorRoomWidth", "");
		if (!TextUtils.isEmpty(_width))
		{
			roomWidthInput.setText(_width);

		}
		String _price = PreferenceHelper.getString("floorPriceUnit", "");
		if (!TextUtils.isEmpty(_price))
		{
			floorPriceInput.setText(_price);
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
			calculate();
			break;
		default:
			break;
		}

	}

	private void calculate()
	{
		

		String length = roomLengthInput.getText().toString();
		String width = roomWidthInput.getText().toString();
		String floorLength = floorLengthInput.getText().toString();
		String floorWidth = floorWidthInput.getText().toString();
		String floorPrice = floorPriceInput.getText().toString();

		// Required fields are checked in order, so only the first empty one is reported; the price
		// is optional.
		if (TextUtils.isEmpty(length))
		{
			showToast("请输入房间长度");
			return;
		}
		else if (TextUtils.isEmpty(width))
		{
			showToast("请输入房间宽度");
			return;
		}
		else if (TextUtils.isEmpty(floorLength))
		{
			showToast("请输入地砖长度");
			return;
		}
		else if (TextUtils.isEmpty(floorWidth))
		{
			showToast("请输入地砖宽度");
			return;
		}

		Float _length;
		Float _width;
		Float _floorLength;
		Float _floorWidth;
		try
		{
			// Room sizes are multiplied by 1000 to turn metres into millimetres, the unit of the
			// board sizes, so the ratios below carry no unit.
			_length = Float.parseFloat(length) * 1000;
			_width = Float.parseFloat(width) * 1000;
			_floorLength = Float.parseFloat(floorLength);
			_floorWidth = Float.parseFloat(floorWidth);
		}
		catch (NumberFormatException e)
		{
			showToast("请输入有效的数字");
			return;
		}
		// Zero board sizes are rejected because they are divisors in the count.
		if (_floorLength == 0 || _floorWidth == 0)
		{
			showToast("请输入有效的数字");
			return;
		}
		Float _floorType = Float.parseFloat(defaultFloorValue);
		// Example: a 4×3 m room with 800×200 mm boards and a factor of 1.05 gives 5 × 15 × 1.05 =
		// 78.75, rounded up to 79. A zero board size is rejected above.
		Integer itemCount = (int) Math
				.ceil(_length / _floorLength * (_width / _floorWidth)
						* _floorType);

		// A blank or non-numeric price stays 0, which gives a total of 0 rather than an error.
		float fPrice = 0;
		try
		{
			fPrice = Float.parseFloat(floorPrice);
		}
		catch (NumberFormatException e)
		{
		}

		StringBuilder sb = new StringBuilder();

		sb.append("房间长度:").append(length).append("米\n");
		sb.append("房间宽度:").append(width).append("米\n");
		sb.append("地板长度:").append(floorLength).append("毫米\n");
		sb.append("地板宽度:").append(floorWidth).append("毫米\n");
		sb.append("标准地板类型:").append(standardFloorType).append("元\n");
		sb.append("地板类型:").append(floorType).append("毫米\n");
		sb.append("地板单价:").append(fPrice).append("\n");
		sb.append("需要的地板数量是:").append(itemCount).append("块\n");
		sb.append("地砖装修总价是:").append(fPrice * itemCount).append("元\n");

		// The summary is saved as a furniture-type history record stamped with the current time.
		CalculatorHistoryBean bean = new CalculatorHistoryBean();
		bean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.FURNITURE_HISTORY));
		bean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
		bean.setTypeName("地板计算结果");
		bean.setDataBlock(sb.toString());

		DbManager.getInstance().save(bean);

		PreferenceHelper.putString("floorRoomLength", length);
		PreferenceHelper.putString("floorRoomWidth", width);
		PreferenceHelper.putString("floorLength", floorLength);
		PreferenceHelper.putString("floorWidth", floorWidth);
		// The price is stored as the parsed float, so a blank price comes back as "0.0" and 12 as
		// "12.0" on the next visit.
		PreferenceHelper.putString("floorPriceUnit", String.valueOf(fPrice));

		// The result screen gets every value as a string; the count is the rounded-up integer and
		// the price is the unit price times that count.
		Intent intent = new Intent(this, FurnitureResultActivity.class);
		intent.putExtra("priceTitle", "地板装修总价是 ");
		intent.putExtra("priceValue", String.valueOf(fPrice * itemCount));
		intent.putExtra("priceUnit", "元");
		intent.putExtra("numTitle", "需要的地板数量是  ");
		intent.putExtra("numUnit", "(块)");
		intent.putExtra("numCount", String.valueOf(itemCount));
		startActivity(intent);

	}

	@Override
	protected View onCreateView()
	{

		LayoutInflater inflater = getLayoutInflater();

		rootView = inflater.inflate(R.layout.activity_floor_calculator, null);
		appContext = getApplicationContext();

		return rootView;
	}

	private String standardFloorType;

	private String defaultFloorValue;

	private String[] floorTypeValues;

}
