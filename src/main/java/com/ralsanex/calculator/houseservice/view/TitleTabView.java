/*
 * Radio button for a title tab that draws a small filled triangle, pointing down, to the right of
 * its text. Triangle size, padding and both colours come from XML attributes, falling back to app
 * dimension and colour resources. On each draw the triangle and text take the selected colour when
 * the button is checked or separately highlighted. Otherwise the triangle uses the normal colour
 * and the text uses dark gray.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

public class TitleTabView extends RadioButton {

    private int indicatorWidth; // 三角形指示符宽度
    private int indicatorHeight; // 三角形指示符高度
    private int selectedColor; // 选中状态颜色
    private int normalColor; // 未选中状态颜色
    private int indicatorPadding; // 三角形指示符左右padding值

    private Paint paint;
    private Path path;

    private boolean highlighted; // 是否加亮显示（跟isChecked是两种状态）

    public TitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleTabView);

        indicatorWidth = ta.getDimensionPixelSize(R.styleable.TitleTabView_indicator_width
                , getResources().getDimensionPixelSize(R.dimen.indicator_width));

        indicatorHeight = ta.getDimensionPixelSize(R.styleable.TitleTabView_indicator_height
                , getResources().getDimensionPixelSize(R.dimen.indicator_height));

        selectedColor = ta.getColor(R.styleable.TitleTabView_indicator_selected_color
                , StatusBarUtil.getColor(context, R.color.indicator_selected_color));

        normalColor = ta.getColor(R.styleable.TitleTabView_indicator_normal_color
                , StatusBarUtil.getColor(context, R.color.indicator_normal_color));

        indicatorPadding = ta.getDimensionPixelSize(R.styleable.TitleTabView_indicator_padding
                , getResources().getDimensionPixelSize(R.dimen.indicator_padding));

        initPaint();

        ta.recycle();
    }

    private void initPaint() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    /**
     * 是否加亮显示（区别于按钮的isChecked状态）
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // A redraw is needed because the colour is chosen inside onDraw.
        invalidate();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        paint.setColor((highlighted || isChecked()) ? selectedColor : normalColor);
        setTextColor((highlighted || isChecked()) ? selectedColor : getResources().getColor(R.color.dark_gray));

        float strWidth = getPaint().measureText((String) getText());
        // Clamps the text width so that text plus right padding never exceeds the view: width 200,
        // padding 20 and text 190 give 180.
        strWidth = strWidth + getPaddingRight() > width ? width - getPaddingRight() : strWidth;

        // The triangle's anchor sits halfway between the text end and the right padding edge. For
        // example, text 80 in width 200 with padding 20 gives (80+180)/2 = 130, before
        // indicatorPadding is added.
        float offsetX = (strWidth + (width - getPaddingRight())) / 2;
        float offsetY = (height - indicatorHeight) / 2f;

        path.reset();
        // The top edge spans indicatorWidth from offsetX plus indicatorPadding, and the apex sits
        // at its middle, indicatorHeight lower. The shape is therefore vertically centred: height
        // 48 and indicatorHeight 8 put the top at 20 and the apex at 28.
        path.moveTo(offsetX + indicatorPadding, offsetY);
        path.lineTo(offsetX + indicatorPadding + indicatorWidth, offsetY);
        path.lineTo(offsetX + indicatorPadding + indicatorWidth / 2f, height / 2f + indicatorHeight / 2f);
        path.close();

        canvas.drawPath(path, paint);
    }
}
