/*
 * Fresco SimpleDraweeView for avatars that, after the image is drawn, paints a circle in the mask
 * colour and, depending on the certify type, a verification badge at the lower right. All geometry
 * is recomputed in onDraw from the view's size minus its right and bottom padding, with dp
 * constants converted through UIUtils.dip2Px. One Paint is recoloured for every shape.
 * setCertifyInfoType is the only input that changes what is drawn, and it triggers a redraw only
 * when the value differs.
 */
package com.evsaria.android.uikit.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evsaria.android.uikit.R;

/**
 * 头像View
 */

public class AvatarView extends SimpleDraweeView {
    /**
     * Every float size constant below is passed through UIUtils.dip2Px before use, so all of them
     * are dp values, ADD_V_SIZE_MAX and ADD_V_SIZE_MIN_DP_REDUCE included.
     */
    private static final float SPACE_TO_BORDER_1_5_DP = 1.5f;
    private static final float ADD_V_SIZE_MIN_DP = 32f;
    private static final float ADD_V_SIZE_MIN_DP_REDUCE = 10f;
    private static final float ADD_V_SIZE_MAX = 60f;
    private static final float ADD_OFFSET_DP = 4f;
    private static final float ADD_VERTICAL_OFFSET_DP = 2f;
    private static final float ADD_V_SIZE_MAX_DP = 29f;
    private static final float ADD_V_SIZE_MAX_DP_MIN = 28f;
    /**
     * Height of the official badge as a fraction of its width; 0.58 of a 56 px badge gives (int)
     * 32.48 = 32 px.
     */
    private static final double ADD_V_SIZE_MAX_PERCENT = 0.58;
    private static final float ADD_V_HEIGHT_2_DP = 2f;
    private static final float ADD_V_HEIGHT_15_DP = 1.5f;
    private static final float ADD_V_SIZE_MAX_MIDDLE_SIZE_DP = 50f;
    /**
     * A negative type draws no badge; a non-negative value other than 1 or 2 gets only the round
     * mask.
     */
    private static final int CERTIFY_INFO_NULL = -1;
    private static final int CERTIFY_INFO_ADD_V = 1; // "V" badge
    private static final int CERTIFY_INFO_ADD_OFFICIAL = 2; // official badge
    private Paint paint;
    /**
     * Reloaded from resources on every badge draw, so it only ever holds the badge drawn most
     * recently.
     */
    private Drawable badgeDrawable;
    private int certifyInfoType = CERTIFY_INFO_NULL;
    private Resources resources;
    private Context context;

    public AvatarView(Context context) {
        super(context);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the single Paint is reused and recoloured for the mask,
     * the badge backgrounds and nothing else.
     */
    private void init(Context context) {
        this.context = context;
        this.resources = context.getResources();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int bottom = 0;
        int right = 0;
        float textSize = 0;
        // Only the right and bottom padding are subtracted, so every coordinate below is measured
        // from the view's top-left corner.
        int width = this.getWidth();
        right = width - getPaddingRight();
        bottom = this.getHeight() - getPaddingBottom();

        /*
         * Draw the round mask
         */
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.mask_round_black));
        // Centre and radius both come from right, the width inside the right padding, so the
        // circle is sized by width even when the height differs.
        canvas.drawCircle(right / 2, right / 2, right / 2, paint);

