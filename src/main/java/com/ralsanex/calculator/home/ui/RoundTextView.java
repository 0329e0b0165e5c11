/*
 * TextView that fills its full measured area with a rounded rectangle in a settable color and then
 * draws its text on top. The corner radius comes from a dimension resource, and setRoundColor
 * repaints the view with a new fill.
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

public class RoundTextView extends TextView{
	private Paint paint;
	private RectF rect;
	private int cornerRadius;
	private int color;
	
	public RoundTextView(Context context) {
		super(context);
		initPaint();
	}
	
	public RoundTextView(Context context,AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
		// The round color defaults to opaque white. The one-argument constructor leaves
		// the color at 0, fully transparent, until setRoundColor is called.
		color = array.getColor(R.styleable.RoundTextView_round_color, 0xffffffff);
		initPaint();
		array.recycle();		
	}

	private void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		rect = new RectF();
        // The radius is a whole number of pixels, converted from the dimension for the current
        // display density.
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.common_radius_small);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(color);
		rect.left = 0;  
		rect.right  =  getMeasuredWidth();
		rect.bottom =  getMeasuredHeight(); 
		rect.top  = 0;
		
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint); 
		// The fill is drawn first, so the text drawn by super.onDraw stays visible on top of it.
		super.onDraw(canvas);
	}
	
	public void setRoundColor(int color){
		this.color = color;
		invalidate();
	}
}
