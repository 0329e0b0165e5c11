/*
 * Hosts the new-house list screen: the view is inflated once and cached, and a
 * NewHouseListFragment is placed into the framelayout_find_main container through the activity's
 * support FragmentManager. setListener reuses a list fragment the container already holds rather
 * than adding a second one. onResume writes a debug log line tagged with the runtime class name.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.Logger;

/**
 * 承载新房列表的页面
 */
public class FindFragment extends BaseFragment {

    private View rootView;
    /**
     * Held per instance; each setListener call sets it to the child shown in the container.
     */
    private NewHouseListFragment newHouseListFragment;

    @Override
    protected String getPageName() {
        return "新房";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so inflation, fillData and setListener run
        // only on the first onCreateView of this instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, null);
            fillData();
            setListener();
        }
        return rootView;
    }

    @Override
    protected void fillData() {
        super.fillData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The manager may still hold a list fragment in this container from an earlier pass;
        // taking it keeps a single list instead of stacking a new one on top.
        if (fm.findFragmentById(R.id.framelayout_find_main) instanceof NewHouseListFragment) {
            newHouseListFragment = (NewHouseListFragment) fm.findFragmentById(R.id.framelayout_find_main);
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        newHouseListFragment = new NewHouseListFragment();
        transaction.add(R.id.framelayout_find_main, newHouseListFragment);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // add can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        logStatusBarColor();
    }

    /**
     * 打印 onResume 日志
     */
    private void logStatusBarColor() {
        String panintName = this.getClass().getSimpleName() + "-setStatusBarColor" + "-onResume";
        Logger.debug(panintName);
    }
}
