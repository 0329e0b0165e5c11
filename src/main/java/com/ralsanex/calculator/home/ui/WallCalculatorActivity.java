/*
 * Wall tile calculator screen that estimates how many tiles cover the four walls of a room, less
 * doors and windows, plus 5% spare. Room, door and window sizes are entered in metres and tile
 * sizes in millimetres; door and window counts and the price per tile are plain numbers. initView
 * binds the inputs and prefills most of them from PreferenceHelper. onClick validates every input
 * except price, scales metres to millimetres and computes the count. It then saves a
 * CalculatorHistoryBean through DbManager, writes all inputs back to preferences and opens
 * FurnitureResultActivity with the count and total price; the keys written in onClick and read in
 * initView must stay in step.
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

/**
 * 类功能描述： 墙砖计算器
 */

public class WallCalculatorActivity extends BaseActivity implements View.OnClickListener{

    protected Context appContext;
    private View rootView;
    /**
     * Twelve inputs, bound in initView and read each time the calculate row is clicked.
     */
    private EditText roomLengthInput,roomWidthInput,roomHeightInput,doorHeightInput,doorWidthInput,windowHeightInput,windowWidthInput,
            doorNumberInput,windowNumberInput,wallLengthInput,wallWidthInput,wallPriceInput;
    private LayoutInflater layoutInflater;

    @Override
    protected View onCreateView() {
        layoutInflater = LayoutInflater.from(this);
        rootView = getLayoutInflater().inflate(R.layout.activity_wall_calculator, null);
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
        doorHeightInput = (EditText) findViewById(R.id.room_door_height);
        doorWidthInput = (EditText) findViewById(R.id.room_door_width);
        windowHeightInput = (EditText) findViewById(R.id.window_height);
        windowWidthInput = (EditText) findViewById(R.id.window_width);
        doorNumberInput = (EditText) findViewById(R.id.room_door_number);
        windowNumberInput = (EditText) findViewById(R.id.window_number);
        wallLengthInput = (EditText) findViewById(R.id.wall_length);
        wallWidthInput = (EditText) findViewById(R.id.wall_width);
        wallPriceInput =  (EditText) findViewById(R.id.wall_price);

        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.all_start_calculate);
        // Clicks on the calculate row reach the all_start_calculate case of onClick.
        startLayout.setOnClickListener(this);

        this.setTitleMsg("墙砖计算器");



        //房间长度
        String wallRoomLength = PreferenceHelper.getString("wallRoomLength","");
        // Each saved value is shown only when it is non-empty, so a first visit keeps the layout's
        // own text.
        if(!TextUtils.isEmpty(wallRoomLength)){
            roomLengthInput.setText(wallRoomLength);
        }

        //房间高度
        String wallRoomHeight = PreferenceHelper.getString("wallRoomHeight","");
        if(!TextUtils.isEmpty(wallRoomHeight)){
            roomHeightInput.setText(wallRoomHeight);
        }

        //房间宽度
        String wallRoomWidth = PreferenceHelper.getString("wallRoomWidth","");
        if(!TextUtils.isEmpty(wallRoomWidth)){
            roomWidthInput.setText(wallRoomWidth);
        }

        //房门高度
        String wallDoorHeight = PreferenceHelper.getString("wallDoorHeight","");
        if(!TextUtils.isEmpty(wallDoorHeight)){
            doorHeightInput.setText(wallDoorHeight);
        }

        //房门宽度
        String wallDoorWidth = PreferenceHelper.getString("wallDoorWidth","");
        if(!TextUtils.isEmpty(wallDoorWidth)){
            doorWidthInput.setText(wallDoorWidth);
        }

        //房门数量
        String wallDoorNum = PreferenceHelper.getString("wallDoorNum","");
        if(!TextUtils.isEmpty(wallDoorNum)){
            doorNumberInput.setText(wallDoorNum);
        }
        //窗户高度

        String wallWindowHeight = PreferenceHelper.getString("wallWindowHeight","");
        if(!TextUtils.isEmpty(wallWindowHeight)){
            windowHeightInput.setText(wallWindowHeight);
        }

        //窗户宽度

        String wallWindowWidth = PreferenceHelper.getString("wallWindowWidth","");
        if(!TextUtils.isEmpty(wallWindowWidth)){
            windowWidthInput.setText(wallWindowWidth);
        }

        //窗户数量

