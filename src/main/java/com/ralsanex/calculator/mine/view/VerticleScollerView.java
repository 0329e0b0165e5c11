/*
 * Shows adapter items in a vertical window of up to three reusable child views. With three or more
 * items it scrolls them upward one row at a time. setAdapter builds the children and, for three or
 * more items, posts ScrollRunnable, which every 4 seconds calls scroll and reposts itself. scroll
 * animates all three children up by one third of scrollDistance over one second. It then resets
 * their translation and rebinds them to the next items, so the same three views are reused on
 * every scroll. onMeasure ties scrollDistance to the view's height and gives each row a third of
 * it. stop and detaching cancel the pending task.
 */
package com.ralsanex.calculator.mine.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.mine.adapter.ShareGiftAdapter;

public class VerticleScollerView extends LinearLayout {

    /**
     * Milliseconds between scroll starts, counted from each run of ScrollRunnable.
     */
    private final int scrollInterval = 4000;

    private final int scrollDuration = 1000;// 动画时间为1秒

    private final float extraOffset = 20;

    private final float itemHeight = 250.0f;

    private View firstView, secondView, thirdView;

    private Paint paint;

    private boolean running;

    /**
     * Full height of the scrolling window in pixels; each row is a third of it.
     */
    private float scrollDistance = 0.0f;

    /**
     * Number of finished scrolls; index modulo the item count is the item shown in the first row.
     */
    private int index;

    private ShareGiftAdapter adapter;

    private ScrollRunnable scrollTask = new ScrollRunnable();

    public VerticleScollerView(Context context) {
        this(context, null);
    }

    public VerticleScollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VerticleScollerView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.share_gift_attrs);
        // 250 dp converted to pixels, e.g. 500 px at a density of 2, giving rows of 166 px.
        scrollDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f, getResources().getDisplayMetrics());

        a.getInteger(0, 4000);
        a.getInteger(1, 1000);

        a.recycle();
    }

    /**
     * Needs a non-null adapter. One or two items are shown without scrolling and zero items add
     * nothing. The third view starts GONE and is made visible only while a scroll animates.
     */
    private void setupViews() {
        removeAllViews();

        if (adapter.getCount() == 1) {
            firstView = adapter.createView(VerticleScollerView.this);
            adapter.bindView(firstView, adapter.getItem(0));
            addView(firstView);
        } else if (adapter.getCount() == 2) {
            firstView = adapter.createView(VerticleScollerView.this);
            adapter.bindView(firstView, adapter.getItem(0));
            addView(firstView);

            secondView = adapter.createView(VerticleScollerView.this);
            adapter.bindView(secondView, adapter.getItem(1));
            addView(secondView);
        } else if (adapter.getCount() >= 3) {

            firstView = adapter.createView(VerticleScollerView.this);
            secondView = adapter.createView(VerticleScollerView.this);
            thirdView = adapter.createView(VerticleScollerView.this);
            thirdView.setVisibility(GONE);

            adapter.bindView(firstView, adapter.getItem(0));
            adapter.bindView(secondView, adapter.getItem(1));
            adapter.bindView(thirdView, adapter.getItem(2));

            addView(firstView);
            addView(secondView);
            addView(thirdView);

            index = 0;

            // Removing first keeps a repeated setAdapter from leaving two scroll chains posted.
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, scrollInterval);
            running = true;

        }
    }

    private void scroll() {

        // The target is relative to the current translation, which onAnimationEnd resets to 0, so
        // each scroll moves a row by exactly one row height.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(firstView, "translationY", new float[]{firstView.getTranslationY() - scrollDistance / 3});
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(secondView, "translationY", new float[]{secondView.getTranslationY() - scrollDistance / 3});
        thirdView.setVisibility(VISIBLE);
        ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(thirdView, "translationY", new float[]{thirdView.getTranslationY() - scrollDistance / 3});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstAnimator, secondAnimator, thirdAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping back to 0 while rebinding each row to the next item hides the jump: the
                // first row now shows what the second row just showed.
                firstView.setTranslationY(0);
                secondView.setTranslationY(0);
                thirdView.setVisibility(GONE);
                thirdView.setTranslationY(0);

                View recyleFirstView = getChildAt(0);
                View recyleSecondView = getChildAt(1);
                View recyleThirdView = getChildAt(2);

                index++;

                adapter.bindView(recyleFirstView, adapter.getItem(index % adapter.getCount()));
                // The two wrap cases keep item indices in range. E.g. with 5 items, index 3 binds
                // items 3, 4, 0, and index 4 binds items 4, 0, 1. Otherwise the next two items
                // follow directly.
                if (index % adapter.getCount() == adapter.getCount() - 2) {
                    adapter.bindView(recyleSecondView, adapter.getItem(index % adapter.getCount() + 1));
                    adapter.bindView(recyleThirdView, adapter.getItem(0));
                } else if (index % adapter.getCount() == adapter.getCount() - 1) {
                    adapter.bindView(recyleSecondView, adapter.getItem(0));
                    adapter.bindView(recyleThirdView, adapter.getItem(1));
                } else {
                    adapter.bindView(recyleSecondView, adapter.getItem(index % adapter.getCount() + 1));
                    adapter.bindView(recyleThirdView, adapter.getItem(index % adapter.getCount() + 2));
                }

                removeView(recyleFirstView);
                addView(recyleFirstView, 0);
                removeView(recyleSecondView);
                addView(recyleSecondView, 1);
                removeView(recyleThirdView);
                addView(recyleThirdView, 2);
            }
        });

        animatorSet.setDuration(scrollDuration);
        animatorSet.start();

    }

    /**
     * Only the pending task is cancelled; an animation already running still finishes and rebinds
     * its rows.
     */
    public void stop() {
        removeCallbacks(scrollTask);
        running = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the self-reposting scroll chain once the view leaves the window.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // -2 is LayoutParams.WRAP_CONTENT, which is replaced by the default scrollDistance. Any
        // other height is read back from getHeight, which holds the size from the last layout
        // pass.
        if (-2 == getLayoutParams().height) {
            getLayoutParams().height = (int) scrollDistance;
        } else {
            scrollDistance = getHeight();
        }

        if (null != firstView) {
            // Each row gets a third of the window, e.g. 500 px gives 166 px rows.
            firstView.getLayoutParams().height = (int) scrollDistance / 3;
        }

        if (null != secondView) {
            secondView.getLayoutParams().height = (int) scrollDistance / 3;
        }

        if (null != thirdView) {
            thirdView.getLayoutParams().height = (int) scrollDistance / 3;
        }

    }

    public void setAdapter(ShareGiftAdapter adapter) {
        this.adapter = adapter;

        setupViews();
    }

    private class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            scroll();
            // The next scroll is posted right after the animation starts, so the 4-second interval
            // includes the 1-second animation.
            postDelayed(ScrollRunnable.this, scrollInterval);
        }
    }



}
