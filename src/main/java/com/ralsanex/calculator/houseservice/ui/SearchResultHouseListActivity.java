/*
 * Shows the search result layout and gives its house list fragment the home-house source label for
 * analytics. init and initView do nothing.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.os.Bundle;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;

public class SearchResultHouseListActivity extends BaseActivity {

    NewHouseListFragment listFragment;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_layout);
        // The layout must declare list_fragment as a NewHouseListFragment, because its source
        // field is written right after lookup.
        listFragment = (NewHouseListFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
        // 埋点
        listFragment.source = NewHouseDetailInfoActivity.HouseSource.HOME_HOUSE.label;
    }
}
