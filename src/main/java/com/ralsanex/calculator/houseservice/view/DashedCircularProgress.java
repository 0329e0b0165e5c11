/*
 * Draws an animated circular progress indicator from a background arc and a progress arc, each
 * handled by its own drawer object, with any child views centred on top. Colours, maximum,
 * duration and stroke width come from XML attributes, falling back to the field initialisers.
 * setValue stores a target, and when it lies between min and max a ValueAnimator eases from the
 * last drawn value to it. Each animation frame passes the value to the progress drawer and to an
 * optional ValueChangeListener. A size change passes the new dimensions to both drawers and
 * restarts the animation toward the stored target.
 */
package com.ralsanex.calculator.houseservice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.ralsanex.calculator.R;

public class DashedCircularProgress extends RelativeLayout {
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int externalColor = Color.WHITE;
    private int baseColor = Color.YELLOW;
    private int progressColor = Color.WHITE;
    private float min = 0;
    /**
     * Last value the animator reported. The next animation starts here, so a new target is reached
     * from where the arc stands, not from min.
     */
    private float currentValue = min;
    private float max = 100;
    /**
     * Target from setValue. It stays 0 until then, so the animation started by onSizeChanged runs
     * from currentValue to 0 if no value was set earlier.
     */
    private float value;
    private int duration = 1000;
    private ValueAnimator animator;

    private int translationY = 22;
    private int heightOffset = 10;
    private int strokeWidth = 48;

    private ProgressArcDrawer progressRenderer;
    private ColoredArcDrawer backgroundRenderer;
    private ValueChangeListener valueListener;

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void initAnimator() {
        this.animator = new ValueAnimator();
        this.animator.setInterpolator(this.interpolator);
        this.animator.addUpdateListener(new ProgressAnimatorListener());
    }


    private void initRenderers(Context context) {
        // Built after readAttributes, so the XML colours and maximum reach the drawers. Later
        // changes go through setMax, setMin and setProgressColor.
        this.progressRenderer = new ProgressDashedArcDrawer(this.progressColor, this.min, this.max, 12, context);
        this.backgroundRenderer = new DashedArcDrawer(this.baseColor, context);
    }

    private void init(Context context, AttributeSet attrs) {
        // Layouts skip onDraw by default; clearing this flag lets the arcs be drawn.
        this.setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashedCircularProgress);
        this.readAttributes(typedArray);
        typedArray.recycle();
        this.initRenderers(context);
        this.initAnimator();
    }

    private void readAttributes(TypedArray typedArray) {
        this.externalColor = typedArray.getColor(R.styleable.DashedCircularProgress_external_color, this.externalColor);
        this.baseColor = typedArray.getColor(R.styleable.DashedCircularProgress_base_color, this.baseColor);
        this.progressColor = typedArray.getColor(R.styleable.DashedCircularProgress_progress_color, this.progressColor);
        this.max = typedArray.getFloat(R.styleable.DashedCircularProgress_max, this.max);
        this.duration = typedArray.getInt(R.styleable.DashedCircularProgress_duration, this.duration);
        this.strokeWidth = typedArray.getInt(R.styleable.DashedCircularProgress_progress_stroke_width, this.strokeWidth);
    }

    private void startAnimation() {
        if (this.animator != null) {
            // Duration is applied on every start, so setDuration takes effect at the next value
            // change.
            this.animator.setFloatValues(this.currentValue, this.value);
            this.animator.setDuration((long) this.duration);
            this.animator.start();
        }
    }

    public int getDuration() {
        return this.duration;
    }

    public float getMax() {
        return this.max;
    }

    public float getMin() {
        return this.min;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background goes first so the progress arc is painted over it.
        this.backgroundRenderer.draw(canvas);
        this.progressRenderer.draw(canvas);
        this.invalidate();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int childcount = this.getChildCount();
        // Half the view's width and height are the size limits for each child.
        int w = this.getWidth() / 2;
        int h = this.getHeight() / 2;
        for (int i = 0; i < childcount; ++i) {
            View child = this.getChildAt(i);
            int ori_w = child.getMeasuredWidth();
            int ori_h = child.getMeasuredHeight();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Each child is shifted down by translationY pixels and given a centre-in-parent rule.
            child.setTranslationY((float) this.translationY);
            RelativeLayout.LayoutParams rules = (RelativeLayout.LayoutParams) child.getLayoutParams();
            rules.addRule(CENTER_IN_PARENT, -1);
            child.setLayoutParams(rules);
            // Example: in a 200 by 200 view, a child measured 150 wide gets params.width set to
            // 100.
            if (ori_w > w) {
                params.width = w;
            }

            if (ori_h > h) {
                params.height = h;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + this.heightOffset);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawers' setSize takes height first, then width. Restarting here lets a value set
        // before layout be drawn once the drawers know their size.
        this.progressRenderer.setSize(h, w);
        this.backgroundRenderer.setSize(h, w);
        this.startAnimation();
    }

    public void setDuration(int durationMillis) {
        this.duration = durationMillis;
    }

    public void setIcon(int icon) {
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.animator != null) {
            this.animator.setInterpolator(interpolator);
        }
    }

    /**
     * Only the progress drawer receives the new range; no animation is started.
     */
    public void setMax(float max) {
        this.max = max;
        this.progressRenderer.setMax(max);
    }

    public void setMin(float min) {
        this.min = min;
        this.progressRenderer.setOffset(min);
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.valueListener = listener;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        this.progressRenderer.setColor(progressColor);
    }

    /**
     * The target is stored even when out of range, but only an in-range value starts an animation.
     * With min 0 and max 100, setValue(150) leaves the arc still, yet 150 becomes the endpoint of
     * the next animation that onSizeChanged starts.
     */
    public void setValue(float value) {
        this.value = value;
        if (value <= this.max && value >= this.min) {
            this.startAnimation();
        }
    }

    private class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator animation) {
            // setFloatValues makes the animator produce Float values, so the cast holds.
            Float newValue = (Float) animation.getAnimatedValue();
            DashedCircularProgress.this.progressRenderer.setProgress(newValue.floatValue());
            if (DashedCircularProgress.this.valueListener != null) {
                DashedCircularProgress.this.valueListener.onValueChanged(newValue.floatValue());
            }

            // Set after the drawer and listener are updated, so it always holds the most recently
            // drawn frame.
            DashedCircularProgress.this.currentValue = newValue.floatValue();
        }
    }

    public interface ValueChangeListener {
        void onValueChanged(float value);
    }
}
