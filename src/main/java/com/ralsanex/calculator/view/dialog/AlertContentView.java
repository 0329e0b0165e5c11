/*
 * Scroll container whose height is capped at the screen height minus the title bar and status bar,
 * so long dialog content scrolls instead of growing past the visible area.
 */
package com.ralsanex.calculator.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

public class AlertContentView extends ScrollView {
	private int maxHeight;
	public AlertContentView(Context context) {
		super(context);
		computeMaxHeight(context);
	}

	public AlertContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		computeMaxHeight(context);
	}

	public AlertContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		computeMaxHeight(context);
	}

	/**
	 * The context must be an Activity, since both StatusBarUtil calls receive it cast to one.
	 */
	private void computeMaxHeight(Context context) {
		maxHeight = StatusBarUtil.getScreenHeight((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.title_bar_height)-StatusBarUtil.getStatusBarHeight((Activity) context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST lets short content stay small while taller content is held to maxHeight. The
		// height spec from the parent is replaced, not combined.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
	}

}
