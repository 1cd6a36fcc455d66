/*
 * A single-line pager tab title that switches its text color, bold weight and right-hand drawable
 * between the selected and deselected states. It also reports the rectangle its text occupies
 * inside the tab. The two colors and two drawable resource ids must be set through the setters
 * before the tab is first selected or deselected, because those handlers read the fields directly.
 * Several methods begin with a PatchProxy check: when a patch is registered for that method, the
 * patched code runs and the local body is skipped.
 */
package com.evsaria.android.m_chooser.impl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.uikit.pagerindicator.IMeasurablePagerTitleView;

@SuppressLint("AppCompatCustomView")
public class ChooserTabTitleView extends TextView implements IMeasurablePagerTitleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onSelected and onDeselected can resolve their drawable resources.
     */
    private Context context;

    public ChooserTabTitleView(Context context) {
        super(context, null);
        this.context = context;
        initView(context);
    }

    /**
     * Removes all padding and forces one ellipsized line, so the text can use the view's whole
     * width and a long title ends in an ellipsis instead of wrapping.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7579, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7579, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        setPadding(0, 0, 0, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(totalCount)}, this, changeQuickRedirect, false, 7580, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(totalCount)}, this, changeQuickRedirect, false, 7580, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // enableDrawable is used as a drawable resource id and placed right of the text at its
        // intrinsic size. Deselecting replaces the same slot, so only one of the two drawables
        // shows at a time.
        setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(enableDrawable), null);
        setTextColor(selectedColor);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(totalCount)}, this, changeQuickRedirect, false, 7581, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(totalCount)}, this, changeQuickRedirect, false, 7581, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(disableDrawable), null);
        setTextColor(normalColor);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Swipe progress is ignored; the title changes only in the discrete onSelected and
     * onDeselected callbacks.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0], Integer.TYPE)).intValue();
        }
        // The text width comes from the paint's tight glyph bounds, not from the view width, and
        // is centred on the view's horizontal midpoint in parent coordinates. For getLeft 100,
        // getWidth 80 and text 40 wide, the centre is 140, so this returns 120 and getContentRight
        // returns 160. The right-hand drawable is not counted in this width.
        Rect bounds = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bounds);
        int contentWidth = bounds.width();
        return (getLeft() + (getWidth() / 2)) - (contentWidth / 2);
    }

    @Override
    public int getContentTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7583, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7583, new Class[0], Integer.TYPE)).intValue();
        }
        // The height is the font's full top-to-bottom extent, centred on half the view height;
        // unlike the horizontal bounds, it is measured from the view's own top. For a height of 48
        // and an extent of 20 this returns 14 and getContentBottom returns 34. An odd height such
        // as 49 is first halved by integer division to 24.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (((float) (getHeight() / 2)) - (contentHeight / 2.0f));
    }

    @Override
    public int getContentRight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7584, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7584, new Class[0], Integer.TYPE)).intValue();
        }
        Rect bounds = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bounds);
        int contentWidth = bounds.width();
        return (getLeft() + (getWidth() / 2)) + (contentWidth / 2);
    }

    @Override
    public int getContentBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Integer.TYPE)).intValue();
        }
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (((float) (getHeight() / 2)) + (contentHeight / 2.0f));
    }

    /**
     * The colors are values passed to setTextColor. The two drawable fields are resource ids,
     * looked up again on every state change.
     */
    protected int selectedColor;
    protected int enableDrawable;
    protected int disableDrawable;
    protected int normalColor;

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setEnableDrawable(int enableDrawable) {
        this.enableDrawable = enableDrawable;
    }

    public void setDisableDrawable(int disableDrawable) {
        this.disableDrawable = disableDrawable;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}
