package com.slidingtablayout;

import android.view.View;

/**
 * findViewById with the cast done by the compiler.
 */
public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