        /*
         *
         * Draw Badge
         */
        if (certifyInfoType < 0) {
            return;
        }
        if (certifyInfoType == CERTIFY_INFO_ADD_V) {
            // V badge: choose the badge's side length (textSize) in pixels from the avatar width,
            // then its square bounds, then draw a filled circle with the icon inset inside it.
            badgeDrawable = resources.getDrawable(R.drawable.ic_add_v);
            // badge size depends on the avatar size
            if (right < UIUtils.dip2Px(context, ADD_V_SIZE_MAX_MIDDLE_SIZE_DP - ADD_V_SIZE_MIN_DP_REDUCE)) {
                textSize = (float) (right * 0.5 - 0.75);
            } else if (UIUtils.dip2Px(context, ADD_V_SIZE_MAX_MIDDLE_SIZE_DP - ADD_V_SIZE_MIN_DP_REDUCE) <= right
                    && right <= UIUtils.dip2Px(context, ADD_V_SIZE_MAX_MIDDLE_SIZE_DP)) {
                textSize = UIUtils.dip2Px(context, 18);
            } else if (UIUtils.dip2Px(context, ADD_V_SIZE_MAX_MIDDLE_SIZE_DP) < right
                    && right <= UIUtils.dip2Px(context, ADD_V_SIZE_MAX)) {
                textSize = UIUtils.dip2Px(context, 20);
            } else {
                textSize = UIUtils.dip2Px(context, 21);
            }


            float vRight = 0;
            float vLeft = 0;
            float vTop = 0;
            float vBottom = 0;
            // Small avatars (up to 32 dp) anchor the badge at the bottom-right corner, pushed 4 dp
            // past the right edge and 2 dp below the bottom. The width is two halves of textSize,
            // so it stays square.
            if (right <= UIUtils.dip2Px(context, ADD_V_SIZE_MIN_DP)) {
                vRight = right + UIUtils.dip2Px(context, ADD_OFFSET_DP);
                vLeft = vRight - textSize / 2 - textSize / 2;
                vBottom = bottom + UIUtils.dip2Px(context, ADD_VERTICAL_OFFSET_DP);
                vTop = vBottom - textSize;
            } else {
                // right/2 + right*sqrt(2)/4 is the centre plus radius times cos 45°, the
                // lower-right point of the mask circle on its diagonal; the same value is used for
                // x and y. At density 2 a 200 px avatar gives x = 100 + 70.7 = 170.7 and textSize
                // 42 px, so the badge spans 149.7 to 191.7 on both axes.
                float x = (float) ((right / 2 + (right * Math.sqrt(2) / 4)));
                vRight = x + textSize / 2;
                vLeft = x - textSize / 2;
                vBottom = vRight;
                vTop = vLeft;
            }

            // Caps the badge at 4 dp beyond the right edge by sliding it left by the excess, so
            // its width is kept. Only the horizontal bounds move. In the small-avatar branch
            // vRight is exactly right + 4 dp, so this only takes effect for larger avatars.
            if ((vRight - right) > UIUtils.dip2Px(context, ADD_OFFSET_DP)) {
                vLeft = (int) (vLeft - (vRight - right - UIUtils.dip2Px(context, ADD_OFFSET_DP)));
                vRight = (int) (right + UIUtils.dip2Px(context, ADD_OFFSET_DP));
            }

            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.c7));
            paint.setStyle(Paint.Style.FILL);
            int vIntervalHalf = 0;
            // vIntervalHalf is the inset between the background circle and the icon, which leaves
            // a ring of colour c7: 1.5 dp on small avatars and 2 dp on larger ones.
            if (right <= UIUtils.dip2Px(context, ADD_V_SIZE_MIN_DP)) {
                vIntervalHalf = (int) UIUtils.dip2Px(context, SPACE_TO_BORDER_1_5_DP);
                canvas.drawCircle(
                        vLeft + textSize / 2,
                        vBottom - textSize / 2,
                        textSize / 2, paint);
            } else {
                vIntervalHalf = (int) UIUtils.dip2Px(context, ADD_V_HEIGHT_2_DP);
                // Both centre coordinates come from vLeft because vTop and vBottom were set equal
                // to vLeft and vRight above, which keeps the circle on the diagonal.
                canvas.drawCircle(vLeft + textSize / 2,
                        vLeft + textSize / 2, textSize / 2, paint);
            }

            // The icon gets the badge square shrunk by vIntervalHalf on every side, so it sits
            // inside the circle just drawn.
            badgeDrawable.setBounds(
                    (int) (vLeft + vIntervalHalf),
                    (int) (vTop + vIntervalHalf),
                    (int) (vRight - vIntervalHalf),
                    (int) (vBottom - vIntervalHalf));
            badgeDrawable.draw(canvas);
        }

        if (certifyInfoType == CERTIFY_INFO_ADD_OFFICIAL) {
            // Official badge: a pill-shaped rounded rectangle at the bottom-right, whose width is
            // textSize and whose height is 0.58 of that. The icon is drawn inside it.
            badgeDrawable = resources.getDrawable(R.drawable.ic_add_official);
            // badge size depends on the avatar size

            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.mask_round_black));

            // Width bands: below 50 dp it is right * 0.3205 + 10 dp, from 50 to 60 dp it is 28 dp,
            // and above that 29 dp. Each result is truncated to whole pixels. At density 2 a 120
            // px avatar (60 dp) gets 56 px.
            if (right < UIUtils.dip2Px(context, ADD_V_SIZE_MAX_MIDDLE_SIZE_DP)) {
                textSize = (int) (right * 0.3205 + UIUtils.dip2Px(context, ADD_V_SIZE_MIN_DP_REDUCE));
            } else if (UIUtils.dip2Px(context, ADD_V_SIZE_MAX_MIDDLE_SIZE_DP) <= right
                    && right <= UIUtils.dip2Px(context, ADD_V_SIZE_MAX)) {
                textSize = (int) UIUtils.dip2Px(context, ADD_V_SIZE_MAX_DP_MIN);

            } else {
                textSize = (int) UIUtils.dip2Px(context, ADD_V_SIZE_MAX_DP);
            }

            // The pill's top is measured up from bottom, so the badge always rests on the bottom
            // padding edge.
            int vHeightHalf = (int) (ADD_V_SIZE_MAX_PERCENT * textSize);
            int vTop = bottom - vHeightHalf;
            int vBottom = bottom;

            int vIntervalHalf = 0;

            if (right <= UIUtils.dip2Px(context, ADD_V_SIZE_MIN_DP)) {
                vIntervalHalf = (int) UIUtils.dip2Px(context, ADD_V_HEIGHT_15_DP);
            } else {
                vIntervalHalf = (int) UIUtils.dip2Px(context, ADD_V_HEIGHT_2_DP);
            }

            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.c7));
            paint.setStyle(Paint.Style.FILL);
            // The right edge uses the full width rather than right, so the right padding does not
            // pull the pill inward. It stops vIntervalHalf short of the edge so the expanded
            // background below reaches exactly the view's edge.
            float vRight = width - vIntervalHalf;
            float vLeft = vRight - textSize;
            // The background is the badge rectangle grown by vIntervalHalf on all sides. With 56
            // px width, 32 px height and a 4 px interval on a 120 px view, it spans x 56 to 120
            // and reaches 4 px below bottom.
            RectF rect = new RectF(vLeft - vIntervalHalf, vTop - vIntervalHalf,
                    vRight + vIntervalHalf, vBottom + vIntervalHalf);

            // A corner radius of half the (height + interval) gives nearly semicircular ends; in
            // the example above it is (32 + 4) / 2 = 18 px.
            canvas.drawRoundRect(rect,
                    (vHeightHalf + vIntervalHalf) / 2f,
                    (vHeightHalf + vIntervalHalf) / 2f, paint);
            // The icon is drawn in the unexpanded badge rectangle, inset by vIntervalHalf from the
            // background on every side.
            Rect r = new Rect(
                    (int) vLeft,
                    (int) vTop,
                    (int) (vLeft + textSize),
                    (int) vBottom);
            badgeDrawable.setBounds(r);
            badgeDrawable.draw(canvas);
        }
    }

    /**
     * Redraws only when the type actually changes, so repeated calls with the same value cost
     * nothing.
     */
    public void setCertifyInfoType(int certifyInfoType) {
        if (this.certifyInfoType != certifyInfoType) {
            this.certifyInfoType = certifyInfoType;
            invalidate();
        }
    }
}
