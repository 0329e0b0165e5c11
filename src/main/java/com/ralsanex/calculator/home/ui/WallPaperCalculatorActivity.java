/*
 * Wallpaper calculator screen that estimates how many rolls cover the four walls of a room, with a
 * margin, and what they cost. Room length, width and height are entered in metres, the area of one
 * roll in square metres, and an optional price per roll. initView binds the inputs and prefills
 * room sizes and price from PreferenceHelper. onClick validates and parses the inputs and computes
 * the roll count. It then saves a CalculatorHistoryBean through DbManager, keeps the text in
 * resultText, writes the inputs to preferences and starts FurnitureResultActivity.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

/**
 * 类功能描述： 壁纸计算器
 */

public class WallPaperCalculatorActivity extends BaseActivity implements View.OnClickListener{

    protected Context appContext;
    private View rootView;
    private EditText roomLengthInput,roomWidthInput,roomHeightInput,wallpaperSquareInput,wallpaperPriceInput;

    @Override
    protected View onCreateView() {
        rootView = getLayoutInflater().inflate(R.layout.activity_wallpaper_calculator, null);
        appContext = getApplicationContext();
        return rootView;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void initView() {
        roomLengthInput = (EditText) findViewById(R.id.room_length);
        roomWidthInput = (EditText) findViewById(R.id.room_width);
        roomHeightInput = (EditText) findViewById(R.id.room_height);
        wallpaperPriceInput = (EditText) findViewById(R.id.wallpaper_price);
        wallpaperSquareInput = (EditText) findViewById(R.id.wallpaper_square);

        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.all_start_calculate);
        startLayout.setOnClickListener(this);

        this.setTitleMsg("壁纸计算器");


        //房间长度
        String wallPaperRoomLength = PreferenceHelper.getString("wallPaperRoomLength","");
        // A saved value is shown only when the checked preference string is non-empty, so a first
        // visit keeps the layout's own text.
        if(!TextUtils.isEmpty(wallPaperRoomLength)){
            roomLengthInput.setText(wallPaperRoomLength);
        }

        //房间高度
        String wallPaperRoomHeight = PreferenceHelper.getString("wallPaperRoomHeight","");
        if(!TextUtils.isEmpty(wallPaperRoomLength)){
            roomHeightInput.setText(wallPaperRoomHeight);
        }

        //房间宽度
        String wallPaperRoomWidth = PreferenceHelper.getString("wallPaperRoomWidth","");
        if(!TextUtils.isEmpty(wallPaperRoomLength)){
            roomWidthInput.setText(wallPaperRoomWidth);
        }

        String wallPaperPriceUnit = PreferenceHelper.getString("wallPaperPriceUnit","");
        // The price was saved with String.valueOf on a float, so after a calculation without a
        // price this field comes back as 0.0.
        if(!TextUtils.isEmpty(wallPaperPriceUnit)){
            wallpaperPriceInput.setText(wallPaperPriceUnit);
        }

    }


    /**
     * Holds the history text from the latest calculation that reached the save; it stays null
     * until onClick first gets that far.
     */
    protected String resultText;
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the _back id then closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.all_start_calculate:
                String roomLength = roomLengthInput.getText().toString();
                String roomWidth = roomWidthInput.getText().toString();
                String roomHeight = roomHeightInput.getText().toString();
                String wallpaperPrice = wallpaperPriceInput.getText().toString();
                String wallpaperSquare = wallpaperSquareInput.getText().toString();
                // Room sizes and roll area are required; price is not. Non-numeric text in a
                // required field is reported below by a toast.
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
                if(TextUtils.isEmpty(wallpaperSquare)){
                    showToast("请输入壁纸规格");
                    return;
                }

