/*
 * Strategy that turns a map point into the bitmap drawn as its marker icon.
 */
package com.ralsanex.calculator.util.map;

import android.graphics.Bitmap;

/**
 * 根据标注数据生成地图标注图标
 */
public abstract class MarkerIconProvider<T extends MapPoint> {
	public abstract Bitmap createIcon(T marker);
}
