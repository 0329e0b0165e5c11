/*
 * Paints the set code with each character in its own colour and slant over four coloured lines.
 * All of these come from one seed, so every redraw repeats the same picture until refresh picks a
 * new seed.
 */
package com.ralsanex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

/**
 * Draws the image captcha text handed over by the server, each character with its own colour and
 * slant over a few noise lines. refresh() redraws it with new colours and lines.
 */
public class SecurityCodeView extends View {
    private String verifyCode = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Seeds the Random made in each onDraw: the same seed gives the same lines, colours and
     * slants.
     */
    private long seed = System.currentTimeMillis();

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        paint.setFakeBoldText(true);
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode == null ? "" : verifyCode;
    }

    public void refresh() {
        seed = random.nextLong();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Random r = new Random(seed);
        canvas.drawColor(Color.rgb(238, 238, 238));
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor(r));
            // The bound is width + 1 so nextInt never gets zero, which would throw, while the view
            // has no size yet.
            canvas.drawLine(r.nextInt(width + 1), r.nextInt(height + 1),
                    r.nextInt(width + 1), r.nextInt(height + 1), paint);
        }
        int count = verifyCode.length();
        if (count == 0) {
            return;
        }
        // Spaces characters by width / (count + 1): width 200 with four characters gives step 40
        // and x at 24, 64, 104 and 144.
        float step = (float) width / (count + 1);
        // ascent is negative, so this puts the middle of the text at half the height.
        float baseline = (height - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(randomColor(r));
            // Slant runs from -0.5 to 0.5 in tenths.
            paint.setTextSkewX((r.nextInt(11) - 5) / 10f);
            canvas.drawText(String.valueOf(verifyCode.charAt(i)), step * (i + 0.6f), baseline, paint);
        }
        paint.setTextSkewX(0);
    }

    private int randomColor(Random r) {
        // Each channel stays below 160, darker than the 238 grey background.
        return Color.rgb(r.nextInt(160), r.nextInt(160), r.nextInt(160));
    }
}