                Float roomLengthValue, roomWidthValue, roomHeightValue, wallpaperSquareValue;
                try{
                    // Unlike the tile and wall screens, sizes stay in metres and the roll area in
                    // square metres, so no ×1000 scaling is applied.
                    roomLengthValue = Float.parseFloat(roomLength);
                    roomWidthValue = Float.parseFloat(roomWidth);
                    roomHeightValue = Float.parseFloat(roomHeight);
                    wallpaperSquareValue = Float.parseFloat(wallpaperSquare);
                }catch (NumberFormatException e){
                    showToast("请输入正确的数字");
                    return;
                }
                // Float division by zero gives Infinity rather than an exception, and casting its
                // ceiling to int would give Integer.MAX_VALUE, so a zero roll area is refused.
                if(wallpaperSquareValue == 0){
                    showToast("请输入壁纸规格");
                    return;
                }
                Float fudgeFactor = 1.1f;
                Float wallpaperPriceValue = 0f;
                try{
                    // An empty or non-numeric price is swallowed and leaves the price at 0, so the
                    // total shows 0.0.
                    wallpaperPriceValue = Float.parseFloat(wallpaperPrice);
                }catch (NumberFormatException e){

                }
                // Wall area is perimeter × height plus 10%, divided by area per roll and rounded
                // up. Example: room 4 × 3 m, height 2.8 m, rolls of 5.3 m² gives 14 × 1.1 × 2.8 =
                // 43.12, / 5.3 ≈ 8.14, so 9 rolls. A roll size of 0 is rejected above.
                Integer wallpaperCount = (int)Math.ceil((2 * (roomLengthValue + roomWidthValue) * fudgeFactor * roomHeightValue)/wallpaperSquareValue);

                StringBuilder tempRe = new StringBuilder();
                // The history text always includes the price per roll and the total, which is roll
                // count times price.
                tempRe.append("房间长度:").append(roomLength).append("米\n")
                        .append("房间宽度:").append(roomWidth).append("米\n")
                        .append("房间高度:").append(roomHeight).append("米\n")
                        .append("每卷平米数:").append(wallpaperSquare).append("平方米\n").append("每卷单价:").append(wallpaperPriceValue).append("元\n")
                        .append("需要的壁纸数量是:").append(wallpaperCount).append("卷\n")
                        .append("壁纸装修总价是:").append(wallpaperCount*wallpaperPriceValue).append("元\n");
                CalculatorHistoryBean wallPaperBean = new CalculatorHistoryBean();
                // Tagged with the type retrieveType returns for FURNITURE_HISTORY, like the tile
                // and wall screens, and stamped in epoch milliseconds.
                wallPaperBean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.FURNITURE_HISTORY));
                wallPaperBean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                wallPaperBean.setTypeName("壁纸计算器");
                wallPaperBean.setDataBlock(tempRe.toString());
                DbManager.getInstance().save(wallPaperBean);
                resultText = tempRe.toString();

                // The intent is built here but started only after the preference writes; with the
                // sample 9 rolls at 35 per roll, priceValue is 315.0.
                Intent intent = new Intent(WallPaperCalculatorActivity.this, FurnitureResultActivity.class);
                intent.putExtra("priceTitle","壁纸装修总价是 ");
                intent.putExtra("priceValue",String.valueOf(wallpaperCount*wallpaperPriceValue));
                intent.putExtra("priceUnit","元");
                intent.putExtra("numTitle","需要的壁纸数量是  ");
                intent.putExtra("numUnit","(卷)");
                intent.putExtra("numCount",String.valueOf(wallpaperCount));

                //房间长度
                PreferenceHelper.putString("wallPaperRoomLength", roomLength);
                //房间高度
                PreferenceHelper.putString("wallPaperRoomHeight", roomHeight);
                //房间宽度
                PreferenceHelper.putString("wallPaperRoomWidth", roomWidth);

                // The roll area is stored under wallPaperSquare, and the price is stored as the
                // parsed float string, not as typed.
                PreferenceHelper.putString("wallPaperSquare", wallpaperSquare);
                PreferenceHelper.putString("wallPaperPriceUnit", String.valueOf(wallpaperPriceValue));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
