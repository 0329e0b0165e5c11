/*
 * Adds an icon string and a display name to the fields that AdBean already carries.
 */
package com.ralsanex.calculator.home.bean;

import com.ralsanex.calculator.ad.AdBean;

public class NavButtonBean extends AdBean {

    public String icon;
    public String name;

}
