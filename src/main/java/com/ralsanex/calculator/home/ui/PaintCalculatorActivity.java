/*
 * Shows a paint calculator screen that turns room size, door and window openings and paint
 * coverage into litres of paint and a total price. initView fills the inputs from values saved in
 * PreferenceHelper, and the click handler then checks and parses the fields and computes the
 * result. The handler saves a text summary as a history record in DbManager, writes the inputs
 * back to preferences for the next visit, and opens FurnitureResultActivity with the amount and
 * price as string extras. Preferences carry the shared state between runs: the same keys are read
 * in initView and written in onClick.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.ui.FurnitureResultActivity;
import com.ralsanex.calculator.util.PreferenceHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class PaintCalculatorActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Application context, assigned in onCreateView.
	 */
	protected Context context;
	private LayoutInflater inflater;	
	private View rootView;
	private TextView autoScrollText;
	/**
	 * Eleven input fields. Every one except the price must be non-empty before a calculation runs,
	 * and after a calculation all of them are saved to preferences.
	 */
	private EditText roomLengthInput,   //房间长度
					 roomWidthInput,    //房间宽度
					 roomHeightInput,   //房间高度
					 doorHeightInput,   //房门高
					 doorWidthInput,    //房门宽
					 windowHeightInput, //窗户高
					 windowWidthInput,  //窗户宽
					 doorNumberInput,   //房门个数
					 windowNumberInput, //窗户个数
					 coverageInput,     //涂料覆盖率
                     priceInput;        //涂料单价

	@Override
	protected View onCreateView() {
		inflater = LayoutInflater.from(this);
		// Inflated with a null parent, so the inflater does not apply layout params from the
		// layout's root tag.
		rootView = getLayoutInflater().inflate(R.layout.activity_paint_calculator, null);
		context  = getApplicationContext();
		return rootView;
	}

	@Override
	protected void init() {
		initView();
		
	}

	@Override
	protected void initView() {
		roomLengthInput = (EditText)findViewById(R.id.room_length);	
		roomWidthInput  = (EditText)findViewById(R.id.room_width);
		roomHeightInput = (EditText)findViewById(R.id.room_height);
		doorHeightInput = (EditText)findViewById(R.id.room_door_height);
		doorWidthInput  = (EditText)findViewById(R.id.room_door_width);
		windowHeightInput  = (EditText)findViewById(R.id.window_height);
		windowWidthInput   = (EditText)findViewById(R.id.window_width);
		doorNumberInput    = (EditText)findViewById(R.id.room_door_number);
		windowNumberInput  = (EditText)findViewById(R.id.window_number);
		coverageInput      = (EditText)findViewById(R.id.paint_coverage);
		priceInput         = (EditText)findViewById(R.id.paint_price);
		autoScrollText     = (TextView)findViewById(R.id.auto_scroll_text);
		// A TextView marquee only scrolls while the view is selected or focused, so selecting it
		// starts the scrolling text.
		autoScrollText.setSelected(true);

		RelativeLayout startCalculateButton = (RelativeLayout)findViewById(R.id.all_start_calculate);
		// Taps on the calculate area go to onClick, which handles them under the
		// all_start_calculate id.
		startCalculateButton.setOnClickListener(this);
		setTitleMsg("涂料计算器");

		//加载之前用户已填写的log
        String roomLengthTemp       = PreferenceHelper.getString("paintRoomLength","");
        String roomHeghtTemp        = PreferenceHelper.getString("paintRoomHeight","");
        String roomWidthTemp        = PreferenceHelper.getString("paintRoomWidth","");
        String doorHeightTemp       = PreferenceHelper.getString("paintDoorHeight","");
        String doorWidthTemp        = PreferenceHelper.getString("paintDoorWidth","");
        String doorNumberTemp       = PreferenceHelper.getString("paintDoorNum","");
        String windowHeightTemp     = PreferenceHelper.getString("paintWindowHeight","");
        String windowWidthTemp      = PreferenceHelper.getString("paintWindowWidth","");
        String windowNumberTemp     = PreferenceHelper.getString("paintWindowNum", "");
        String paintPriceTemp       = PreferenceHelper.getString("paintPriceUnit","");
        String paintCoverTemp       = PreferenceHelper.getString("paintCoverArea","");

		// Each field is only given text when its condition string is non-empty, so on first use
		// the layout's own contents stay in place.
		if (!TextUtils.isEmpty(roomLengthTemp))
		{
			roomLengthInput.setText(roomLengthTemp);
		}

		if (!TextUtils.isEmpty(roomLengthTemp))
		{
			roomHeightInput.setText(roomHeghtTemp);
		}

		if (!TextUtils.isEmpty(roomLengthTemp))
		{
			roomWidthInput.setText(roomWidthTemp);
		}

		if (!TextUtils.isEmpty(doorHeightTemp))
		{
			doorHeightInput.setText(doorHeightTemp);
		}

		if (!TextUtils.isEmpty(doorWidthTemp))
		{
			doorWidthInput.setText(doorWidthTemp);
		}

		if (!TextUtils.isEmpty(doorNumberTemp))
		{
			doorNumberInput.setText(doorNumberTemp);
		}

		if (!TextUtils.isEmpty(windowHeightTemp))
		{
			windowHeightInput.setText(windowHeightTemp);
		}

		if (!TextUtils.isEmpty(windowWidthTemp))
		{
			windowWidthInput.setText(windowWidthTemp);
		}

		if (!TextUtils.isEmpty(windowNumberTemp))
		{
			windowNumberInput.setText(windowNumberTemp);
		}

		if (!TextUtils.isEmpty(paintCoverTemp))
		{
			coverageInput.setText(paintCoverTemp);
		}


		if (!TextUtils.isEmpty(paintPriceTemp))
		{
			priceInput.setText(paintPriceTemp);
		}
	}


	@Override
	public void onClick(View v) {
		// The base class handler runs before this switch, for every id.
		super.onClick(v);
		switch(v.getId()){
		case R.id._back:
			finish();
			break;
		case R.id.all_start_calculate:
			 String roomLength    = roomLengthInput.getText().toString();
			 String roomWidth     = roomWidthInput.getText().toString();
			 String roomHeight    = roomHeightInput.getText().toString();
			 String doorHeight    = doorHeightInput.getText().toString();
			 String doorWidth     = doorWidthInput.getText().toString();
			 String windowHeight  = windowHeightInput.getText().toString();
			 String windowWidth   = windowWidthInput.getText().toString();
			 String doorNum       = doorNumberInput.getText().toString();
			 String windowNum     = windowNumberInput.getText().toString();
			 String coverArea     = coverageInput.getText().toString();
			 String paintPrice    = priceInput.getText().toString();
			 // Fields are checked in screen order, and only the first empty one is reported before
			 // returning. The price is never required here; it falls back to 0 further down.
			 if(TextUtils.isEmpty(roomLength)){
	        	 showToast("请输入房间长度");
	        	 return;
	         }
			 if(TextUtils.isEmpty(roomWidth)){
	        	 showToast("请输入房间宽度");
	        	 return;
	         }
			 if(TextUtils.isEmpty(roomHeight)){
	        	 showToast("请输入房间高度");
	        	 return;
	         }
			 if(TextUtils.isEmpty(doorHeight)){
	        	 showToast("请输入房门高度");
	        	 return;
	         } 
			 if(TextUtils.isEmpty(doorWidth)){
	        	 showToast("请输入房门宽度");
	        	 return;
			 }	
			 if(TextUtils.isEmpty(windowHeight)){
				 showToast("请输入窗户高度");
	        	 return;
			 }
			 if(TextUtils.isEmpty(windowWidth)){
				 showToast("请输入窗户宽度");
	        	 return;			
			 }
			 
			 if(TextUtils.isEmpty(doorNum)){
	        	 showToast("请输入房门扇数");
	        	 return;			
			 }
			 
			 if(TextUtils.isEmpty(windowNum)){
	        	 showToast("请输入窗户扇数");
	        	 return;			
			 }
			 
			 if(TextUtils.isEmpty(coverArea)){
	        	 showToast("请输入涂料覆盖率");
	        	 return;			
			 }			 
			 // Empty text was rejected above, so parsing only sees what the user typed. Text that
			 // is not a number shows a toast and stops the calculation.
			 Float  length, width, height, doorH, doorW, winH, winW, doorN, winN, coverage;
			 try {
			 length   = Float.parseFloat(roomLength); 
			 width    = Float.parseFloat(roomWidth);
			 height = Float.parseFloat(roomHeight);
			 doorH   = Float.parseFloat(doorHeight);
			 doorW    = Float.parseFloat(doorWidth);
			 winH = Float.parseFloat(windowHeight);
			 winW    = Float.parseFloat(windowWidth); 
			 doorN  = Float.parseFloat(doorNum);
			 winN    = Float.parseFloat(windowNum);
			 coverage = Float.parseFloat(coverArea);
			 }catch (NumberFormatException exception){
				 showToast("请输入有效的数字");
				 return;
			 }
			 // Coverage is the divisor below. Float division by zero gives Infinity or NaN instead
			 // of throwing, so a zero is rejected here. Negative values pass.
			 if(coverage == 0){
	        	 showToast("请输入涂料覆盖率");
	        	 return;
			 }
			 float price;
			 // The price is optional: empty or non-numeric text gives 0, so the total price
			 // becomes 0 while the amount is still calculated.
			 try {
			 price = Float.parseFloat(paintPrice);
			 }catch (NumberFormatException exception){
				 price = 0;
			 }
			 // Worked example: length=4, width=3, height=2.8 gives a perimeter of 14, walls of 39.2
			 // and a floor area of 12, for a total of 51.2.
			 float roomRound = 2*(length+width);	
			 float roomSurface = roomRound * height;
	  		 float roomBottomSurface = length * width ;
	  		 Float totalPaintSurface = Float.valueOf(roomBottomSurface + roomSurface);
	  		 // Continuing the example: windows 1.5×1.2×2 = 3.6 and doors 2×0.9×1 = 1.8, so 51.2 −
	  		 // 3.6 − 1.8 leaves 45.8 square metres to paint.
	  		 float windowSurface = winH *winW*winN;
	  		 float doorSurface = doorH *doorW*doorN;
	  		 float subtractSurface = totalPaintSurface - windowSurface;
	  		 Float ultimatePaintSurface = subtractSurface - doorSurface;
	  		 // Locale.US fixes the decimal separator as a dot. Float.parseFloat further down can
	  		 // then read paintAmount back; a comma from another default locale would make it
	  		 // throw.
	  		 DecimalFormat format=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	  		 // With coverage 10, 45.8 / 10 gives "4.58". DecimalFormat rounds to two places using
	  		 // its default HALF_EVEN mode.
	  		 String paintAmount = format.format(ultimatePaintSurface/coverage);
			 // The summary repeats the raw typed strings, except the price, which is the parsed
			 // float, so an empty price shows as "0.0".
			 StringBuilder origin = new StringBuilder();
			 origin.append("房间长度:").append(roomLength).append("米\n");
			 origin.append("房间宽度:").append(roomWidth).append("米\n");
			 origin.append("房间高度:").append(roomHeight).append("米\n");
			 origin.append("房门高度:").append(doorHeight).append("米\n");
			 origin.append("房门宽度:").append(doorWidth).append("米\n");
			 origin.append("窗户高度:").append(windowHeight).append("米\n");
			 origin.append("窗户宽度:").append(windowWidth).append("米\n");
			 origin.append("房门扇数:").append(doorNum).append("扇\n");
			 origin.append("窗户扇数:").append(windowNum).append("扇\n");
			 origin.append("涂料覆盖率:").append(coverArea).append("平方米/升\n");
			 origin.append("涂料单价:").append(price).append("元\n");
			 origin.append("需要的涂料量是:").append(String.valueOf(paintAmount)).append("升\n");
			 // The total uses the rounded two-decimal amount, not the exact quotient. For example
			 // 4.58 × 30 ≈ 137.4, and String.valueOf on a float may show extra digits.
			 float totalPrice = Float.parseFloat(paintAmount)*price;
			 origin.append("涂料装修总价是:").append(String.valueOf(totalPrice)).append("元\n");
			 // The record is saved before the result screen opens. Its data block holds the full
			 // text summary built above.
			 CalculatorHistoryBean calculatorHistoryBean = new CalculatorHistoryBean();
			 calculatorHistoryBean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.FURNITURE_HISTORY));
			 calculatorHistoryBean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
			 calculatorHistoryBean.setTypeName("涂料计算器");
			 calculatorHistoryBean.setDataBlock(origin.toString());
			 DbManager.getInstance().save(calculatorHistoryBean);

			 // Both values go out as strings, the amount in its two-decimal form and the total
			 // from String.valueOf(float).
			 Intent i = new Intent(PaintCalculatorActivity.this, FurnitureResultActivity.class);
			 i.putExtra("priceTitle", "涂料装修总价是 ");
			 i.putExtra("priceValue", String.valueOf(totalPrice));
			 i.putExtra("priceUnit", "元");
			 i.putExtra("numTitle", "需要的涂料量是  ");
			 i.putExtra("numUnit", "(升)");
			 i.putExtra("numCount", String.valueOf(paintAmount));

			 // These keys match the ones read in initView. The price is stored as
			 // String.valueOf(price), so an empty price comes back next time as "0.0".
			 PreferenceHelper.putString("paintRoomLength",roomLength);
			 PreferenceHelper.putString("paintRoomHeight",roomHeight);
			 PreferenceHelper.putString("paintRoomWidth",roomWidth);
			 PreferenceHelper.putString("paintDoorHeight",doorHeight);
			 PreferenceHelper.putString("paintDoorWidth",doorWidth);
			 PreferenceHelper.putString("paintDoorNum",doorNum);
			 PreferenceHelper.putString("paintWindowHeight",windowHeight);
			 PreferenceHelper.putString("paintWindowWidth",windowWidth);
			 PreferenceHelper.putString("paintWindowNum",windowNum);
			 PreferenceHelper.putString("paintCoverArea",coverArea);
			 PreferenceHelper.putString("paintPriceUnit",String.valueOf(price));
			 startActivity(i);


		}
	}	
	
}
