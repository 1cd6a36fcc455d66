/*
 * Queries the device's images on TaskExecutor and swaps them into the grid's list on the main
 * thread. Grid taps toggle an image in the selection, which holds at most maxSelect images. The
 * finish button shows the selected count and is enabled only when at least one image is picked.
 * finishChoose reports a copy of the selection once through ChooserServiceImpl.chooserCallback,
 * clears that callback and finishes the activity. The back button finishes without reporting.
 */
package com.evsaria.android.m_chooser.impl.image;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaria.android.m_chooser.ChooserServiceImpl;
import com.evsaria.android.m_chooser.R;
import com.evsaria.android.m_chooser.impl.view.ChooserTabTitleView;
import com.evsaria.android.utils.TaskExecutor;
import com.ss.android.socialbase.mediamanager.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The image chooser's page: the device's images, newest first; up to media_max_select_count can
 * be picked, and finish hands them to the chooser callback and closes the chooser.
 */
public class ImageChooserFragment extends Fragment {
    private final List<MediaModel> images = new ArrayList<>();
    private final List<MediaModel> selected = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The limit stays 1 when no arguments are given.
     */
    private int maxSelect = 1;
    private ImageAdapter adapter;
    private TextView finishView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chooser_fragment_image, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // A missing, zero or negative count becomes 1.
            maxSelect = Math.max(1, args.getInt("media_max_select_count", 1));
        }
        ChooserTabTitleView title = new ChooserTabTitleView(inflater.getContext());
        title.setText(R.string.chooser_image_all);
        title.setSelectedColor(Color.BLACK);
        title.setNormalColor(Color.GRAY);
        title.setEnableDrawable(R.drawable.chooser_tab_arrow_up);
        title.setDisableDrawable(R.drawable.chooser_tab_arrow_down);
        title.onSelected(0, 1);
        ((FrameLayout) root.findViewById(R.id.chooser_image_title)).addView(title);
        root.findViewById(R.id.chooser_image_back).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        finishView = root.findViewById(R.id.chooser_image_finish);
        finishView.setOnClickListener(v -> finishChoose());
        GridView grid = root.findViewById(R.id.chooser_image_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        // The tapped position indexes the same images list the adapter draws from.
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        // Runs before loading, so the button starts disabled and shows 0 of maxSelect.
        updateFinish();
        // The application context is passed so the background query does not hold on to the
        // activity.
        loadImages(inflater.getContext().getApplicationContext());
        return root;
    }

    private void loadImages(Context context) {
        // The query runs off the main thread, and the list swap is posted back because the adapter
        // reads images on the main thread.
        TaskExecutor.getInstance().execute(() -> {
            List<MediaModel> result = queryImages(context);
            mainHandler.post(() -> {
                images.clear();
                images.addAll(result);
                adapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Rows come newest first, by DATE_ADDED descending. The column indices read below follow the
     * order of this projection.
     */
    private static List<MediaModel> queryImages(Context context) {
        List<MediaModel> result = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        // try-with-resources closes the cursor. The loop also checks for null because query can
        // return null, and closing a null resource is skipped.
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                MediaModel media = new MediaModel(c.getLong(0));
                media.setType(0);
                media.setFilePath(c.getString(1));
                // The image file itself serves as its thumbnail path.
                media.setThumbnail(c.getString(1));
                media.setDate(c.getLong(2));
                media.setWidth(c.getInt(3));
                media.setHeight(c.getInt(4));
                media.setFileSize(c.getLong(5));
                media.setMimeType(c.getString(6));
                result.add(media);
            }
        } catch (SecurityException e) {
            // no storage permission: nothing to show
        }
        return result;
    }

    private void toggle(MediaModel media) {
        // A second tap on a selected image removes it, matched through MediaModel's equals. When
        // the selection is full, say 3 of 3, tapping a fourth image changes nothing.
        if (selected.remove(media)) {
            updateFinish();
        } else if (selected.size() < maxSelect) {
            selected.add(media);
            updateFinish();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateFinish() {
        finishView.setEnabled(!selected.isEmpty());
        finishView.setText(getString(R.string.chooser_image_finish, selected.size(), maxSelect));
    }

    private void finishChoose() {
        if (selected.isEmpty()) {
            return;
        }
        if (ChooserServiceImpl.chooserCallback != null) {
            // The callback gets a copy of the selection. It is then cleared so a later finish
            // cannot report a second time.
            ChooserServiceImpl.chooserCallback.onChosen(ChooserModelImpl.wrapper(new ArrayList<>(selected)));
            ChooserServiceImpl.chooserCallback = null;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return images.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Four columns with no spacing: a 1080 px wide grid gives 270 px tiles.
                int size = parent.getWidth() / 4;
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            MediaModel media = images.get(position);
            view.setImageURI(Uri.fromFile(new File(media.getFilePath())));
            // Selected images are drawn at half alpha.
            view.setAlpha(selected.contains(media) ? 0.5f : 1f);
            return view;
        }
    }
}
