/*
 * Runs the subclass's onLazyLoad at most once per instance: the first time the fragment is both
 * visible to the user and has a view, whether onResume or the visibility hint arrives second.
 */
package com.ralsanex.calculator.home.ui;

import com.ralsanex.calculator.BaseFragment;

public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * Cleared before onLazyLoad is called, so neither path can trigger the load a second time.
     */
    private boolean needLoad = true;//true-表示需要加载

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad) {
            if (getUserVisibleHint()) {
                needLoad = false;
                onLazyLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (needLoad) {
            if (isVisibleToUser && getView() != null) {
                needLoad = false;
                onLazyLoad();
            }
        }
    }

    /**
     * 懒加载
     */
    protected abstract void onLazyLoad();

}
