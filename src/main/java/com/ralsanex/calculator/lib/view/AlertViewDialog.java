/*
 * A themed Dialog plus a builder that collects a title, a message or custom content, up to two
 * buttons with listeners, and dialog lifecycle listeners. create() inflates dialog_alert_view and
 * shows or hides each part depending on what was set. It also sizes the window to 80% of the
 * screen width, which needs an Activity context. A button click calls the stored
 * DialogInterface.OnClickListener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; nothing
 * in the builder dismisses the dialog on click.
 */
package com.ralsanex.calculator.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.lib.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

public class AlertViewDialog extends Dialog {
	
	public AlertViewDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class AlertViewBuilder {
		private Context context;
		private OnKeyListener keyListener;
		private OnShowListener showListener;
		private OnDismissListener dismissListener;
		private OnCancelListener cancelListener;
		private OnClickListener positiveListener, negativeListener;
		private String title;
		private String positiveText, negativeText;
		private CharSequence message;
		private View contentView;
		private int messageColor;

		public AlertViewBuilder(Context context) {
			this.context = context;
		}
		
		/**
		 * The string is resolved immediately, so later resource changes do not affect it.
		 */
		public AlertViewBuilder setTitle(int titleId) {
			this.title = context.getString(titleId);
			return this;
		}
		
		/**
		 * Only the text decides whether the button appears; a null listener leaves a visible
		 * button with no click handler.
		 */
		public AlertViewBuilder setPositiveButton (final int textId,
				final OnClickListener positiveListener) {
			this.positiveText = context.getString(textId);
			this.positiveListener = positiveListener;
			return this;
		}
		
		public AlertViewBuilder setMessage (final CharSequence message) {
			this.message = message;
			return this;
		}
		
		/**
		 * A null positiveText hides the positive button in create().
		 */
		public AlertViewBuilder setPositiveButton (final String positiveText,
				final OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}
		
		public AlertViewDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final AlertViewDialog dialog = new AlertViewDialog(context, R.style.AlertViewDialog);
			View view = inflater.inflate(R.layout.dialog_alert_view, null);
			final TextView titleView = (TextView) view.findViewById(R.id.title);
			TextView messageView = (TextView) view.findViewById(R.id.message);
			Button positiveBtn = (Button) view.findViewById(R.id.positiveButton);
			Button negativeBtn = (Button) view.findViewById(R.id.negativeButton);
			LinearLayout contentLl = (LinearLayout) view.findViewById(R.id.content);
			// The view is attached here before any lookups on the dialog, so dialog.findViewById
			// can later find the divider.
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Width is 80% of the screen width, truncated; for example, 1080 px gives 864. Height
			// wraps the content.
			dialog.getWindow().setLayout((int) (StatusBarUtil.getScreenWidth((Activity)context) * 0.80f), ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// GONE removes the title from layout instead of leaving an empty gap.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			
			if (positiveText != null) {
				positiveBtn.setText(positiveText);
				if (positiveListener != null) {
					positiveBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The listener gets the dialog, not the button, plus the
							// BUTTON_POSITIVE constant.
							AlertViewBuilder.this.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				positiveBtn.setVisibility(View.GONE);
			}
			
			if (negativeText != null) {
				negativeBtn.setText(negativeText);
				if (negativeListener != null) {
					negativeBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertViewBuilder.this.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				negativeBtn.setVisibility(View.GONE);
			}
			
			if (keyListener != null) {
				dialog.setOnKeyListener(keyListener);
			}
			
			if (showListener != null) {
				dialog.setOnShowListener(showListener);
			}
			
			if (dismissListener != null) {
				dialog.setOnDismissListener(dismissListener);
			}
			
			if (cancelListener != null) {
				dialog.setOnCancelListener(cancelListener);
			}			
			
			// When exactly one button is visible, it gets the confirm background and the divider
			// between the buttons is hidden. With both or neither visible, the layout's defaults
			// stay.
			if (positiveBtn.getVisibility() == View.VISIBLE && negativeBtn.getVisibility() != View.VISIBLE) {
				positiveBtn.setBackgroundResource(R.drawable.btn_confirm_selector);
				dialog.findViewById(R.id.iv_divider).setVisibility(View.GONE);
			} else if (negativeBtn.getVisibility() == View.VISIBLE && positiveBtn.getVisibility() != View.VISIBLE){
				negativeBtn.setBackgroundResource(R.drawable.btn_confirm_selector);
				dialog.findViewById(R.id.iv_divider).setVisibility(View.GONE);
			}
			
			// A message takes precedence over contentView: the custom view is added only when
			// message is null, and with neither set the content container is emptied.
			if (message != null) {
				// A color of 0 means unset, so a fully transparent color cannot be applied this
				// way.
				if (messageColor != 0) {
					messageView.setTextColor(messageColor);
				}
				// Without a title, the message's top padding is zeroed so the text starts at the
				// top of the dialog.
				if (title == null) {
					messageView.setPadding(messageView.getPaddingLeft(), 0, 
							messageView.getPaddingRight(), messageView.getPaddingBottom());
				}
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
				if (contentView != null) {
					contentLl.addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					contentLl.removeAllViews();
				}
			}
			// Makes the same inflated view the window's only content, replacing the earlier
			// addContentView attachment.
			dialog.setContentView(view);
			return dialog;
		}
		
		/**
		 * Mirrors setPositiveButton: the text alone decides visibility, and the listener is
		 * optional.
		 */
		public AlertViewBuilder setNegativeButton (final int textId,
				final OnClickListener negativeListener) {
			this.negativeText = context.getString(textId);
			this.negativeListener = negativeListener;
			return this;
		}
		
		public AlertViewBuilder setNegativeButton (final String negativeText,
				final OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}
	}
	
}
