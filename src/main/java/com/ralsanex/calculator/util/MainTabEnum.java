/*
 * Each constant pairs the fragment class for one main tab with its title text and icon drawable
 * resource, and its ordinal follows declaration order: HOME, SEARCH, MINE.
 */
package com.ralsanex.calculator.util;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.CalculatorFragment;
import com.ralsanex.calculator.houseservice.ui.HouseServiceFragment;
import com.ralsanex.calculator.mine.ui.MineFragment;

public enum  MainTabEnum {

    HOME(CalculatorFragment.class,"计算器",R.drawable.icon_calculator),
    SEARCH(HouseServiceFragment.class,"服务",R.drawable.icon_service),
    MINE(MineFragment.class,"更多",R.drawable.icon_more);
    public Class fragmentClass;
    public String title;
    public int iconRes;
    MainTabEnum(Class fragmentClass, String title, int iconRes){
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.iconRes = iconRes;

    }

}
