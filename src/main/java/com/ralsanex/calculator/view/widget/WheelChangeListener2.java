package com.ralsanex.calculator.view.widget;

/**
 * Told when the user starts and stops dragging a wheel.
 */
public interface WheelChangeListener2 {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
