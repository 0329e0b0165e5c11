package com.ralsanex.calculator.houseservice.view;

import android.graphics.Canvas;

/**
 * Interface for drawing an arc
 */
public interface ArcDrawer {

	/**
	 * Set the color using in drawing
	 */
	public void setColor(int color);

	/**
	 * Set the size of view in which drawing will be performed
	 */
	public void setSize(int height, int width);

	/**
	 * Draw the arc
	 */
	public void draw(Canvas canvas);
}
