/*
 * Floor tile calculator screen that turns a room size in metres and a tile size in millimetres
 * into a tile count and a total cost. onCreateView inflates the layout, and init calls initView to
 * bind the inputs and prefill room size and price from PreferenceHelper. A click on the calculate
 * row goes to onClick, which validates and parses the inputs and computes the count. It then saves
 * a CalculatorHistoryBean through DbManager, writes the inputs back to preferences and starts
 * FurnitureResultActivity with string extras. The preference keys read in initView must match the
 * keys written in onClick.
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
 * 类功能描述： 地砖计算器
 */

public class TileCalculatorActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Application context, taken once in onCreateView.
     */
    protected Context appContext;
    private View rootView;
    /**
     * Room length and width are entered in metres, tile length and width in millimetres, and the
     * price per tile, matching the units written into the history text.
     */
    private EditText roomLengthInput,roomWidthInput,tileLengthInput,tileWidthInput,tilePriceInput;

    @Override
    protected View onCreateView() {
        rootView = getLayoutInflater().inflate(R.layout.activity_tile_calculator, null);
        appContext = getApplicationContext();
        return rootView;
    }

    @Override
    protected void init() {
        // onClick reads the EditText fields bound here, so initView has to run before the
        // calculate row can be tapped.
        initView();
    }

    @Override
    protected void initView() {
        roomLengthInput = (EditText) findViewById(R.id.room_length);
        roomWidthInput = (EditText) findViewById(R.id.room_width);
        tileLengthInput = (EditText) findViewById(R.id.tile_length);
        tileWidthInput = (EditText) findViewById(R.id.tile_width);
        tilePriceInput = (EditText) findViewById(R.id.tile_price);

        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.all_start_calculate);
        startLayout.setOnClickListener(this);

        this.setTitleMsg("地砖计算器");

        //房间长度
        String tileRoomLength = PreferenceHelper.getString("tileRoomLength","");
        // A saved value replaces the layout's text only when it is non-empty, so a first visit
        // shows the layout as designed; only room length, room width and price are restored.
        if(!TextUtils.isEmpty(tileRoomLength)){
            roomLengthInput.setText(tileRoomLength);
        }

        //房间宽度
        String tileRoomWidth = PreferenceHelper.getString("tileRoomWidth","");
        if(!TextUtils.isEmpty(tileRoomWidth)){
            roomWidthInput.setText(tileRoomWidth);
        }

        //地砖单价
        String tilePriceUnit = PreferenceHelper.getString("tilePriceUnit","");
        if(!TextUtils.isEmpty(tilePriceUnit)){
            // The price was saved with String.valueOf on a float, so after a calculation with no
            // price this field comes back as 0.0.
            tilePriceInput.setText(tilePriceUnit);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the _back id then closes this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.all_start_calculate:
                String roomLength = roomLengthInput.getText().toString();
                String roomWidth = roomWidthInput.getText().toString();
                String tileLetgth = tileLengthInput.getText().toString();
                String tileWidth = tileWidthInput.getText().toString();
                Float tilePrice = 0f;

                // Emptiness is checked here. Size text that does not parse as a number is
                // reported below.
                if(TextUtils.isEmpty(roomLength)){
                    showToast("请输入房间长度");
                    return;
                }
                if(TextUtils.isEmpty(roomWidth)){
                    showToast("请输入房间宽度");
                    return;
                }
                if(TextUtils.isEmpty(tileLetgth)){
                    showToast("请输入地砖长度");
                    return;
                }
                if(TextUtils.isEmpty(tileWidth)){
                   showToast("请输入地砖宽度");
                    return;
                }

                Float roomLengthValue, roomWidthValue, tileLetgthValue, tileWidthValue;
                try{
                    // Multiplying by 1000 turns metres into millimetres so room and tile sides
                    // share a unit; 5 m becomes 5000.
                    roomLengthValue = Float.parseFloat(roomLength)*1000;
                    roomWidthValue = Float.parseFloat(roomWidth)*1000;
                    tileLetgthValue = Float.parseFloat(tileLetgth);
                    tileWidthValue = Float.parseFloat(tileWidth);
                }catch (NumberFormatException e){
                    showToast("请输入正确的数字");
                    return;
                }
                // Float division by zero gives Infinity rather than throwing, and the ceiling cast
                // to int would then become Integer.MAX_VALUE, so a zero tile side is refused.
                if(tileLetgthValue == 0 || tileWidthValue == 0){
                    showToast("请输入正确的数字");
                    return;
                }

                // An empty or non-numeric price is swallowed here and the price stays at its
                // initial 0, so price is optional.
                try{
                    tilePrice = Float.parseFloat(tilePriceInput.getText().toString());
                }catch (NumberFormatException e){

                }

                // Tiles along each side, multiplied, plus 5% spare, rounded up. Example: a 5 m × 4
                // m room with 800 × 800 mm tiles gives 6.25 × 5 = 31.25, × 1.05 ≈ 32.81, so the
                // ceiling is 33. A tile size of 0 is rejected above.
                Integer totalTile = (int)Math.ceil((roomLengthValue/tileLetgthValue)*(roomWidthValue/tileWidthValue)*1.05f);

                // Sizes are recorded as typed, the price as the parsed float, and the total as
                // count times price; this string becomes the history entry's data block.
                StringBuilder tempRe = new StringBuilder();
                tempRe.append("房间长度:").append(roomLength).append("米\n")
                        .append("房间宽度:").append(roomWidth).append("米\n")
                        .append("地砖长度:").append(tileLetgth).append("毫米\n")
                        .append("地砖宽度:").append(tileWidth).append("毫米;\n")
                        .append("地砖单价:").append(tilePrice).append("元\n ")
                        .append("需要的地砖数量是:").append(String.valueOf(totalTile)).append("块\n")
                        .append("地砖装修总价是:").append(String.valueOf(totalTile*tilePrice)).append("元\n");
                CalculatorHistoryBean historyBean = new CalculatorHistoryBean();
                // Tagged with the type retrieveType returns for FURNITURE_HISTORY, as the wall and
                // wallpaper screens also do, and stamped with the current epoch milliseconds.
                historyBean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.FURNITURE_HISTORY));
                historyBean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                historyBean.setTypeName("地砖计算结果");
                historyBean.setDataBlock(tempRe.toString());
                // The history entry is saved before the inputs are written to preferences and
                // before the result screen opens.
                DbManager.getInstance().save(historyBean);

                //房间长度
                PreferenceHelper.putString("tileRoomLength", roomLength);
                //房间宽度
                PreferenceHelper.putString("tileRoomWidth", roomWidth);
                //地砖长度
                PreferenceHelper.putString("tileLength", tileLetgth);
                //地砖宽度
                PreferenceHelper.putString("tileWidth", tileWidth);
                //地砖单价
                PreferenceHelper.putString("tilePriceUnit", String.valueOf(tilePrice));

                // FurnitureResultActivity receives six string extras; priceValue is price times
                // count, so with no price it reads 0.0, and numCount is the whole tile count.
                Intent intent = new Intent(TileCalculatorActivity.this, FurnitureResultActivity.class);
                intent.putExtra("priceTitle","地砖装修总价是 ");
                intent.putExtra("priceValue",String.valueOf(tilePrice*totalTile));
                intent.putExtra("priceUnit","元");
                intent.putExtra("numTitle","需要的地砖数量是  ");
                intent.putExtra("numUnit","(块)");
                intent.putExtra("numCount",String.valueOf(totalTile));
                startActivity(intent);

                break;
            default:
                break;
        }
    }


}
