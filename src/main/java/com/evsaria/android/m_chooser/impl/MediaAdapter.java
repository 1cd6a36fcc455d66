/*
 * Lays out the grid tiles at a size computed from the parent width, columns, spacing and padding.
 * Each video tile gets its length as mm:ss and an alpha from the duration range set by
 * setDurationRange. Thumbnails are cached by file path. They are loaded on TaskExecutor only
 * between onStart and onStop, and each finished load posts back to the main thread, which stores
 * the bitmap and redraws the grid. setMedias replaces the whole list, and getMedia and the item
 * methods index into that same list.
 */
package com.evsaria.android.m_chooser.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaria.android.m_chooser.R;
import com.evsaria.android.m_chooser.impl.utils.VideoFileUtils;
import com.evsaria.android.utils.TaskExecutor;
import com.ss.android.socialbase.mediamanager.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The chooser's grid: square tiles, the camera tile (id -1) and one tile per video with its
 * thumbnail and length; videos outside the allowed length are dimmed.
 */
public class MediaAdapter extends BaseAdapter {
    private final Context context;
    private final int columnCount;
    private final int spacingPx;
    private final int paddingPx;
    private final List<MediaModel> medias = new ArrayList<>();
    private final Map<String, Bitmap> thumbs = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long minDuration;
    private long maxDuration = Long.MAX_VALUE;
    private boolean started;

    public MediaAdapter(Context context, int mediaType, int selectionMode, int columnCount, int horizontalSpacing, int horizontalPadding) {
        this.context = context;
        // A column count of zero or less becomes 1, so the tile-size division below never divides
        // by zero.
        this.columnCount = Math.max(1, columnCount);
        // Spacing is converted from dp to pixels, while the padding is used as pixels unchanged.
        // For example, 3 dp at density 3.0 gives 9 px.
        this.spacingPx = Math.round(horizontalSpacing * context.getResources().getDisplayMetrics().density);
        this.paddingPx = horizontalPadding;
    }

    public void setDurationRange(long min, long max) {
        minDuration = min;
        maxDuration = max;
    }

    public void setMedias(List<MediaModel> list) {
        medias.clear();
        medias.addAll(list);
        notifyDataSetChanged();
    }

    public MediaModel getMedia(int position) {
        return medias.get(position);
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return medias.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout tile = (FrameLayout) convertView;
        if (tile == null) {
            // Before the parent has been laid out its width is 0, so the screen width is used
            // instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            // Worked example: width 1080, padding 0, spacing 9 px and 4 columns give (1080 - 0 -
            // 3*9) / 4 = 263 px per square tile.
            int size = (width - 2 * paddingPx - (columnCount - 1) * spacingPx) / columnCount;
            tile = new FrameLayout(context);
            tile.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            tile.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        // Recycled tiles are read by child index, so the image must stay child 0 and the text
        // child 1, in the order they were added above.
        ImageView image = (ImageView) tile.getChildAt(0);
        TextView text = (TextView) tile.getChildAt(1);
        MediaModel media = medias.get(position);
        // The camera tile clears any text and dimming a recycled video tile may carry.
        if (media.getId() == -1) {
            image.setImageResource(R.drawable.chooser_camera_tile);
            text.setText(null);
            tile.setAlpha(1f);
            return tile;
        }
        // The duration is rounded to whole seconds before it is shown and before it is checked.
        // For example, 2499 ms becomes 2 s, shown as "00:02" and checked as 2000 ms.
        long seconds = VideoFileUtils.toSeconds(media.getDuration());
        text.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        long ms = seconds * 1000;
        // A rounded length below minDuration or above maxDuration is dimmed to 0.4. For example,
        // with min 3000 ms, a 2600 ms video rounds to 3000 ms and is not dimmed.
        tile.setAlpha(ms < minDuration || ms > maxDuration ? 0.4f : 1f);
        image.setImageBitmap(thumbFor(media.getFilePath()));
        return tile;
    }

    private Bitmap thumbFor(String path) {
        if (path == null) {
            return null;
        }
        // The map holds null for paths whose load is pending or was never queued, so containsKey,
        // not a null check, decides whether to start a load.
        if (thumbs.containsKey(path)) {
            return thumbs.get(path);
        }
        // The null placeholder is stored before any load is queued, so repeated getView calls for
        // the same path queue at most one load.
        thumbs.put(path, null);
        if (started) {
            TaskExecutor.getInstance().execute(() -> {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                // If no thumbnail can be made, nothing is posted and the path keeps its null
                // entry.
                if (bitmap != null) {
                    // The map and the notify are touched only on the main thread, where getView
                    // reads them.
                    main.post(() -> {
                        thumbs.put(path, bitmap);
                        notifyDataSetChanged();
                    });
                }
            });
        }
        return null;
    }
}
