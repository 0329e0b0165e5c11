/*
 * A two-child layout that drags its second child vertically with a ViewDragHelper between a
 * collapsed top, where only panelHeight of it shows, and an expanded top, where its bottom meets
 * the bottom padding. slideOffset is the shared state: onViewPositionChanged derives it from the
 * panel top, onLayout places the panel from it and drawChild fades the main view by it.
 * setPanelState and finger releases start settles that computeScroll drives, and once the helper
 * goes idle the state becomes EXPANDED or COLLAPSED. Touches pass through onInterceptTouchEvent,
 * which can leave them to the inner scrollable view, then onTouchEvent, which also detects taps on
 * the faded area.
 */
package com.ralsanex.calculator.view.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralsanex.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a main view (first child) and a panel (second child) that peeks 68dp above the
 * bottom edge and is dragged up to full height. While the panel is up, the main view is faded; a
 * tap there goes to the fade click listener. A scrollable view inside the panel (umanoScrollableView)
 * scrolls its content before the panel itself is dragged down.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<PanelSlideListener>();
    private final ScrollOffsetCalculator scrollOffsetCalculator = new ScrollOffsetCalculator();
    private final Paint fadePaint = new Paint();
    private final ViewDragHelper dragHelper;
    /**
     * 68dp in pixels, the part of the panel still visible when collapsed.
     */
    private final int panelHeight;
    private final int scrollableViewResId;
    private final int touchSlop;

    private View mainView;
    private View slideableView;
    private View scrollableView;
    private OnClickListener fadeOnClickListener;
    /**
     * DRAGGING covers both finger drags and settle animations.
     */
    private PanelState panelState = PanelState.COLLAPSED;
    /** 0 collapsed, 1 expanded. */
    private float slideOffset;
    /**
     * Cleared by onLayout; until then setPanelState places the panel without animating.
     */
    private boolean firstLayout = true;
    private float downX, downY;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        scrollableViewResId = a.getResourceId(R.styleable.SlidingUpPanelLayout_umanoScrollableView, -1);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        // A sensitivity of 0.5 doubles the helper's touch slop before a drag is captured.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /**
     * Slides the panel to the state; before the first layout it is placed there at once.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        if (firstLayout || slideableView == null) {
            setPanelStateInternal(state);
            slideOffset = offsetOf(state);
            requestLayout();
        } else if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), topFor(offsetOf(state)))) {
            // The final state is set in onViewDragStateChanged once the settle ends.
            setPanelStateInternal(PanelState.DRAGGING);
            postInvalidateOnAnimation();
        }
    }

    private float offsetOf(PanelState state) {
        return state == PanelState.EXPANDED ? 1f : 0f;
    }

    private void setPanelStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState old = panelState;
        panelState = state;
        for (PanelSlideListener l : panelSlideListeners) {
            l.onPanelStateChanged(slideableView, old, state);
        }
    }

    private int slideRange() {
        return slideableView == null ? 0 : slideableView.getMeasuredHeight() - panelHeight;
    }

    private int topFor(float offset) {
        // Example at density 2: layout height 1000, no padding and a panel 1000 tall give
        // collapsedTop 864 and slideRange 864, so offset 1 gives top 0 and offset 0.5 gives 432.
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        return (int) (collapsedTop - offset * slideRange());
    }

    private float offsetFor(int top) {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        // Inverse of topFor: top 432 in the example gives 0.5. A zero range yields 0 instead of
        // dividing by zero.
        return slideRange() == 0 ? 0 : (float) (collapsedTop - top) / slideRange();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order fixes the roles: the first child is the main view, the second is the panel.
        mainView = getChildAt(0);
        slideableView = getChildAt(1);
        if (scrollableViewResId != -1) {
            // Found anywhere in the subtree, so the scrollable view may sit at any depth inside
            // the panel.
            scrollableView = findViewById(scrollableViewResId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the full size of both specs, whatever their mode.
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (mainView != null) {
            mainView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY));
        }
        if (slideableView != null) {
            LayoutParams lp = slideableView.getLayoutParams();
            // A wrap_content panel may grow up to the inner height, match_parent gets exactly that
            // height, and any other value is used as exact pixels.
            int panelSpec = lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                    : lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            slideableView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), panelSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        if (mainView != null) {
            mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(), getPaddingTop() + mainView.getMeasuredHeight());
        }
        if (slideableView != null) {
            // Derives the panel top from slideOffset on each layout, so a relayout keeps the panel
            // where it was dragged.
            int top = topFor(slideOffset);
            slideableView.layout(left, top, left + slideableView.getMeasuredWidth(), top + slideableView.getMeasuredHeight());
        }
        firstLayout = false;
    }

    private boolean isUnder(View view, float x, float y) {
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down coordinates serve both the direction test on move and the tap test in onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && panelState == PanelState.EXPANDED
                && scrollableView != null && ev.getY() > downY
                && scrollOffsetCalculator.computeScrollOffset(scrollableView, true) > 0) {
            // the panel's list scrolls back to its top before the panel follows the finger down
            dragHelper.cancel();
            return false;
        }
        // Otherwise the helper decides whether the gesture becomes a panel drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // A tap counts when the finger moved less than the touch slop on both axes from its down
        // point, lifted outside the panel, and the panel is expanded.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && fadeOnClickListener != null
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                && !isUnder(slideableView, ev.getX(), ev.getY())
                && panelState == PanelState.EXPANDED) {
            fadeOnClickListener.onClick(this);
        }
        // Returns true so the rest of the gesture keeps arriving for the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle one frame and keeps posting frames until the helper reports it has
        // stopped.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mainView && slideOffset > 0) {
            // Alpha grows with the offset up to 0x99: at offset 0.5 it is 76, a black fill of
            // about 30% opacity.
            fadePaint.setColor((int) (0x99 * slideOffset) << 24);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
        }
        return result;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured; the main view is never dragged.
            return child == slideableView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps top between the expanded top, the smaller value, and the collapsed top.
            return Math.max(topFor(1f), Math.min(top, topFor(0f)));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat vertical moves as drags.
            return slideRange();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Runs for every position change, settle frames included, so listeners see each
            // intermediate offset.
            setPanelStateInternal(PanelState.DRAGGING);
            slideOffset = offsetFor(top);
            for (PanelSlideListener l : panelSlideListeners) {
                l.onPanelSlide(slideableView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // a fling decides, else the nearer end
            boolean expand = yvel < 0 || (yvel == 0 && slideOffset >= 0.5f);
            // Upward velocity is negative. A release at rest with offset 0.6 settles expanded, and
            // one with 0.4 settles collapsed.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(expand ? 1f : 0f));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
                slideOffset = offsetFor(slideableView.getTop());
                // Only a full offset counts as expanded, so a settle that stops short of the end
                // is reported as collapsed.
                setPanelStateInternal(slideOffset >= 1f ? PanelState.EXPANDED : PanelState.COLLAPSED);
            }
        }
    }
}
