/*
 * Draws a vertical index of letters on a rounded background, highlights the current letter, and
 * turns touches into letter changes. setLetterArray supplies the letters and picks the first as
 * current. onMeasure sizes the height to fit them, and onDraw centres them vertically and stores
 * that offset. dispatchTouchEvent maps a touch's Y position through the same offset and item
 * height to an index, and handleTouch updates the highlight and tells the listener.
 */
package com.ralsanex.calculator.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.EmptyChecks;

public class SideBar extends View {
	private String[] letterArray;
	/**
	 * Null until setLetterArray gets a non-empty array; setCurrentLetterValue and handleTouch call
	 * equalsIgnoreCase on it.
	 */
	private String currentLetter;

	private Paint textPaint;

	/**
	 * Written by onDraw and read by dispatchTouchEvent, so a touch before the first draw maps with
	 * an offset of 0.
	 */
	private int offsetY;
	private int itemHeight;

	private RectF rect;

	public SideBar(Context context) {
		super(context);
		initView();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * Accepts only an index inside the array whose letter differs, ignoring case, from the current
	 * one. It returns true only in that case, so repeated moves over the same letter fire no
	 * callback.
	 */
	private boolean handleTouch(MotionEvent event, int position) {
		boolean result = false;
		if (position >= 0 && position < letterArray.length && !currentLetter.equalsIgnoreCase(letterArray[position])) {
			currentLetter = letterArray[position];
			invalidate();

			if (letterListener != null) {
				letterListener.onLetterChanged(currentLetter);
			}

			result = true;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = false;
		if (EmptyChecks.isEmpty(letterArray)) {
			result = super.dispatchTouchEvent(event);
		} else {
			// E.g. offsetY 40, itemHeight 20 and y 95 give 55 / 20 = 2.75, truncated to index 2.
			// Positions up to one item height above offsetY also truncate to 0 instead of going
			// negative.
			int targetPosition = (int) ((event.getY() - offsetY) / itemHeight);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true for ACTION_DOWN keeps the following move events coming to this
				// view.
				result = true;
				handleTouch(event, targetPosition);
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				result = handleTouch(event, targetPosition);
				break;
			default:
				break;
			}
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!EmptyChecks.isEmpty(letterArray)) {
			int height = getMeasuredHeight();
			int width = getMeasuredWidth();

			int rightPadding = getPaddingRight();
			int xPos = width - rightPadding;

			rect.right = xPos;
			rect.bottom = height;
			int roundRadius = getResources().getDimensionPixelSize(R.dimen.side_bar_radius);
			textPaint.setColor(Color.parseColor("#F0F0F0"));
			canvas.drawRoundRect(rect, roundRadius, roundRadius, textPaint);

			// E.g. height 600, itemHeight 20 and 26 letters give (600 - 520) / 2 = 40.
			offsetY = (height - itemHeight * letterArray.length) / 2;
			for (int i = 0; i < letterArray.length; i++) {

				textPaint.setColor(Color.parseColor("#BCC2C9"));
				if (letterArray[i].equalsIgnoreCase(currentLetter)) {
					textPaint.setColor(Color.parseColor("#FD3C06"));
				}

				// Each letter is centred between 0 and xPos, with its baseline at the bottom of
				// its slot.
				float xStart = (xPos / 2 - textPaint.measureText(letterArray[i]) / 2);
				float yStart = offsetY + itemHeight * (i + 1f);
				canvas.drawText(letterArray[i], xStart, yStart, textPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (!EmptyChecks.isEmpty(letterArray)) {
			int verticalMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_medium);
			// Item heights plus one margin above and one below; the width keeps the value from
			// super.onMeasure.
			int height = itemHeight * letterArray.length + verticalMargin * 2;
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void initView() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);

		textPaint.setTextSize(getResources().getDimension(R.dimen.common_font_small));
		itemHeight = getResources().getDimensionPixelSize(R.dimen.side_bar_height);

		rect = new RectF();
		rect.top = 0;
		rect.left = 0;
	}

	public void setCurrentLetterValue(String letterValue) {
		if (!this.currentLetter.equalsIgnoreCase(letterValue)) {
			currentLetter = letterValue;
			invalidate();
		}
	}

	public void setLetterArray(String[] letterArray) {
		this.letterArray = letterArray;
		if (EmptyChecks.isNotEmpty(letterArray)) {
			currentLetter = letterArray[0];
		}

		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.letterListener = listener;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private OnLetterChangedListener letterListener;
}
