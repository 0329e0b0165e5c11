/*
 * Date picker dialog whose title shows the selected year and month, refreshed every time the date
 * changes.
 */
package com.ralsanex.calculator.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class YearMonthPickerDialog extends DatePickerDialog {
  public YearMonthPickerDialog(Context context, OnDateSetListener callBack,
      int year, int monthOfYear, int dayOfMonth) {
    super(context, callBack, year, monthOfYear, dayOfMonth);
    // Months arrive zero-based, so monthOfYear 0 shows as 1月 and 11 as 12月.
    setTitle(year + "年" + (monthOfYear + 1) + "月");
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int month, int day) {
    super.onDateChanged(view, year, month, day);
    setTitle(year + "年" + (month + 1) + "月");
  }

  @Override
  public void show() {
    super.show();
  }
}
