package com.ralsanex.calculator.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralsanex.calculator.R;

/**
 * The "no network" page of the base screen. A tap on activity_error_ll_center reloads (the base
 * screen listens for it).
 */
public class ErrorView extends FrameLayout {
    public ErrorView(Context context) {
        super(context);
        inflate(context, R.layout.view_error_layout, this);
    }
}
