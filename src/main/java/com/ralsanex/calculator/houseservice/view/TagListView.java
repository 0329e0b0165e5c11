/*
 * Flow layout that turns a list of TagBean items into TagView children and wraps them into rows.
 * setTags rebuilds every child and stores each bean as its view's tag, so onClick can hand both
 * back to the listener. onMeasure and onLayout walk the children with the same wrap rule and a
 * shared spacing. The text colour must be set before setTags, because it is applied only while the
 * views are created.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ralsanex.calculator.houseservice.bean.TagBean;

import java.util.List;

/**
 * 标签流式布局：每个 TagBean 一个 TagView，排满一行自动换行
 */
public class TagListView extends ViewGroup implements View.OnClickListener {

    public interface OnTagClickListener {
        void onTagClick(TagView tag, TagBean tagBean);
    }

    private OnTagClickListener onTagClickListener;
    private int tagTextColorRes;
    private final int spacing;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp is converted to pixels once and used both as the gap between tags in a row and as
        // the gap between rows.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setTagViewTextColorRes(int colorRes) {
        tagTextColorRes = colorRes;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<TagBean> list) {
        // Old children are dropped first, so calling setTags again replaces the tags instead of
        // adding to them.
        removeAllViews();
        for (TagBean tag : list) {
            TagView tagView = new TagView(getContext());
            tagView.setText(tag.getTitle());
            tagView.setChecked(tag.isChecked());
            // 0 means no colour was set, so each TagView keeps its own default text colour.
            if (tagTextColorRes != 0) {
                tagView.setTextColor(getResources().getColorStateList(tagTextColorRes));
            }
            // The bean is stored on the view, so onClick can recover it without an index lookup.
            tagView.setTag(tag);
            tagView.setOnClickListener(this);
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (onTagClickListener != null && v instanceof TagView) {
            onTagClickListener.onTagClick((TagView) v, (TagBean) v.getTag());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available width excludes padding. In UNSPECIFIED mode the size carries no limit,
        // which is why the unbounded flag turns wrapping off below.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A line wraps only when the row already holds a tag, so a tag wider than the row
            // still sits alone on its own line. Example with maxWidth 300, spacing 20 and widths
            // 120, 120, 80: x goes 0, then 140, then 280. Since 280 + 80 > 300, the third tag
            // starts row two.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // x always includes a trailing spacing, which is why the width on the next line
            // subtracts it back out.
            x += w + spacing;
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here because the loop adds a row height only when it
        // wraps.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        // resolveSize takes the exact size under EXACTLY and caps the wanted size at the limit
        // under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the same wrap test as onMeasure, but in absolute coordinates that start at the
        // left padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
