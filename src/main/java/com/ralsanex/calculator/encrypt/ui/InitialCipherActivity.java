/*
 * Shows the activity_initial_cipher layout when created and holds no other logic or state.
 */
package com.ralsanex.calculator.encrypt.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ralsanex.calculator.R;

public class InitialCipherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_cipher);
    }
}