        String wallWindowNum = PreferenceHelper.getString("wallWindowNum","");
        if(!TextUtils.isEmpty(wallWindowNum)){
            windowNumberInput.setText(wallWindowNum);
        }

        //价格

        String wallPriceUnit = PreferenceHelper.getString("wallPriceUnit","");
        if(!TextUtils.isEmpty(wallWindowNum)){
            wallPriceInput.setText(wallPriceUnit);
        }


    }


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
                String doorHeight = doorHeightInput.getText().toString();
                String doorWidth = doorWidthInput.getText().toString();
                String windowHeight = windowHeightInput.getText().toString();
                String windowWidth = windowWidthInput.getText().toString();
                String doorNumber = doorNumberInput.getText().toString();
                String windowNumber = windowNumberInput.getText().toString();
                String wallLength = wallLengthInput.getText().toString();
                String wallWidth = wallWidthInput.getText().toString();

                // Every field except price must be non-empty and numeric before it is parsed below.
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
                if(TextUtils.isEmpty(doorNumber)){
                    showToast("请输入房门扇数");
                    return;
                }
                if(TextUtils.isEmpty(windowNumber)){
                    showToast("请输入窗户扇数");
                    return;
                }
                if(TextUtils.isEmpty(wallLength)){
                    showToast("请输入墙砖长度");
                    return;
                }
                if(TextUtils.isEmpty(wallWidth)){
                    showToast("请输入墙砖宽度");
                    return;
                }
                // This loop only tests that each string parses. The values are parsed again below
                // outside any try, and those parses cannot throw once all eleven have passed.
                try{
                    for(String s : new String[]{roomLength,roomWidth,roomHeight,doorHeight,doorWidth,
                            windowHeight,windowWidth,doorNumber,windowNumber,wallLength,wallWidth}){
                        Float.parseFloat(s);
                    }
                }catch (NumberFormatException e){
                    showToast("请输入正确的数字");
                    return;
                }

                // Lengths in metres are multiplied by 1000 to give millimetres, so they can be
                // divided by tile sizes; 2.5 m becomes 2500.
                Float roomLengthValue = Float.parseFloat(roomLength)*1000;
                Float roomWidthValue = Float.parseFloat(roomWidth)*1000;
                Float roomHeightValue = Float.parseFloat(roomHeight)*1000;

                Float doorHeightValue = Float.parseFloat(doorHeight)*1000;
                Float doorWidthValue = Float.parseFloat(doorWidth)*1000;

                Float windowHeightValue = Float.parseFloat(windowHeight)*1000;
                Float windowWidthValue = Float.parseFloat(windowWidth)*1000;

                // Counts are parsed as floats and not scaled, so a count such as 1.5 is accepted
                // and subtracts one and a half openings.
                Float doorNumberValue = Float.parseFloat(doorNumber);
                Float windowNumberValue = Float.parseFloat(windowNumber);

                Float wallLengthValue = Float.parseFloat(wallLength);
                Float wallWidthValue = Float.parseFloat(wallWidth);
                // Float division by zero gives Infinity or NaN instead of an exception, so a zero
                // tile side is refused before the area formula runs.
                if(wallLengthValue == 0 || wallWidthValue == 0){
                    showToast("请输入正确的数字");
                    return;
                }

                Float wallPriceValue = 0f;
                // An empty or non-numeric price is swallowed and leaves the price at 0; it only
                // affects the price lines and extras.
                try{
                    wallPriceValue = Float.parseFloat(wallPriceInput.getText().toString());
                }catch (NumberFormatException e){

                }

                // Each term is an area divided by one tile's area: (a/x)(b/y) equals ab/(xy), so
                // pairing a side with the tile length or width does not change the product. The
                // two long walls and two short walls are counted at room height, then each window
                // and each door is removed times its count. Example: a 4 × 3 m room of height 2.5
                // m with 300 × 600 mm tiles, one 2 × 0.9 m door and one 1.5 × 1.2 m window gives
                // 111.11 + 83.33 − 10 − 10 ≈ 174.44.
                Float totalS = ((roomLengthValue/wallLengthValue)*(roomHeightValue/wallWidthValue)*2+
                        (roomWidthValue/wallLengthValue)*(roomHeightValue/wallWidthValue)*2)-
                        (windowHeightValue/wallLengthValue)*(windowWidthValue/wallWidthValue)*windowNumberValue-
                        (doorHeightValue/wallLengthValue)*(doorWidthValue/wallWidthValue)*doorNumberValue;

                //乘以1.05后放大1000倍取整，对1000取余
                int tintCount = (int)(totalS*1.05f*1000)%1000;

                //余数不为0时在取整结果上多加一块
                Integer totalTile;
                // A non-zero remainder adds one tile to the whole part: 280.56 gives 281.
                // Math.round on a float rounds half up and returns an int.
                if(tintCount != 0){
                    // The int cast truncates toward zero, so 183.17 becomes 183 and the added tile
                    // makes 184.
                    totalTile = (int)(totalS*1.05f)+1;
                }else{
                    // Reached when no fraction shows in the first three decimals, so Math.round
                    // gives the whole part: 210.0 and 210.0004 both give 210.
                    totalTile = Math.round((totalS*1.05f));
                }


                StringBuilder tempRe = new StringBuilder();

                // Sizes and counts are recorded as typed, with metre and millimetre labels.
                tempRe.append("房间长度:").append(roomLength).append("米\n")
                        .append("房间宽度:").append(roomWidth).append("米\n")
                        .append("房间高度:").append(roomHeight).append("米\n")
                        .append("房门高度:").append(doorHeight).append("米\n")
                        .append("房门宽度:").append(doorWidth).append("米\n")
                        .append("窗户高度:").append(windowHeight).append("米\n")
                        .append("窗户宽度:").append(windowWidth).append("米\n")
                        .append("房门扇数:").append(doorNumber).append("扇\n")
                        .append("窗户扇数:").append(windowNumber).append("扇\n");
                // The unit price line appears only for a positive price, while the total price
                // line below is always added and reads 0.0 when no price was given.
                if(wallPriceValue>0){
                    tempRe.append("墙砖单价:").append(wallPriceValue).append("元/块\n");
                }

                tempRe.append("墙砖长度:").append(wallLength).append("毫米\n")
                        .append("墙砖宽度:").append(wallWidth).append("毫米\n")
                        .append("需要的墙砖数量是:").append(String.valueOf(totalTile)).append("块\n")
                        .append("墙砖装修总价是:").append(String.valueOf(totalTile*wallPriceValue)).append("元\n");
                CalculatorHistoryBean wallPaperBean = new CalculatorHistoryBean();
                // Tagged with the type retrieveType returns for FURNITURE_HISTORY, the same as the
                // tile and wallpaper screens, and stamped with the current epoch milliseconds.
                wallPaperBean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.FURNITURE_HISTORY));
                wallPaperBean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                wallPaperBean.setTypeName("墙砖计算结果");
                wallPaperBean.setDataBlock(tempRe.toString());
                // Saving happens before the preference writes that follow and before navigation,
                // so the history entry exists even if the result screen is left at once.
                DbManager.getInstance().save(wallPaperBean);




                //房间长度
                PreferenceHelper.putString("wallRoomLength", roomLength);
                //房间高度
                PreferenceHelper.putString("wallRoomHeight", roomHeight);
                //房间宽度
                PreferenceHelper.putString("wallRoomWidth", roomWidth);
                //房门高度
                PreferenceHelper.putString("wallDoorHeight", doorHeight);
                //房门宽度
                PreferenceHelper.putString("wallDoorWidth",doorWidth);
                //房门数量
                PreferenceHelper.putString("wallDoorNum",doorNumber);
                //窗户高度
                PreferenceHelper.putString("wallWindowHeight", windowHeight);
                //窗户宽度
                PreferenceHelper.putString("wallWindowWidth", windowWidth);
                //窗户数量
                PreferenceHelper.putString("wallWindowNum", windowNumber);
                //墙砖长度
                PreferenceHelper.putString("wallLength", wallLength);
                //墙砖宽度
                PreferenceHelper.putString("wallWidth", wallWidth);
                //价格
                PreferenceHelper.putString("wallPriceUnit", String.valueOf(wallPriceValue));


                // The result screen gets six string extras; priceValue is price times count as a
                // float string, so 2.5 × 184 gives 460.0.
                Intent intent = new Intent(WallCalculatorActivity.this, FurnitureResultActivity.class);
                intent.putExtra("priceTitle","墙砖装修总价是 ");
                intent.putExtra("priceValue",String.valueOf(wallPriceValue*totalTile));
                intent.putExtra("priceUnit","元");
                intent.putExtra("numTitle","需要的墙砖数量是  ");
                intent.putExtra("numUnit","(块)");
                intent.putExtra("numCount",String.valueOf(totalTile));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
