package com.ralsanex.calculator.houseservice.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 这样使用 findViewById 是因为缓存了ID方便再次使用，而达到快速查找的目的，非常适合 重复多次使用。 如：RecyclerView的每个item中经常需要使用
 * findViewById 进行查找，RecyclerView 需要重新onBindViewHolder
 * 而调用viewHolder的适配的时候使用 findView() 是非常合适的。 使用该方法可以优化 代码中大量重复的
 * findViewById操作，避免因findViewById出错而需要重复进行强转。 同时使用缓存设计，可以提高 findViewById 的使用速度。
 */
public class ViewFinder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parent, int viewId) {
		// The parent's tag holds the cache, so that tag must stay unused or be this SparseArray;
		// anything else fails the cast.
		SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			parent.setTag(viewHolder);
		}
		View child = viewHolder.get(viewId);
		// An id that is not found caches null, so it is looked up again on each call.
		if (child == null) {
			child = parent.findViewById(viewId);
			viewHolder.put(viewId, child);
		}
		return (T) child;
	}
}
