/*
 * A ListView that caps its height the same way AlertContentView does. Here the cap is the screen
 * height minus twice the large common margin and the status bar.
 */
package com.ralsanex.calculator.lib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralsanex.calculator.lib.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

public class AlertListView extends ListView {
	
  private int maxHeight;
  
  public AlertListView(Context context) {
  	super(context);
  	initHeight(context);
	}
	
	public AlertListView(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  initHeight(context);
	}
	
	public AlertListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeight(context);
	}
	
	private void initHeight(Context context) {
		// For example, a 1920 px screen, 48 px margin and 72 px status bar give 1920 - 96 - 72 =
		// 1752 px.
		maxHeight = StatusBarUtil.getScreenHeight((Activity) context)
	      - context.getResources().getDimensionPixelSize(R.dimen.common_margin_large) * 2
	      - StatusBarUtil.getStatusBarHeight((Activity) context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {    	
			// The incoming height spec is ignored, even an exact one, so the list is at most
			// maxHeight tall and shorter when its rows need less.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
			    maxHeight, MeasureSpec.AT_MOST));
	}
	
}
