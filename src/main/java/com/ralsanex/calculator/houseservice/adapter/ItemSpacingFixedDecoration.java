/*
 * Computes one left/right inset in the constructor, and getItemOffsets applies it unchanged to
 * every item.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsanex.calculator.util.DisplayUtils;

/**
 *  该类与ItemSpacingDecoration基本一致。
 *  只有一点区别，无法按父容器宽度计算间距时，设置左右空余空间为1（像素）
 * */
public class ItemSpacingFixedDecoration extends RecyclerView.ItemDecoration {

    private int baseSpacing;
    private int offset;
    private int totalSpacing;
    private int parentSize;
    private int spanCount;

    /**
     * @param context
     * @param spanCount 列表每行item个数
     * @param baseSpacing  当前使用的是dp
     * @param parentSize  父容器的宽度
     */
    public ItemSpacingFixedDecoration(Context context, int spanCount, int baseSpacing, int parentSize){
        this.baseSpacing = DisplayUtils.dipToPx(context, baseSpacing);
        this.parentSize = parentSize;
        totalSpacing = this.baseSpacing*spanCount;
        this.spanCount = spanCount;
        // Integer division truncates here. Parent 1000, span 3 and spacing 33 give 1000 / 3 = 333,
        // then (333 - 33) / 2 = 150 per side.
        if(totalSpacing>=this.parentSize){
            offset = this.baseSpacing/5;
        }else if(this.spanCount-this.baseSpacing==0||this.parentSize/this.spanCount-this.baseSpacing==0){
            // Assigned directly rather than through DisplayUtils.dipToPx, so this fallback stays 1
            // on every screen density.
            offset = 1;
        }else{
            //设置margin值
            offset = (this.parentSize/this.spanCount-this.baseSpacing)/2;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only left and right are written; top and bottom are not set here.
        outRect.left = offset;
        outRect.right = offset;
    }
}
