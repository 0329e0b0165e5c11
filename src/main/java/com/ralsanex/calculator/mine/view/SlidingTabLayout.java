package com.ralsanex.calculator.mine.view;

/**
 * Holder of the tab indicator colour contract that TabIndicatorView draws with.
 */
public class SlidingTabLayout {

    /**
     * Gives the indicator colour for the tab at position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
