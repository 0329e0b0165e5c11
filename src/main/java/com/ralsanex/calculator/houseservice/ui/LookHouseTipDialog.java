/*
 * A tip dialog shows the muster time, muster location, bus address, contact name and phone, with
 * close and confirm buttons. Its layout is set and its text views are bound only in onCreate,
 * which runs when the dialog is first shown. Either button dismisses the dialog and then reports
 * the clicked button's id to an OnTipActionListener.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.R;

public class LookHouseTipDialog extends AlertDialog implements View.OnClickListener{
    private TextView musterTimeText;
    private TextView musterLocationText;
    private TextView busAddrText;
    private TextView contactNameText;
    private TextView contactTelText;

    /**
     * Notified after either button has dismissed the dialog; while null, a click only dismisses.
     */
    private OnTipActionListener listener;

    public LookHouseTipDialog(Context context){
        super(context, R.style.dialog_menu);
    }

    private void bindViews(){
        findViewById(R.id.look_house_tip_close_btn).setOnClickListener(this);
        findViewById(R.id.look_house_tip_confirm_btn).setOnClickListener(this);

        musterTimeText = (TextView) findViewById(R.id.muster_time_text);
        musterLocationText = (TextView) findViewById(R.id.muster_location_text);
        busAddrText = (TextView) findViewById(R.id.bus_addr_text);
        contactNameText = (TextView) findViewById(R.id.contact_name_text);
        contactTelText = (TextView) findViewById(R.id.contact_tel_text);
    }

    /**
     * Until onCreate has run the views are null, and text passed here is discarded rather than
     * kept for later, so call these setters after show().
     */
    public void setMusterTime(String text){
        if (musterTimeText != null){
            musterTimeText.setText(text);
        }
    }
    public void setMusterLocation(String text){
        if (musterLocationText!=null){
            musterLocationText.setText(text);
        }
    }
    public void setBusAddr(String text){
        if (busAddrText != null){
            busAddrText.setText(text);
        }
    }
    public void setContactName(String text){
        if (contactNameText!=null){
            contactNameText.setText(text);
        }
    }
    public void setContactTel(String text){
        if (contactTelText!=null){
            contactTelText.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.look_house_tip_close_btn:
            case R.id.look_house_tip_confirm_btn:
                // The dialog is dismissed first, then the listener learns which of the two buttons
                // was pressed.
                dismiss();
                if (listener != null) {
                    listener.onButtonClick(view.getId());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before bindViews, because findViewById searches this
        // layout.
        setContentView(R.layout.look_house_tip_layout);

        bindViews();
    }

    public interface OnTipActionListener{
        void onButtonClick(int buttonId);
    }
}
