/*
 * Single-choice adapter over a fixed String array that shows each string itself as the row title.
 */
package com.ralsanex.calculator.lib.adapter;

import android.content.Context;

import java.util.Arrays;

public class StringArrayAdapter extends SingleChoiceAdapter<String> {
    public StringArrayAdapter(Context context, String[] items) {
        super(context, Arrays.asList(items));
    }

    @Override
    public String getItemText(int position) {
        return (String) getItem(position);
    }
}
