/*
 * Shows a full-screen popup offering take photo, pick photo and cancel. show inflates a fresh
 * layout on each call and wires all three options to dismiss the popup, then forward the clicked
 * view to the caller's listener. It slides the main panel up from the bottom and anchors the
 * window to parent. A tap released above the panel also dismisses it, without calling the
 * listener.
 */
package com.ralsanex.calculator.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsanex.calculator.R;

public class SelectPicturePopup {
	private Context activity;
	private View contentView;
	private PopupWindow popupWindow;
	private TextView takePhotoView;
	private TextView pickPhotoView;
	private TextView cancelView;
	private LinearLayout mainLayout;
	/**
	 * One PopupWindow is built here and reused by every show call, which replaces its content.
	 */
	public SelectPicturePopup(Context activity) {
		this.activity = activity;
		popupWindow = new PopupWindow(activity);
	}

	public void show(View parent, final View.OnClickListener listener) {
		contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.view_select_picture, null);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		takePhotoView = (TextView) contentView.findViewById(R.id.view_select_picture_tv_take);
		pickPhotoView = (TextView) contentView.findViewById(R.id.view_select_picture_tv_pick);
		cancelView = (TextView) contentView.findViewById(R.id.view_select_picture_tv_cancel);
		mainLayout = (LinearLayout) contentView.findViewById(R.id.view_select_picture_ll_main);
		
		//点击任一选项后关闭弹窗并回调
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The popup is dismissed before the callback, and the caller receives the clicked
				// TextView, so it tells the options apart by that view's id.
				listener.onClick(v);
			}
		});

		pickPhotoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				listener.onClick(v);
			}
		});

		takePhotoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				listener.onClick(v);
			}
		});
		
		ColorDrawable localColorDrawable = new ColorDrawable(-1879048192);
		popupWindow.setBackgroundDrawable(localColorDrawable);
		
		//内容区域从底部滑入
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		localTranslateAnimation.setDuration(500L);
		mainLayout.setAnimation(localTranslateAnimation);
		
		
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.setInputMethodMode(1);
		popupWindow.showAtLocation(parent, 80, 0, 0);
		
		
		//点击透明区域的时候，可以消失
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is the panel's offset in its parent; releasing with y above it dismisses
				// the popup. Returning true consumes every touch that reaches this listener.
				int height = contentView.findViewById(R.id.view_select_picture_ll_main).getTop();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y<height){
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});
	}
}
