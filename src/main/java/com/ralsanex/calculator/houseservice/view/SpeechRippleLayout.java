/*
 * Shows a ring-shaped level indicator centred in a RelativeLayout. The layout adds one RippleView
 * child at construction. setWidthAndHeight stores a diameter and a level, then invalidates that
 * child. In onDraw the child reads both values from the outer layout, turns the level into a band
 * thickness, and draws a thin inner ring, a thick translucent band and a thin outer ring around
 * one centre.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SpeechRippleLayout extends RelativeLayout {

    RippleView ripple;
    private int rippleWidth;
    private int rippleHeight;
    private RelativeLayout.LayoutParams layoutParams;

    public SpeechRippleLayout(Context context) {
        super(context);

        init(context, null);
    }

    public SpeechRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public SpeechRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void createRipple(){
        // With WRAP_CONTENT a plain View, which keeps the default onMeasure, takes the whole space
        // offered, so the child's centre matches the layout's centre.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        ripple = new RippleView(getContext());
        addView(ripple,layoutParams);
    }

    private void init(Context context, AttributeSet attrs){
        createRipple();
        if (isInEditMode()) return;
    }

    public void setWidthAndHeight(int width,int height){
        rippleWidth = width;
        rippleHeight = height;
        ripple.invalidate();
    }

    class RippleView extends View{

        private final Paint paint;
        private final Context context;
        public RippleView(Context context) {
            this(context,null);
        }

        public RippleView(Context context, AttributeSet attr) {
            super(context, attr);
            this.context = context;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * Rounds half up. For example, 8dp at density 1.5 is 12.0 plus 0.5, giving 12, and 2dp at
         * density 2.625 is 5.25 plus 0.5, giving 5.
         */
        public int dpToPx(Context context, float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            return ((int) (dp*density + 0.5f));
        }
        @Override
        protected void onDraw(Canvas canvas) {
            int centerX = getWidth()/2;
            int centerY = getHeight()/2;
            // The stored width is a diameter, so halving it gives the inner ring radius; a width
            // below 2 gives radius 0, and then nothing is drawn.
            int radius = rippleWidth/2;
            // This local thickness shadows the outer field, which is why the level is read through
            // SpeechRippleLayout.this.
            int rippleHeight=0;
            int GapWidth = dpToPx(context,2);
            // Levels 1–4 map to 8dp, 5–9 to 10dp, 10–14 to 15dp and 15 or more to 27dp. A level of
            // 0 or below leaves thickness 0.
            if (SpeechRippleLayout.this.rippleHeight > 0 && SpeechRippleLayout.this.rippleHeight < 5){
                rippleHeight = dpToPx(context,8);
            }else if (5 <= SpeechRippleLayout.this.rippleHeight && SpeechRippleLayout.this.rippleHeight < 10){
                rippleHeight = dpToPx(context,10);
            }else if (10 <= SpeechRippleLayout.this.rippleHeight && SpeechRippleLayout.this.rippleHeight < 15){
                rippleHeight = dpToPx(context,15);
            }else if (15 <= SpeechRippleLayout.this.rippleHeight ){
                rippleHeight = dpToPx(context,27);
            }
            if (radius>0) {
                paint.setARGB(60, 84, 189, 249);
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius, paint);

                paint.setARGB(60, 84, 189, 249);
                paint.setStrokeWidth(rippleHeight);
                // A stroke is centred on its radius, so radius+1+h/2 places the band just outside
                // the inner ring. With radius 100 and h 30 the band covers 101 to 131, and the
                // outer ring at 130 covers 129 to 131.
                canvas.drawCircle(centerX, centerY, radius+1+rippleHeight/2, paint);

                paint.setARGB(60, 84, 189, 249);
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius+rippleHeight, paint);
            }
            super.onDraw(canvas);
        }
    }

}
