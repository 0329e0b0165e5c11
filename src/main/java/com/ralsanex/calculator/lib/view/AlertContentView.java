/*
 * A ScrollView whose height is capped at the screen height minus a title bar and the status bar,
 * so long dialog content scrolls instead of growing past the screen. The cap is computed once in
 * every constructor, and the cast there requires the context to be an Activity.
 */
package com.ralsanex.calculator.lib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralsanex.calculator.lib.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

public class AlertContentView extends ScrollView {
	
	private int maxHeight;

	public AlertContentView(Context context) {
		super(context);
		initHeight(context);
	}
	
  public AlertContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHeight(context);
	}

	public AlertContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeight(context);
	}
	
	private void initHeight(Context context) {
		maxHeight = StatusBarUtil.getScreenHeight((Activity) context) - context.
				getResources().getDimensionPixelSize(R.dimen.title_bar_height) -
				StatusBarUtil.getStatusBarHeight((Activity)context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is replaced by AT_MOST maxHeight, so the view may be shorter
		// but never taller. For example, a 1920 px screen, 144 px title bar and 72 px status bar
		// give a 1704 px cap.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
	}
	
}
