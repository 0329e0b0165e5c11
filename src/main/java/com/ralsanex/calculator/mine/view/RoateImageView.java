/*
 * Draws the ImageView's bitmap clipped to a circle or a rounded rectangle. A tint shape is drawn
 * on top while the view is pressed, and a stroked border is drawn when a width is set. init sets
 * defaults and then overrides them from XML attributes. onSizeChanged caches the size used by the
 * circle drawing. onDraw paints three layers in order: the masked bitmap, the tint shape, then the
 * border. onTouchEvent changes the tint paint's alpha and invalidates, so the next onDraw shows or
 * hides the tint.
 */
package com.ralsanex.calculator.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralsanex.calculator.R;

/**
 * 对imageview 的封装
 * 
 */
public class RoateImageView extends ImageView {

    /**
     * 圆形 Shape
     */
    public static final int SHAPE_CYCLE = 0;
    /**
     * 4角为圆角 Shape
     */
    public static final int SHAPE_ROUND_CORNER = 1;

    /**
     * Tint paint shared by init, onTouchEvent and drawShape; its colour stays pressColor and only
     * its alpha switches between 0 and alphaPressed.
     */
    private Paint paint;

    private int cornerRadius;

    private int pressColor;
    /**
     * Alpha from 0 to 255 used for the tint while pressed; the default 0x40 is about a quarter of
     * full opacity.
     */
    private int alphaPressed;

    /**
     * Set only in onSizeChanged; drawShape and every circle branch read them, while the
     * rounded-rectangle branches of drawBitmapShape and drawBorder call getWidth and getHeight
     * instead.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * 形状 值分别为： {@link #SHAPE_CYCLE}、{@link #SHAPE_ROUND_CORNER}
     */
    private int shapeType;
    /**
     * Border stroke width in pixels; drawBorder draws nothing while it is 0 or less.
     */
    private int borderWidth;
    private int borderColor;

    public RoateImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Defaults are assigned before the attributes are read, so each attribute missing from XML
     * keeps its default; the default shapeType of 1 is SHAPE_ROUND_CORNER.
     */
    private void init(Context context, AttributeSet attrs) {

        /**
         * default values
         */
        alphaPressed = 0x40;
        pressColor = getResources().getColor(R.color.ml_gray);

        // Unlike the border_img_radius attribute, which is converted to pixels, this default is 16
        // raw pixels on every screen density.
        cornerRadius = 16;
        shapeType = 1;

        borderWidth = 0;
        borderColor = getResources().getColor(R.color.ml_red);

        // get attrs
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoateImageView);
            pressColor = a.getColor(R.styleable.RoateImageView_press_color, pressColor);
            alphaPressed = a.getInteger(R.styleable.RoateImageView_press_alpha, alphaPressed);
            cornerRadius =
                    a.getDimensionPixelSize(R.styleable.RoateImageView_border_img_radius, cornerRadius);

            shapeType = a.getInteger(R.styleable.RoateImageView_shape_type, shapeType);
            borderWidth = a.getDimensionPixelOffset(R.styleable.RoateImageView_border_img_width, borderWidth);
            borderColor = a.getColor(R.styleable.RoateImageView_border_img_color, borderColor);

            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressColor);
        // setColor also sets the alpha from pressColor, so setAlpha(0) has to come after it to
        // keep the tint invisible until a press.
        paint.setAlpha(0);
        // setFlags replaces every paint flag with anti-aliasing alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // If the view were not clickable, the super call in onTouchEvent would not consume
        // ACTION_DOWN. The later ACTION_UP that clears the tint would then not reach this view.
        setClickable(true);
        setDrawingCacheEnabled(true);// 能用getDrawingCache()取出一个Bitmap

        // 确保onDraw被调用
        setWillNotDraw(false);
    }

    /**
     * With alpha 0 this fill is invisible. The circle is centred with a radius of half the width,
     * e.g. a 200 by 120 view gives centre (100, 60) and radius 100.
     */
    private void drawShape(Canvas canvas) {
        if (shapeType == SHAPE_CYCLE) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, paint);
        } else if (shapeType == SHAPE_ROUND_CORNER) {
            RectF rectf = new RectF(0, 0, viewWidth, viewHeight);
            canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * Draws a white mask of the shape into an offscreen layer, then draws the bitmap with SRC_IN
     * so only pixels under the mask remain; restore composites the layer onto the canvas. The
     * bitmap is stretched on each axis to the view size, e.g. 100 by 50 into 200 by 200 scales by
     * 2 and 4, so its aspect ratio is not kept.
     */
    private void drawBitmapShape(Canvas canvas, Bitmap bitmap) {
        Paint paintBp = new Paint();
        paintBp.setColor(Color.WHITE);
        paintBp.setAntiAlias(true);
        PorterDuffXfermode pdXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // The separate layer makes SRC_IN combine the bitmap with the mask alone rather than with
        // whatever is already on the canvas.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (shapeType == SHAPE_CYCLE) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, paintBp);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
                    paintBp);
        }
        // The transfer mode is set only after the mask is drawn, so the mask itself is drawn
        // normally.
        paintBp.setXfermode(pdXfermode);

        // 对bitmap进行缩放，使其与视图大小一致
        float scaleWidth = ((float) getWidth()) / bitmap.getWidth();
        float scaleHeight = ((float) getHeight()) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBp =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        canvas.drawBitmap(newBp, 0, 0, paintBp);
        canvas.restore();
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);

            if (shapeType == SHAPE_CYCLE) {
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, borderPaint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
                        borderPaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Skips drawing before layout or without an image; a zero width or height would give a
        // zero scale factor in drawBitmapShape.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The drawable must be a BitmapDrawable; any other Drawable type makes this cast throw
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        drawBitmapShape(canvas, bitmap);

        drawShape(canvas);

        drawBorder(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press tints the shape with pressColor at alphaPressed. Release hides the tint
                // again. Returning super keeps normal click handling.
                paint.setAlpha(alphaPressed);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                paint.setAlpha(0);
                invalidate();
                break;
            default:
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

}
