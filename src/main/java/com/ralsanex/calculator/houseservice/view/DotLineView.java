/*
 * Draws a horizontal dashed line across the middle of the view. Dashes and gaps are the same
 * length, about six density-independent pixels, and the stroke is as thick as the view is tall.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralsanex.calculator.R;

public class DotLineView extends View {
    private int viewWidth;
    private int viewHeight;
    private int dotSpacing;

    private Paint paint;

    public DotLineView(Context context) {
        super(context);
        this.initPaint(context);
    }

    public DotLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint(context);
    }

    private void initPaint(Context context) {
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(context.getResources().getColor(R.color.line_dot_divider_color));
        // 6 dp converted to pixels and truncated after adding 0.8; at density 2.0 this is (int)
        // 12.8 = 12 pixels.
        this.dotSpacing = (int) (context.getResources().getDisplayMetrics().density * 6 + 0.8f);
    }

    protected void onDraw(Canvas canvas) {
        // Widths of 10 pixels or less draw nothing. At a width of 100 with 12-pixel spacing,
        // dashes run 0–12, 24–36, 48–60, 72–84 and 96–108, so the last one ends past the right
        // edge.
        if (this.viewWidth > 10) {
            int startX = 0;
            while (startX < this.viewWidth) {
                int endX = startX + this.dotSpacing;
                canvas.drawLine((float) startX, this.viewHeight / 2f, (float) endX, this.viewHeight / 2f, this.paint);
                startX = endX + this.dotSpacing;
            }
        }
        super.onDraw(canvas);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // The stroke width follows the height, so each dash drawn along the middle line fills the
        // view from top to bottom.
        this.paint.setStrokeWidth(this.viewHeight);
        this.postInvalidate();
    }
}
