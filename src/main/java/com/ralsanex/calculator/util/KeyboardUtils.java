/*
 * Hides the soft keyboard using one InputMethodManager cached in a static field from the first
 * context passed in.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	private static InputMethodManager inputMethodManager;

	/**
	 * Hides only while the input method reports itself active; the token picks the window to hide
	 * the keyboard from.
	 */
	public static void hideKeyboard(Context context, IBinder windowToken){
		if(inputMethodManager == null)
			inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏键盘
		if (inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
	}
	
	/**
	 * Hides unconditionally, then clears the field's focus.
	 */
	public static void hideKeyboardForView(Context context, EditText editText){
		if(inputMethodManager == null)
			inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		editText.clearFocus();
	}
}
