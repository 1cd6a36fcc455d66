/*
 * Shows an indeterminate spinner, centered with 12 dp above and below, that starts hidden. onPull
 * shows it, onMove scales it by the share of the refresh distance pulled, onLoading shows it at
 * full size, and onReset or onComplete hides it again. The style only picks the spinner's size: 32
 * dp for the feed style and 24 dp otherwise.
 */
package com.evsaria.android.uikit.widget.refreshlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.common.utility.UIUtils;

/**
 * The default refresh header: a spinner that grows with the pull, spins while loading and hides
 * on reset. The feed style is larger than the other style.
 */
public class RefreshHeaderView extends FrameLayout implements RefreshHeader {
    private final ProgressBar spinner;
    private RefreshHeaderStyle style = RefreshHeaderStyle.OTHER_REFRESH_ANIM;

    public RefreshHeaderView(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int padding = (int) UIUtils.dip2Px(context, 12);
        setPadding(0, padding, 0, padding);
        // Sized by the default style here; setRefreshAnimStyle resizes it later.
        addView(spinner, new LayoutParams(size(), size(), Gravity.CENTER));
        spinner.setVisibility(INVISIBLE);
    }

    private int size() {
        return (int) UIUtils.dip2Px(getContext(), style == RefreshHeaderStyle.FEED_REFRESH_ANIM ? 32 : 24);
    }

    public void setLottieAnimColor(int colorId) {
        // colorId is a color resource, resolved to a color before tinting.
        spinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
    }

    public void setRefreshAnimStyle(RefreshHeaderStyle style) {
        this.style = style;
        // The spinner's params are changed and set again so the new size takes effect.
        LayoutParams lp = (LayoutParams) spinner.getLayoutParams();
        lp.width = size();
        lp.height = size();
        spinner.setLayoutParams(lp);
    }

    @Override
    public void onMove(int offset, int lastOffset, int refreshDistance, boolean isTouch, State state) {
        // The pulled share, clamped to 0..1: 60 of 120 px gives half size and 200 of 120 gives
        // full size; a zero or negative distance counts as fully pulled.
        float progress = refreshDistance <= 0 ? 1f : Math.min(1f, Math.max(0f, offset / (float) refreshDistance));
        spinner.setScaleX(progress);
        spinner.setScaleY(progress);
    }

    @Override
    public void onReset() {
        spinner.setVisibility(INVISIBLE);
    }

    @Override
    public void onPull() {
        spinner.setVisibility(VISIBLE);
    }

    @Override
    public void onLoading() {
        spinner.setVisibility(VISIBLE);
        // Loading always shows the spinner at full size, whatever scale the last move left.
        spinner.setScaleX(1f);
        spinner.setScaleY(1f);
    }

    @Override
    public void onComplete() {
        spinner.setVisibility(INVISIBLE);
    }
}
