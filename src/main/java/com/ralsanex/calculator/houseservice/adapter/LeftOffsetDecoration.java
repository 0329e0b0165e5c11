/*
 * Adds a left gap before every RecyclerView item except the one at adapter position 0. The gap is
 * given in dp and converted to pixels once, so items are separated without an indent at the start
 * of the list.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsanex.calculator.util.DisplayUtils;

public class LeftOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held in pixels after the conversion in the constructor.
     */
    private int spacing;

    public LeftOffsetDecoration(Context context, int spacing) {
        // 间隔值默认是dp
        this.spacing = DisplayUtils.dipToPx(context, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If the spacing came out as 20 px, item 0 gets a left inset of 0 and items 1, 2 and 3 get
        // 20 px each, so n items have n-1 gaps.
        int itemPosition = parent.getChildPosition(view);
        if (itemPosition == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
    }
}
