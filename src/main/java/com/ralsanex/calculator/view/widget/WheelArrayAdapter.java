/*
 * Supplies item views and texts to a WheelView by index. Indexes outside the list give empty text,
 * which lets the wheel pad rows before the first and after the last item. Each getItem call builds
 * a new view.
 */
package com.ralsanex.calculator.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The texts a WheelView shows. itemResource -1 makes a plain centred TextView per item; otherwise
 * the item layout is inflated and the text goes into its itemTextResource view (or the layout
 * itself when that is a TextView).
 */
public class WheelArrayAdapter {
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    private final Context context;
    private final ArrayList<String> items;
    private int itemResource;
    /**
     * The default 0 means the root of the inflated layout is itself the TextView.
     */
    private int itemTextResource;

    public WheelArrayAdapter(Context context, ArrayList<String> items, int itemResource) {
        this.context = context;
        this.items = items;
        this.itemResource = itemResource;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    String getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : "";
    }

    View getItem(int index, ViewGroup parent) {
        View view;
        TextView textView;
        if (itemResource == TEXT_VIEW_ITEM_RESOURCE) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            // 8dp of top and bottom padding, in pixels.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            view = textView;
        } else {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            // The chosen view has to be a TextView for this cast.
            textView = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        }
        // An out-of-range index gets empty text here through getItemText.
        textView.setText(getItemText(index));
        return view;
    }
}
