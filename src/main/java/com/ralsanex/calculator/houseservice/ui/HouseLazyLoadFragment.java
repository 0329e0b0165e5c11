/*
 * Delays subclass data loading until the page is visible: lazyLoad runs at most once per instance,
 * from onResume or setUserVisibleHint, whichever first sees a visible page.
 */
package com.ralsanex.calculator.houseservice.ui;

import com.ralsanex.calculator.BaseFragment;

/**
 * Fragment的懒加载封装
 * 当Fragment可见时才加载数据
 */

public abstract class HouseLazyLoadFragment extends BaseFragment {
    private boolean hasLoaded = true;//没有被加载过。
    protected abstract void lazyLoad();//在展示当前页时，让子类加载数据

    @Override
    public void onResume() {
        super.onResume();
        if (hasLoaded && getUserVisibleHint()) {
            hasLoaded = false;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before the view exists does not load; onResume loads
        // later instead.
        if (hasLoaded && isVisibleToUser && getView() != null) {
            hasLoaded = false;
            lazyLoad();
        }
    }
}
