/*
 * Draws a rounded-rectangle outline on top of the normal TextView rendering. The constructor reads
 * border color and width from the BorderTextView styleable attributes and loads the corner radius
 * from resources once. onDraw strokes the outline on every draw, and the two setters change color
 * or width and invalidate so the next onDraw uses the new value.
 */
package com.ralsanex.calculator.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsanex.calculator.R;

public class BorderTextView extends TextView {

	private Paint paint;
	private int radius;
	private int borderColor;
	private int borderWidth;
	private RectF rect;

	public BorderTextView(Context context)
	{
		this(context, null);
	}

	public BorderTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.BorderTextView);
		// The border color defaults to opaque white; the width falls back to common_border_small.
		borderColor = a.getColor(R.styleable.BorderTextView_border_color, 0xffffffff);
		borderWidth = a.getDimensionPixelOffset(R.styleable.BorderTextView_border_width, context.getResources()
				.getDimensionPixelOffset(R.dimen.common_border_small));
		// The TypedArray is recycled only after both attributes have been read from it.
		initPaint();
		a.recycle();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		rect = new RectF();
		radius = getResources().getDimensionPixelOffset(
				R.dimen.common_radius_small);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(borderColor);
		// The rectangle is inset by borderWidth on each side of the measured size, so a 2 px
		// border on a 100×40 view spans 2..98 by 2..38 and the half of the stroke that lies
		// outside the path stays within the view.
		rect.left = borderWidth;
		rect.right = getMeasuredWidth() - borderWidth;
		rect.bottom = getMeasuredHeight() - borderWidth;
		rect.top = borderWidth;
		canvas.drawRoundRect(rect, radius, radius, paint);

	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		this.invalidate();

	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		this.invalidate();
	}

}
