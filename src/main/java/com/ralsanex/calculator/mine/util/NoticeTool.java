/*
 * Turns a TextView into an inline notice. show makes the view visible and colours the message with
 * the error or right colour. It also puts a matching icon at the left of the text, 10 dp away from
 * it.
 */
package com.ralsanex.calculator.mine.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.R;

public class NoticeTool {

    public static void show(Context con, TextView textViewX, String msg, NoticeType type) {
        // Error colour and icon are the starting values; the switch below sets them again for each
        // NoticeType.
        int resId = R.color.error_color;

        Drawable drawable = con.getResources().getDrawable(R.mipmap.notice_err);

        // A null view turns the call into a no-op, although the default drawable above has already
        // been loaded.
        if (textViewX != null) {
            textViewX.setVisibility(View.VISIBLE);
            textViewX.setText("");

            switch (type) {

                case ERR:
                    resId = R.color.error_color;
                    drawable = con.getResources().getDrawable(R.mipmap.notice_err);
                    break;
                case CORRECT:
                    resId = R.color.right_color;
                    drawable = con.getResources().getDrawable(R.mipmap.notice_correct);
                    break;
            }

            textViewX.setTextColor(con.getResources().getColor(resId));
            textViewX.setText(msg);
            // Converts 10 dp to pixels for the current screen density, e.g. 20 px at density 2.0,
            // and casts the result down to int.
            textViewX.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, con.getResources()
                            .getDisplayMetrics()));
            textViewX.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);

        }


    }

    public enum NoticeType {
        ERR, CORRECT
    }

}
