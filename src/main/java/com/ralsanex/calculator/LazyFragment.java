/*
 * Turns pager visibility hints into onVisible and onInvisible calls, and onVisible triggers
 * lazyLoad so subclasses can load when the page is shown.
 */
package com.ralsanex.calculator;

public class LazyFragment extends BaseFragment {

    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back instead of using the argument, and userVisible mirrors the result.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void lazyLoad() {
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
        lazyLoad();
    }

}
