/*
 * Draws a dashed arc whose length tracks progress: it starts at 160 degrees and reaches a 220
 * degree sweep when progress equals max. The sweep starts at 0, so nothing shows until setProgress
 * runs. setSize must run before draw because the oval is built only there. Stroke width, dashes
 * and top offset are converted from dp to pixels in the constructor.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Dashed arc that shows progress
 */
public class ProgressDashedArcDrawer implements ProgressArcDrawer {

	private float startAngle = 160;
	private float sweepAngle = 0;
	private int width, height;
	private int strokeWidth = 12;
	private int dashOn = 1;
	private int dashOff = 5;
	private float top=11;
	private int color=Color.RED;

	private Paint paint;

	private RectF bounds;

	private float   inset;
	private float offset;
	private float max;

	public ProgressDashedArcDrawer(int color, float offset, float max,int strokeWidth, Context context) {
		this.color=color;
		this.offset=offset;
		this.max=max;
		// The stroke width is taken in dp and becomes pixels in initPaint.
		this.strokeWidth=strokeWidth;
		init(context);
	}

	private void updateBounds() {
		bounds = new RectF();
		// inset depends on stroke width so the arc does not overlap other elements
		inset = strokeWidth * 1.7f;
		bounds.set(inset,top+inset ,
				width - inset, height - inset);
	}

	private void init(Context context) {
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();

		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				strokeWidth, context.getResources().getDisplayMetrics());

		dashOn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dashOn, context.getResources().getDisplayMetrics());

		dashOff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dashOff, context.getResources().getDisplayMetrics());

		top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				top, context.getResources().getDisplayMetrics());

		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { dashOn, dashOff }, dashOff));
	}

	/**
	 * Sets the maximum value of the drawer's progress
	 */
	@Override
	public void setMax(float max) {
		// Changing max neither rescales nor redraws the current sweep; it takes effect from the
		// next setProgress call.
		this.max=max;
	}

	@Override
	public void setColor(int color){
		this.color=color;
		paint.setColor(color);
	}

	@Override
	public void setSize(int h, int w) {
		this.width = w;
		this.height = h;
		updateBounds();
	}

	@Override
	public void setOffset(float offset) {
		this.offset = offset;
	}

	@Override
	public void setProgress(float progress) {
		// Example: max 200 and progress 50 give 220*50/200 = 55 degrees. Progress above max sweeps
		// past 220 degrees, and a max of 0 makes the float division yield Infinity or NaN.
		sweepAngle = ((220 * progress) / max);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawArc(bounds, startAngle,
				sweepAngle,
				false, paint);
	}
}
