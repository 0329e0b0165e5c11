/*
 * A themed Dialog and builder for a single-choice list. create() inflates dialog_single_choice and
 * sizes the window to 80% of the display width, which needs an Activity context. It then binds the
 * adapter, pre-selects and checks the given item, and reports each clicked row to the listener as
 * an adapter index. Clicking a row does not dismiss the dialog here.
 */
package com.ralsanex.calculator.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralsanex.calculator.lib.R;

public class SingleChoiceDialog extends Dialog {
	
	public SingleChoiceDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class SingleChoiceBuilder {
		private Context context;
		private OnClickListener listener;
		/**
		 * -1 means no item is pre-checked.
		 */
		private int checkedItem = -1;
		private ListAdapter adapter;

		public SingleChoiceBuilder(Context context) {
			this.context = context;
		}

		public SingleChoiceBuilder setSingleChoiceItems (ListAdapter adapter,
		                                                 int checkedItem, final OnClickListener listener) {
			this.adapter = adapter;
			this.listener = listener;
			this.checkedItem = checkedItem;
			return this;
		}

		public SingleChoiceDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final SingleChoiceDialog dialog = new SingleChoiceDialog(context, R.style.AlertViewDialog);
			View view = inflater.inflate(R.layout.dialog_single_choice, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			Window window = dialog.getWindow();
			// For example, widthPixels 1080 gives an 864 px wide window; height wraps the content.
			window.setLayout((int)(dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);

			// With a null adapter the list stays empty, and checkedItem and listener are not used.
			if (adapter != null) {
				final ListView listView = (ListView) view.findViewById(R.id.list);
				listView.setAdapter(adapter);
				if (-1 != checkedItem) {
					// ListView positions count header rows, so the adapter index is shifted; with
					// one header, checkedItem 2 selects and checks row 3. setItemChecked records
					// the check only when the list's choice mode is single or multiple.
					listView.setSelection(checkedItem + listView.getHeaderViewsCount());
					listView.setItemChecked(checkedItem + listView.getHeaderViewsCount(), true);
				}
				if (listener != null) {
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View itemView,
								int position, long id) {
							// Subtracting the header count undoes the shift so the listener gets
							// the adapter index; with one header, row 3 reports 2, and a click on
							// the header itself reports -1.
							SingleChoiceBuilder.this.listener.onClick(dialog,
									position - listView.getHeaderViewsCount());
						}
					});
				}
			}

			dialog.setContentView(view);
			return dialog;
		}
	}

}
