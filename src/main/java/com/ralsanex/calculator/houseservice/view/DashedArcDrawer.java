/*
 * Draws a fixed dashed arc that starts at 160 degrees and sweeps 220 degrees clockwise, leaving a
 * gap at the bottom. Stroke width, dash lengths and top offset start as dp numbers and become
 * pixels once, in the constructor. setSize then builds the bounding oval, so it must be called
 * before draw.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Draws a dashed arc with a fixed sweep angle
 */
public class DashedArcDrawer implements ColoredArcDrawer {

	private float startAngle = 160;
	private float sweepAngle = 220;
	private int width, height;
	private int strokeWidth = 12;
	private int dashOn = 1;
	private int dashOff = 5;
	private float top=11;
	private int color;

	private Paint paint;

	private RectF bounds;

	public DashedArcDrawer(int color,Context context) {
		this.color=color;
		init(context);
	}

	private void updateBounds() {
		bounds = new RectF();
		// inset depends on stroke width so the arc does not overlap other elements
		float inset = strokeWidth * 1.7f;
		// Example: a 12dp stroke at density 2 is 24px, giving an inset of 40.8. On a 400x300 view
		// the oval runs from (40.8, 22+40.8) to (359.2, 259.2), because top shifts only the upper
		// edge down.
		bounds.set(inset,top+inset,
				width - inset, height - inset);
	}

	private void init(Context context) {
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);

		// The cast truncates, so 12dp at density 1.5 becomes 18px and any fractional pixel is
		// dropped.
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				strokeWidth, context.getResources().getDisplayMetrics());

		dashOn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dashOn, context.getResources().getDisplayMetrics());

		dashOff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dashOff, context.getResources().getDisplayMetrics());

		top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				top, context.getResources().getDisplayMetrics());

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { dashOn, dashOff },
				dashOff));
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
	public void draw(Canvas canvas) {
		canvas.drawArc(bounds, startAngle,
				sweepAngle,
				false, paint);
	}
}
