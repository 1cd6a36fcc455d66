/*
 * Shows a badge as a text view whose background is a shape drawable recolored to the chosen
 * background color. Any color background, from XML or from code, is caught in
 * setBackgroundDrawable. That override tints the shape and the dot paint instead of applying a
 * flat color. When badgeCount is -10000, onDraw also paints a filled circle of dotRadius at the
 * view's center, underneath the text.
 */
package com.evsaria.android.uikit.widget.categorytab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bytedance.common.utility.UIUtils;
import com.evsaria.android.uikit.R;

public class XGBadgeView extends AppCompatTextView {

    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private int badgeCount;//-10000 表示圆点样式
    private int dotRadius;
    private Drawable backgroundDrawable;
    private int backgroundColor;

    public XGBadgeView(Context context) {
        this(context, null);
    }

    public XGBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XGBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float txtSize = UIUtils.dip2Px(context, 11);//默认字号
        // A missing or non-positive bv_textSize keeps the 11dp default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
        if (typedArray != null) {
            int size = typedArray.getDimensionPixelSize(R.styleable.BadgeView_bv_textSize, -1);
            if (size > 0) {
                txtSize = size;
            }
            typedArray.recycle();
        }
        // 这个毫无疑问，采用px单位设置文字大小，代表的就是px
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

        dotRadius = (int)UIUtils.dip2Px(context, 3);
        backgroundDrawable = getResources().getDrawable(R.drawable.commonui_bg_tab_view_red);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // A color background from XML can reach setBackgroundDrawable during the super
        // constructor, while backgroundDrawable and paint are still null, and store its color
        // here; only an unset color gets the default.
        if (backgroundColor == 0) {
            backgroundColor = getResources().getColor(R.color.c13);
        }
        // That early call sets no background, so null is the usual case here, and the stored color
        // is applied again now that the shape and paint exist.
        Drawable drawable = getBackground();
        if (drawable instanceof ColorDrawable) {
            setBackgroundDrawable(drawable);
        } else if (drawable == null) {
            // The framework wraps the color in a ColorDrawable, so it reaches the override below
            // and sets the tinted shape instead of a flat background.
            setBackgroundColor(backgroundColor);
        }

        // Keeps the view at least as tall as the dot's diameter.
        setMinHeight(dotRadius * 2);
        this.setIncludeFontPadding(false);

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Color backgrounds never reach super as themselves. They recolor the shape drawable
        // (SRC_IN), which becomes the background, and the dot paint.
        if (background instanceof ColorDrawable) {
            this.backgroundColor = ((ColorDrawable) background).getColor();
            if (backgroundDrawable != null) {
                // SRC_IN keeps the shape's alpha and replaces its colors with the solid color.
                backgroundDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                super.setBackgroundDrawable(backgroundDrawable);
            }
            if (paint != null) {
                paint.setColor(backgroundColor);
            }
        } else {
            super.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached so onDraw can center the dot.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeCount == -10000) {
            if (viewWidth > 0 && viewHeight > 0) {
                // Integer division rounds the center down to a whole pixel; the dot is drawn
                // before super.onDraw so any text lies on top of it.
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, dotRadius, paint);
            }
        }
        super.onDraw(canvas);
    }
}
