package com.ralsanex.calculator.houseservice.view;

/**
 * Draws progress state as an arc
 */
public interface ProgressArcDrawer extends ArcDrawer {
	/**
	 * Sets the maximum value of the drawer's progress
	 */
	public void setMax(float max);

	/**
	 * Sets the offset of the drawer's progress
	 */
	public void setOffset(float offset);

	/**
	 * Set current progress
	 */
	public void setProgress(float progress);
}
