/*
 * Draws a horizontal progress line across its full width. A blue segment runs from the left edge
 * to the progress point and a gray segment from there to the right edge, both at the vertical
 * centre. onMeasure caches the size that onDraw uses, and setProgress triggers a redraw.
 */
package com.ralsanex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class WebViewProgressBar extends View {
	private int startX;
	private int endX;
	private int centerY;
	private int centerYEnd;
	private int viewWidth;
	private int viewHeight;
	private Paint paint;
	/**
	 * Line thickness in dp; the constructor multiplies it by the display density, so 5 × 3.0 gives
	 * 15 px.
	 */
	private int strokeDp = 5;
	/**
	 * Drawn at 30 of 100 until setProgress is first called.
	 */
	private float progress = 30;
	private float maxProgress = 100;
	float density;

	public WebViewProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeDp * density);
		paint.setAlpha(100);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The split point is progress / maxProgress × viewWidth; at progress 45 on a 1080 px view
		// the blue part ends at 486 px.
		paint.setColor(Color.BLUE);
		// startX,centerY,progress / maxProgress*viewWidth,centerYEnd
		canvas.drawLine(startX, centerY, progress / maxProgress * viewWidth, centerYEnd, paint);
		paint.setColor(Color.GRAY);
		// progress / maxProgress*viewWidth,centerY,endX,centerYEnd
		canvas.drawLine(progress / maxProgress * viewWidth, centerY, endX, centerYEnd, paint);
	}

	/**
	 * Caches width and height on each measure pass. centerY and centerYEnd are equal, so both
	 * lines are horizontal.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth(); // 获得控件的宽度
		viewHeight = getMeasuredHeight(); // 获得控件高度
		startX = 0;
		endX = viewWidth;
		centerY = viewHeight / 2;
		centerYEnd = viewHeight / 2;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Negative values become 0, and invalidate schedules a redraw.
	 */
	public void setProgress(int p) {
		this.progress = p < 0 ? 0 : p;
		invalidate();
	}
}
