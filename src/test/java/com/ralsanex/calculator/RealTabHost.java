package com.ralsanex.calculator;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tab specs in a list and never adds the indicators to the
 * TabWidget, which MainActivity styles one by one; this shadow (robolectric.properties) lets the
 * framework's TabHost and TabSpec run as they do on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
