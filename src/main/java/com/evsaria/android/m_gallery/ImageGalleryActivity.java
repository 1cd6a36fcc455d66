/*
 * Shows a full-screen, swipeable gallery of the images passed in the launching intent, and
 * animates each image between its on-screen thumbnail rectangle and full screen when the gallery
 * opens and closes. Each page is a GalleryImageView built by the pager adapter. Its thumbnail,
 * taken from the cache or fetched into fallbackDrawables, serves as the placeholder and as the
 * picture shown while the exit animation shrinks back. The field position is shared state: it is
 * read from the intent, updated by onPageSelected, and used by the exit animation and by every
 * call to the remote IGalleryListener. The action bar saves the current image, either by copying a
 * local file or by downloading it into a DCIM subfolder and registering it with the media scanner,
 * or shares it through the gallery depend service.
 */
package com.evsaria.android.m_gallery;

import android.animation.Animator;
import android.animation.RectEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Capture;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.ies.sm.ServiceManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.image.zoom.OnViewTapListener;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.mi.settings.SettingService;
import com.ss.android.socialbase.permission.PermissionManager;
import com.ss.android.socialbase.permission.callback.PermissionCallback;
import com.evsaria.android.base.model.ImageModel;
import com.evsaria.android.base.model.ImageUrlModel;
import com.evsaria.android.i_gallery.IGalleryDepend;
import com.evsaria.android.i_gallery.IGalleryListener;
import com.evsaria.android.m_gallery.util.image.ImageUtils;
import com.evsaria.android.m_gallery.widget.GalleryImageView;
import com.evsaria.android.m_gallery.widget.MatrixEvaluator;
import com.evsaria.android.m_gallery.widget.MultiValueAnimator;
import com.evsaria.android.shell.log.DownloadMonitor;
import com.evsaria.android.shell.log.FeedbackDataManager;
import com.evsaria.android.i_sharecontroller.ShareActionListener;
import com.evsaria.android.i_sharecontroller.model.ShareInfo;
import com.evsaria.android.uikit.image.ImageBinder;
import com.evsaria.android.uikit.image.ImageLoadOptions;
import com.evsaria.android.uikit.base.BaseActivity;
import com.evsaria.android.uikit.base.ProgressLoadingDialog;
import com.evsaria.android.uikit.base.ToastHelper;
import com.evsaria.android.utils.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout actionBarLayout;
    private TextView pageIndexText;
    /**
     * Thumbnail models matched to imageModels by index. The list may be null or shorter than
     * imageModels, so each use checks position against its size first.
     */
    private List<ImageModel> thumbModels;
    private List<ImageModel> imageModels;
    private int position;
    private String description;
    private boolean showSaveButton;
    private boolean showShareButton;
    private View overlayView;
    /**
     * Screen rectangles of the thumbnails, indexed like imageModels. Each is the start of the
     * enter animation and the end of the exit animation. When the list is missing or too short for
     * the current page, exit just finishes.
     */
    private List<Rect> thumbRects;
    /**
     * Set by the adapter's setPrimaryItem, so it always holds the page the pager treats as
     * current. exit and animateToThumbnail act on this view.
     */
    private GalleryImageView currentItemView;
    private FrameLayout gifLoadingContainer;
    private IGalleryListener galleryListener;
    /**
     * Set only when the exit animator starts, so a second tap, back press or gesture close during
     * the animation does not start another one.
     */
    private boolean isExiting = false;
    /**
     * Base analytics parameters from the intent. Each event copies this bundle before adding its
     * own keys, so the base set is never changed.
     */
    private Bundle appLogBundle;
    /**
     * Maps a page index to a thumbnail drawable that was fetched because the cache had none. It is
     * filled on the main thread and read by animateToThumbnail as the second choice after the
     * cache.
     */
    private SparseArray<Drawable> fallbackDrawables = new SparseArray<>();

    /**
     * Back goes through exit, so it plays the same shrink animation as a tap.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Finishes at once when there is no thumbnail rectangle for the current page. This check comes
     * before the isExiting guard, so without rectangles repeated calls just call finish again.
     * Otherwise it hides the GIF loading overlay and the action bar and turns off local HD
     * rendering on the current page before animating.
     */
    private void exit() {
        if (thumbRects == null || thumbRects.size() <= position) {
            finish();
            return;
        }

        if (isExiting) {
            return;
        }

        gifLoadingContainer.setVisibility(View.GONE);
        actionBarLayout.setVisibility(View.GONE);
        currentItemView.setLocalHDRenderEnabled(false);
        animateToThumbnail();
    }

    /**
     * For still images, replaces the full image with the thumbnail so the view ends on the same
     * picture the list shows. The order of choice is the cached drawable, then the fetched
     * fallback, then a fresh ImageBinder load. With no thumbnail model for this page it finishes
     * without animating. GIF pages keep their current drawable.
     */
    private void animateToThumbnail() {
        if (!imageModels.get(position).isGif()) {
            if (thumbModels != null && position < thumbModels.size()) {

                Drawable fallbackDrawable = ImageUtils.getCachedDrawable(this, thumbModels.get(position));
                if (fallbackDrawable != null) {
                    currentItemView.setImageDrawable(fallbackDrawable);
                } else if (fallbackDrawables.get(position) != null) {
                    currentItemView.setImageDrawable(fallbackDrawables.get(position));
                } else {
                    ImageBinder.display(currentItemView, thumbModels.get(position).toImageInfo());
                }
            } else {
                finish();
                return;
            }
        }


        // oriBounds is the whole view, actualBounds is where the fitted image is drawn inside it,
        // and endBounds is the target thumbnail rectangle on screen.
        Rect oriBounds = ImageUtils.getViewBounds(currentItemView);
        RectF actualBoundsF = new RectF();
        currentItemView.getHierarchy().getActualImageBounds(actualBoundsF);
        Rect actualBounds = ImageUtils.toRect(actualBoundsF);
        Rect endBounds = thumbRects.get(position);

        ///Matrix
        Matrix oriMatrix = new Matrix(currentItemView.getDrawMatrix());
        final Matrix endMatrix = new Matrix();
        // The larger of the two ratios makes the image cover the thumbnail rectangle. Example: an
        // image drawn at 1080x720 and a 300x300 thumbnail give max(0.278, 0.417) = 0.417, so the
        // image shrinks to 450x300 and the clip rectangle cuts it to 300x300.
        float scalePercent = Math.max((float) endBounds.width() / actualBounds.width(), (float) endBounds.height() / actualBounds.height());
        endMatrix.postScale(scalePercent, scalePercent);
        // After scaling by s about the origin, the view centre sits at (W*s/2, H*s/2). Translating
        // by the thumbnail centre minus that value puts the view centre, and so the FIT_CENTER
        // image, on the thumbnail centre.
        endMatrix.postTranslate(endBounds.centerX() - oriBounds.width() * scalePercent / 2, endBounds.centerY() - oriBounds.height() * scalePercent / 2);
        // One animator interpolates both the matrix and the clip rectangle. Its animated value is
        // a Map keyed by the evaluator instances, which is why these evaluators are kept and used
        // as lookup keys in the update listener.
        final MatrixEvaluator matrixHolder = new MatrixEvaluator();
        RectEvaluator rectEvaluator = new RectEvaluator();
        android.animation.ValueAnimator valueAnimator = new MultiValueAnimator.Builder()
                .add(matrixHolder, oriMatrix, endMatrix)
                .add(rectEvaluator, actualBounds, endBounds)
                .build();
        valueAnimator.setDuration(240);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame copies the interpolated matrix into the view's draw matrix in place and clips
        // to the interpolated rectangle. Over 240 ms the image both shrinks and crops toward the
        // thumbnail.
        valueAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                Map map = (Map) animation.getAnimatedValue();
                Matrix matrix = (Matrix) map.get(matrixHolder);
                Rect clipBounds = (Rect) map.get(rectEvaluator);
                currentItemView.getDrawMatrix().set(matrix);
                currentItemView.setClipBounds(clipBounds);
                currentItemView.invalidate();
            }
        });
        // A RemoteException from the remote listener is only printed, so a dead listener cannot
        // stop the exit. End, cancel and repeat all report the close and finish the activity.
        valueAnimator.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (galleryListener != null) {
                    try {
                        galleryListener.onExitAnimationStart(position);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                isExiting = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyGalleryClosed();
                finishDelayed();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                notifyGalleryClosed();
                finishDelayed();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                notifyGalleryClosed();
                finishDelayed();
            }
        });
        valueAnimator.start();

        // The dark overlay fades out in 100 ms, faster than the 240 ms image animation, so the
        // content beneath shows early. Without fillAfter the view would return to full alpha when
        // the animation ends, so the background is then made transparent to keep it clear.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(100);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overlayView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        overlayView.startAnimation(alphaAnimation);
    }

    /**
     * Calls finish 50 ms later on the main looper, after the last animation frame has been drawn.
     */
    private void finishDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 50);
    }

    /**
     * Tells the remote listener that the exit animation ended for the current page. Remote
     * failures are printed and ignored.
     */
    private void notifyGalleryClosed() {
        if (galleryListener != null) {
            try {
                galleryListener.onExitAnimationEnd(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getActivityStyle() {
        return 3;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_gallery;
    }

    /**
     * Swipe-back is turned off, so only the gallery's own gestures close it. The activity finishes
     * before initViews when there are no images, because initViews and the adapter dereference
     * imageModels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        readIntentExtras();
        if (imageModels == null) {
            finish();
            return;
        }
        initViews();
        // The enter animation runs only when both the thumbnail rectangle and the image exist for
        // the start page. It is posted to the pager so it starts after the current setup work has
        // finished.
        if (thumbRects != null && position < thumbRects.size() && imageModels != null && position < imageModels.size()) {
            final Rect rect = thumbRects.get(position);
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    startEnterAnimation(rect);
                }
            });
        }
    }

    /**
     * The reverse of the exit animation, but it scales the whole ViewPager against the display
     * size rather than against the image bounds. Example: a 300x300 rectangle on a 1080x1920
     * display gives max(0.278, 0.156) = 0.278, so the pager starts at about 300x533.
     */
    private void startEnterAnimation(Rect rect) {
        if (rect == null) {
            return;
        }

        // Passing true shares the decelerate interpolator with both child animations. The 240 ms
        // duration matches the exit animation.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(240);
        animationSet.setInterpolator(new DecelerateInterpolator(1.5f));

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float scalePercent = Math.max((float) rect.width() / outMetrics.widthPixels, (float) rect.height() / outMetrics.heightPixels);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scalePercent, 1, scalePercent, 1);
        animationSet.addAnimation(scaleAnimation);

        // ScaleAnimation pivots at the top-left by default, so the start offset is the rectangle
        // centre minus half the scaled size. Example: with the rectangle centred at (540, 400) and
        // a scale of 0.278, the pager starts at (390, 133) and slides to (0, 0).
        TranslateAnimation translateAnimation = new TranslateAnimation(rect.centerX() - outMetrics.widthPixels * scalePercent / 2, 0, rect.centerY() - outMetrics.heightPixels * scalePercent / 2, 0);
        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (galleryListener != null) {
                    try {
                        galleryListener.onEnterAnimationStart(position);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewPager.startAnimation(animationSet);

        // Fades in the same overlay view that exit later fades out.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(100);
        findViewById(R.id.v_overlay).startAnimation(alphaAnimation);
    }

    /**
     * The buttons' visibility follows the intent flags, and both click listeners are set in either
     * case. The page index is shown 1-based. The page-change listener is added after
     * setCurrentItem, so the starting page does not reach onPageSelected.
     */
    private void initViews() {
        actionBarLayout = (LinearLayout) findViewById(R.id.ll_action_bar);
        View btnShare = findViewById(R.id.btn_share);
        View btnDownload = findViewById(R.id.btn_download);
        if (showSaveButton) {
            btnDownload.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.GONE);
        }
        if (showShareButton) {
            btnShare.setVisibility(View.VISIBLE);
        } else {
            btnShare.setVisibility(View.GONE);
        }
        btnDownload.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        pageIndexText = (TextView) findViewById(R.id.txt_page_index);
        pageIndexText.setText(getString(R.string.image_gallery_page_index, position + 1, imageModels.size()));

        final TextView descTextView = (TextView) findViewById(R.id.txt_desc);
        if (TextUtils.isEmpty(description)) {
            descTextView.setVisibility(View.GONE);
        } else {
            descTextView.setText(description);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_image_gallery);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);

        overlayView = findViewById(R.id.v_overlay);
        gifLoadingContainer = (FrameLayout) findViewById(R.id.fl_gif_loading_container);
    }

    /**
     * Reads the intent extras. Missing extras give position 0 with both buttons shown. When
     * analytics data exists and position is in range, it logs a full-screen view event tagged gif
     * or pic. A "listener" binder extra is wrapped as the remote IGalleryListener.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            thumbModels = (List<ImageModel>) intent.getSerializableExtra("thumbs");
            imageModels = (List<ImageModel>) intent.getSerializableExtra("images");
            position = intent.getIntExtra("position", 0);
            description = intent.getStringExtra("desc");
            showSaveButton = intent.getBooleanExtra("show_save_btn", true);
            showShareButton = intent.getBooleanExtra("show_share_btn", true);
            thumbRects = intent.getParcelableArrayListExtra("thumb_rects");
            appLogBundle = intent.getBundleExtra("__bundle_app_log_key_");

            if (imageModels != null && position < imageModels.size() && appLogBundle != null) {
                Bundle bundle = new Bundle(appLogBundle);
                bundle.putString("event_belong", "cell_view");
                bundle.putString("event_type", "click");
                bundle.putString("event_module", "cell");
                bundle.putString("event_page", "cell_detail");
                bundle.putString("pic_type", imageModels.get(position).isGif() ? "gif" : "pic");
                bundle.putString("uri", imageModels.get(position).getUri());
                FeedbackDataManager.getInstance().onEvent("pic_full_screen", bundle);
            }

            if (intent.getExtras() != null && intent.getExtras().containsKey("listener")) {
                galleryListener = IGalleryListener.Stub.asInterface(intent.getExtras().getBinder("listener"));
            }
        }


    }

    /**
     * Builds one GalleryImageView per page and removes it when the pager destroys the page.
     * getCount depends on imageModels being non-null, which onCreate ensures before it sets the
     * adapter.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentItemView = (GalleryImageView) object;
        }

        @Override
        public int getCount() {
            return imageModels.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final ImageModel item = imageModels.get(position);

            final GalleryImageView itemView = new GalleryImageView(ImageGalleryActivity.this);

            // Decoding is requested at screen size, so full images are not decoded larger than the
            // display.
            final ImageLoadOptions builder = ImageLoadOptions.create();
            builder.setWidth(UIUtils.getScreenWidth(ImageGalleryActivity.this))
                    .setHeight(UIUtils.getScreenHeight(ImageGalleryActivity.this));
            // GIF pages cannot be dragged or zoomed by matrix and get no local HD rendering. The
            // shared loading overlay is shown when the request is submitted and hidden when the
            // final image is set or the load fails.
            if (item.isGif()) {
                itemView.setDragEnabled(false);
                itemView.setMatrixValid(false);
                itemView.setLocalHDRenderEnabled(false);
                ImageBinder.displayWithOptions(itemView, item.toImageInfo(), null, builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        gifLoadingContainer.setVisibility(View.GONE);
                        itemView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        gifLoadingContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        gifLoadingContainer.setVisibility(View.GONE);
                    }
                }), true);
            } else {
                // After the final image is set, the view records the real image size, which it
                // needs for zoom. The request list goes to the view only when the controller
                // builder exposes it as an ImageRequest array and the API level is above 19.
                builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        itemView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                        AbstractDraweeControllerBuilder controllerBuilder = builder.getControllerBuilder();
                        if (null != controllerBuilder && controllerBuilder.getFirstAvailableImageRequests() instanceof ImageRequest[]
                                && Build.VERSION.SDK_INT > 19) {
                            ImageRequest[] requests = (ImageRequest[]) controllerBuilder.getFirstAvailableImageRequests();
                            itemView.setImageRequests(requests);
                        }
                    }
                });
                ImageBinder.displayWithOptions(itemView, item.toImageInfo(), null, builder, true);
            }
            // When the thumbnail is cached, it becomes the placeholder. Otherwise the first
            // thumbnail URL is fetched in the background. That result goes only into
            // fallbackDrawables for the exit animation, because this page's hierarchy is already
            // built with no placeholder.
            if (thumbModels != null && position < thumbModels.size()) {
                Drawable fallbackDrawable = ImageUtils.getCachedDrawable(ImageGalleryActivity.this, thumbModels.get(position));
                if (fallbackDrawable == null) {

                    ImageModel imageModel = thumbModels.get(position);
                    if (imageModel != null && imageModel.getUrlList() != null && imageModel.getUrlList().size() > 0) {
                        ImageRequest request = ImageRequest.fromUri(imageModel.getUrlList().get(0).getUrl());
                        Fresco.getImagePipeline().
                                fetchDecodedImage(request, null).
                                subscribe(
                                        new BaseBitmapDataSubscriber() {

                                            @Override
                                            protected void onNewResultImpl(Bitmap bitmap) {
                                                if (bitmap != null) {
                                                    // The pipeline's bitmap is valid only during this
                                                    // callback, so an immutable ARGB_8888 copy is stored
                                                    // instead. A null result stores nothing.
                                                    fallbackDrawables.put(position, new BitmapDrawable(getResources(), bitmap.copy(Bitmap.Config.ARGB_8888, false)));
                                                }
                                            }

                                            @Override
                                            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<CloseableImage>> dataSource) {

                                            }
                                        },
                                        new Executor() {
                                            @Override
                                            public void execute(Runnable command) {
                                                // run on UI Thread
                                                new Handler(Looper.getMainLooper()).post(command);
                                            }
                                        });
                    }
                }
                com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setPlaceholderImage(fallbackDrawable)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                itemView.setHierarchy(hierarchyBuilder.build());
            } else {
                itemView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build());
            }
            // A tap and a completed drag-to-close both go through exit. Drag progress sets the
            // overlay's alpha, so the dark background fades as the image is pulled away.
            itemView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    exit();
                }
            });
            itemView.setGestureCloseListener(new GalleryImageView.GestureCloseListener() {

                @Override
                public void onClose() {
                    exit();
                }

                @Override
                public void onDragProgress(float percent) {
                    overlayView.setAlpha(percent);
                }
            });
            container.addView(itemView);
            return itemView;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Updates the shared position, so exit animates to the newly selected page's thumbnail,
     * refreshes the index text and informs the remote listener.
     */
    @Override
    public void onPageSelected(int position) {
        this.position = position;
        pageIndexText.setText(getString(R.string.image_gallery_page_index, position + 1, imageModels.size()));
        if (galleryListener != null) {
            try {
                galleryListener.onPageSelected(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The current page is read from the pager here. Nothing happens when the image list is empty.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (Lists.isEmpty(imageModels))
            return;
        if (id == R.id.btn_download) {
            ImageModel imageModel = imageModels.get(viewPager.getCurrentItem());
            // A non-empty download URL list is preferred over the display URL list.
            if (imageModel.getDownloadList() != null && imageModel.getDownloadList().size() > 0) {
                checkPermissionAndDownload(imageModel.getDownloadList());
            } else {
                checkPermissionAndDownload(imageModel.getUrlList());
            }
        } else if (id == R.id.btn_share) {
            // Sharing happens only when a gallery depend service is registered. The share event
            // records the platform and whether the content is an emoji or a picture.
            IGalleryDepend shareService = ImageGalleryService.getGalleryDepend();
            if (shareService != null) {
                shareService.shareImage(this, imageModels.get(viewPager.getCurrentItem()), new ShareActionListener() {
                    @Override
                    public void onShareStart(ShareInfo model) {
                    }

                    @Override
                    public void onShareFinish(boolean success) {

                    }

                    @Override
                    public void onShareResult(ShareInfo model, boolean success, int fromType) {
                        if (appLogBundle != null && model != null) {
                            Bundle bundle = new Bundle(appLogBundle);
                            bundle.putString("event_belong", "cell_interact");
                            bundle.putString("event_type", "click");
                            bundle.putString("event_module", "cell");
                            bundle.putString("event_page", "cell_detail");
                            bundle.putString("platform", model.getPlatform());
                            bundle.putString("share_type", "cell");
                            bundle.putString("pic_type", model.getContent().isEmoji() ? "emoji" : "pic");
                            FeedbackDataManager.getInstance().onEvent("share", bundle);
                        }
                    }
                });
            }
        }
    }

    /**
     * The download event is logged whenever the button is tapped, whatever the permission outcome.
     * saveImage runs only after storage write permission is granted, and denial does nothing.
     */
    private void checkPermissionAndDownload(final List<ImageUrlModel> list) {
        PermissionManager.with(this).request(new PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                saveImage(list);
            }

            @Override
            public void onDenied(String... permissions) {
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (appLogBundle != null) {
            Bundle bundle = new Bundle(appLogBundle);
            bundle.putString("event_belong", "cell_interact");
            bundle.putString("event_type", "click");
            bundle.putString("event_module", "cell");
            bundle.putString("event_page", "cell_detail");
            FeedbackDataManager.getInstance().onEvent("download", bundle);
        }
    }

    /**
     * Only JPG, GIF and PNG have MIME types. Any other detected type gives null, which is passed
     * to the media scanner and skips the MediaStore insert.
     */
    private static final EnumMap<FileUtils.ImageType, String[]> MIME_TYPES_BY_IMAGE_TYPE = new EnumMap<FileUtils.ImageType, String[]>(FileUtils.ImageType.class) {
        {
            put(FileUtils.ImageType.JPG, new String[]{"image/jpeg"});
            put(FileUtils.ImageType.GIF, new String[]{"image/gif"});
            put(FileUtils.ImageType.PNG, new String[]{"image/png"});
        }
    };

    /**
     * The first URL is the primary source and any others become backup URLs. The file name is the
     * URI's last path segment, and the DCIM subfolder is created before either branch runs.
     */
    private void saveImage(List<ImageUrlModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final Uri uri = Uri.parse(list.get(0).getUrl());
        if (uri == null)
            return;


        final String directoryPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "pipixia_lite").getAbsolutePath();
        final String fileName = uri.getLastPathSegment();

        new File(directoryPath).mkdirs();
        // Local files are copied on a background executor, and both toasts are posted back to the
        // main thread. The scanner call and the broadcast run only after a successful copy.
        if ("file".equals(uri.getScheme())) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File targetFile = new File(directoryPath, fileName);
                    long count = 1;
                    // Avoids overwriting an existing file. If a.jpg exists, it tries _(1)a.jpg,
                    // then _(2)a.jpg and so on, until it finds a free name.
                    while (targetFile.exists() && targetFile.isFile()) {
                        targetFile = new File(directoryPath, String.format(Locale.getDefault(), "_(%d)%s", count, fileName));
                        count++;
                    }
                    if (FileUtils.copyFile(uri.getPath(), targetFile.getParent(), targetFile.getName())) {
                        MediaScannerConnection.scanFile(ImageGalleryActivity.this, new String[]{targetFile.getAbsolutePath()},
                                MIME_TYPES_BY_IMAGE_TYPE.get(FileUtils.getImageType(targetFile)), null);
                        ImageGalleryActivity.sendMediaScanBroadcast(ImageGalleryActivity.this, Uri.fromFile(targetFile));
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToast(ImageGalleryActivity.this, R.string.image_gallery_save_success);
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToast(ImageGalleryActivity.this, R.string.image_gallery_save_failed);
                            }
                        });
                    }
                }
            });

        } else if (NetworkUtils.isNetworkAvailable(this)) {
            boolean retryDelayEnable = false;
            boolean reuseDownloadRunnableEnable = false;
            boolean defaultHttpServiceEnable = false;
            // Every downloader option defaults to false when the settings service is absent.
            SettingService settings = ServiceManager.getService(SettingService.class);
            if (settings != null) {
                retryDelayEnable = settings.getValue("bds_downloader_image_retry_delay_enable", false, "bds_downloader_setting");
                reuseDownloadRunnableEnable = settings.getValue("bds_downloader_image_reuse_download_runnable_enable", false, "bds_downloader_setting");
                defaultHttpServiceEnable = settings.getValue("bds_downloader_image_default_http_service_enable", false, "bds_downloader_setting");
            }

            // With three URLs the backups are URLs 1 and 2. With a single URL the backup list
            // stays null.
            List<String> backUpUrls = null;
            if (list.size() > 1) {
                backUpUrls = new ArrayList<>(list.size() - 1);
                for (int i = 1; i < list.size(); i++) {
                    backUpUrls.add(list.get(i).getUrl());
                }
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            final ProgressLoadingDialog progressDialog = new ProgressLoadingDialog(this);
            progressDialog.show();
            // Shared between the cancel button on the main thread and the progress callbacks on
            // the download thread. It is checked both before posting and inside the posted
            // runnable, so progress arriving after cancel never touches the dismissed dialog.
            final Capture<Boolean> isDismissLD = new Capture<>(false);
            final int taskId = Downloader.with(this).url(list.get(0).getUrl())
                    .backUpUrls(backUpUrls)
                    .name(fileName).savePath(directoryPath)
                    .retryCount(3)
                    .needRetryDelay(retryDelayEnable)
                    .needReuseFirstConnection(reuseDownloadRunnableEnable)
                    .needDefaultHttpServiceBackUp(defaultHttpServiceEnable)
                    .subThreadListener(new AbsDownloadListener() {
                        @Override
                        public void onProgress(final DownloadInfo downloadInfo) {
                            if (!isDismissLD.get()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isDismissLD.get()) {
                                            // Progress is a percentage of bytes. Example: 512 of
                                            // 2048 bytes gives 25.
                                            progressDialog.setProgress(((float) downloadInfo.getCurBytes()) / downloadInfo.getTotalBytes() * 100);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccessed(final DownloadInfo info) {

                            File imageFile = new File(info.getTargetFilePath());
                            FileUtils.ImageType imageType = FileUtils.getImageType(imageFile);
                            if (TextUtils.isEmpty(FileUtils.getExtension(imageFile.getName()))) {
                                switch (imageType) {
                                    case PNG:
                                        File pngFileName = new File(imageFile.getAbsolutePath() + ".png");
                                        imageFile.renameTo(pngFileName);
                                        imageFile = pngFileName;
                                        break;
                                    case JPG:
                                        File jpegFileName = new File(imageFile.getAbsolutePath() + ".jpg");
                                        imageFile.renameTo(jpegFileName);
                                        imageFile = jpegFileName;
                                        break;
                                    case GIF:
                                        File gifFileName = new File(imageFile.getAbsolutePath() + ".gif");
                                        imageFile.renameTo(gifFileName);
                                        imageFile = gifFileName;
                                        break;
                                }
                            }
                            MediaScannerConnection.scanFile(ImageGalleryActivity.this, new String[]{imageFile.getAbsolutePath()},
                                    MIME_TYPES_BY_IMAGE_TYPE.get(imageType), null);
                            ImageGalleryActivity.sendMediaScanBroadcast(ImageGalleryActivity.this, Uri.fromFile(imageFile));
                            if (MIME_TYPES_BY_IMAGE_TYPE.get(imageType) != null && MIME_TYPES_BY_IMAGE_TYPE.get(imageType).length > 0) {
                                ImageUtils.insertToMediaStore(ImageGalleryActivity.this, imageFile, MIME_TYPES_BY_IMAGE_TYPE.get(imageType)[0]);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Dismissal errors are swallowed, so the success toast
                                        // still appears, for example when the dialog was already
                                        // dismissed by cancel.
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastHelper.showToast(ImageGalleryActivity.this, R.string.image_gallery_save_success);
                                }
                            });
                        }

                        @Override
                        public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {

                                    }
                                    ToastHelper.showToast(ImageGalleryActivity.this, R.string.image_gallery_save_failed);
                                }
                            });
                        }
                    }).depend(new IDownloadDepend() {
                        // Sends the downloader's monitoring reports under this gallery's download
                        // scene.
                        @Override
                        public void monitorLogSend(DownloadInfo info, BaseException baseException, int scene) {
                            DownloadMonitor.INSTANCE.sendMonitorLog("download_image", "image_gallery", info, scene, baseException);
                        }
                    })
                    .download();

            // Cancels the task by the id that download returned, then sets the flag before
            // stopping and dismissing the dialog, so queued progress updates are ignored.
            progressDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Downloader.getInstance(ImageGalleryActivity.this).cancel(taskId);
                    isDismissLD.set(true);
                    progressDialog.stopProgress();
                    progressDialog.dismissSafely();
                }
            });
        } else {
            // A remote URL with no network gives the failure toast right away, without starting a
            // download.
            ToastHelper.showToast(this, R.string.image_gallery_save_failed);
        }
    }

    /**
     * Sends the legacy media-scanner broadcast for one file URI. It is used together with
     * MediaScannerConnection, so the gallery app picks up the saved file.
     */
    public static void sendMediaScanBroadcast(Context context, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

}
