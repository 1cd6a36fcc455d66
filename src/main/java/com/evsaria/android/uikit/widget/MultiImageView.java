/*
 * Lays out one image view per thumbnail in a grid of equal columns, with a fixed spacing between
 * cells. setImages rebuilds the children and their holders, and each setter asks for a new layout.
 * onMeasure then sizes every child through cellSize, which starts from an even split of the width
 * and lets the size lookup change it. onLayout places the children left to right, wrapping after
 * each full row. The column count is read fresh from columns() in every pass, so measure and
 * layout agree as long as the count lookup gives the same answer both times.
 */
package com.evsaria.android.uikit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evsaria.android.uikit.image.ImageBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of images. The column count comes from the {@link ColCountLookup}, each cell's size from
 * the width split into that many columns, adjusted by the {@link SizeLookup} (sizes[0] width,
 * sizes[1] height). A tap on a cell goes to the {@link OnItemViewClickListener}.
 */
public class MultiImageView extends ViewGroup {
    /**
     * Fills sizes in place: index is the cell, size is the number of cells, and area spans the
     * grid's width with zero height.
     */
    public interface SizeLookup {
        void lookup(int index, int size, int[] sizes, Rect area);
    }

    public interface ColCountLookup {
        /**
         * Called with the child count and index 0, so one count holds for every row.
         */
        int getCountPerCol(int size, int index);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(ItemViewHolder holder);
    }

    public static class ItemViewHolder {
        public final View itemView;
        public final int position;

        ItemViewHolder(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }
    }

    private final List<ItemViewHolder> holders = new ArrayList<>();
    private SizeLookup sizeLookup;
    private ColCountLookup colCountLookup;
    private OnItemViewClickListener onItemViewClickListener;
    /**
     * Gap in pixels between cells, both across and down: 4 dp, so 12 px at a density of 3.
     */
    private int spacing;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the thumbnails; the large images are what a viewer of the grid opens. */
    public void setImages(List<ImageInfo> thumbs, List<ImageInfo> larges) {
        removeAllViews();
        holders.clear();
        int n = thumbs == null ? 0 : thumbs.size();
        for (int i = 0; i < n; i++) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            ImageBinder.bindImage(view, thumbs.get(i));
            final ItemViewHolder holder = new ItemViewHolder(view, i);
            // The holder is captured per cell, so the listener gets the position the view was
            // created at; the listener is read at tap time, so it may be set after the images.
            view.setOnClickListener(v -> {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(holder);
                }
            });
            holders.add(holder);
            addView(view);
        }
        requestLayout();
    }

    public void setItemSizeLookup(SizeLookup lookup) {
        this.sizeLookup = lookup;
        requestLayout();
    }

    public void setItemCountPerColLookup(ColCountLookup lookup) {
        this.colCountLookup = lookup;
        requestLayout();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    private int columns() {
        int n = getChildCount();
        // Three columns when no lookup is set, and at least one whatever the lookup returns, which
        // keeps the division in cellSize from dividing by zero.
        int cols = colCountLookup == null ? 3 : colCountLookup.getCountPerCol(n, 0);
        return Math.max(1, cols);
    }

    private int[] cellSize(int index, int width) {
        int cols = columns();
        // The width less the gaps, split evenly: 1080 px wide, 3 columns and 12 px spacing give
        // (1080 - 24) / 3 = 352.
        int cell = (width - spacing * (cols - 1)) / cols;
        int[] sizes = {cell, cell};
        if (sizeLookup != null) {
            sizeLookup.lookup(index, getChildCount(), sizes, new Rect(0, 0, width, 0));
        }
        return sizes;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        int cols = columns();
        int height = 0;
        for (int i = 0; i < n; i++) {
            int[] sizes = cellSize(i, width);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(sizes[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(sizes[1], MeasureSpec.EXACTLY));
            // Only the first cell of each row adds to the height, so a row is as tall as its first
            // cell; five 352 px cells in three columns give 352 + 12 + 352 = 716.
            if (i % cols == 0) {
                height += sizes[1] + (i == 0 ? 0 : spacing);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int x = 0;
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0 && i % cols == 0) {
                x = 0;
                // The new row starts below the last cell of the row before, plus the spacing.
                y += getChildAt(i - 1).getMeasuredHeight() + spacing;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
        }
    }
}
