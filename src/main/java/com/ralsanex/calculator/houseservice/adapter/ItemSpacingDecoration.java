/*
 * Gives every RecyclerView item the same left and right inset. The constructor computes that inset
 * once from a span count, a spacing passed through DisplayUtils.dipToPx, and a parent width.
 * getItemOffsets only copies the stored value, so a new width or span count needs a new
 * decoration.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsanex.calculator.util.DisplayUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int baseSpacing;
    /**
     * Applied to both sides of each item, so two neighbouring items end up 2 × offset apart.
     */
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
    public ItemSpacingDecoration(Context context,int spanCount,int baseSpacing,int parentSize){
        this.baseSpacing = DisplayUtils.dipToPx(context, baseSpacing);
        this.parentSize = parentSize;
        totalSpacing = this.baseSpacing*spanCount;
        this.spanCount = spanCount;
        // The branches run in order. If spacing times span count reaches the parent width, offset
        // is a fifth of the spacing. Otherwise, parent 1080, span 4 and spacing 30 give (270 - 30)
        // / 2 = 120 per side, so each cell takes 30 + 240 = 270.
        if(totalSpacing>=this.parentSize){
            offset = this.baseSpacing/5;
        }else if(this.spanCount-this.baseSpacing==0||this.parentSize/this.spanCount-this.baseSpacing==0){
            // Used when the per-cell width left after integer division equals the spacing exactly,
            // which would make the half-gap zero.
            offset = DisplayUtils.dipToPx(context, 10.0F);
        }else{
            //设置margin值
            offset = (this.parentSize/this.spanCount-this.baseSpacing)/2;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = offset;
        outRect.right = offset;
    }
}
