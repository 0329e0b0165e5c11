/*
 * Shows the concise login layout as a full activity without a title bar. Clicks are not acted on,
 * a back key event whose action is ACTION_UP is reported as handled, and other key events go to
 * the default handling.
 */
package com.ralsanex.calculator.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ralsanex.calculator.R;

public class ConciseLoginActivity extends Activity implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concise_login);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
