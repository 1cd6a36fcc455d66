/*
 * Endless, auto-advancing image carousel. It builds one Fresco image view per banner into a
 * ViewPager whose adapter reports Integer.MAX_VALUE pages, and it shows a row of dot indicators.
 * setBannerModel filters the model into image and schema lists, buildItems turns them into views,
 * and setViews wires them into the pager or shows a single static image. A Handler message loop
 * advances one page per bannerPlayTime. Touches, window visibility and setEnableAutoPlay pause and
 * resume that loop. Every pager position is reduced modulo itemCount to get the real banner index
 * used for dots, listeners and getCurrentPosition.
 */
package com.evsaria.android.uikit.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.image.ImageInfo;
import com.evsaria.android.base.model.Banner;
import com.evsaria.android.base.model.BannerModel;
import com.evsaria.android.uikit.R;
import com.evsaria.android.uikit.image.ImageBinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends RelativeLayout {

    public interface OnBannerItemClickListener {
        /**
         * will be called when item in banner is click
         *
         * @param position item position
         * @param schema   the banner item schema
         */
        void onItemClick(int position, String schema);
    }

    /**
     * Positions are already reduced to the real banner index. onItemSwitched fires only when a
     * user drag ends on a different page. onItemSelected fires on every page selection, including
     * auto-play and the single-item case.
     */
    public interface OnBannerItemSwitchListener {
        void onItemSwitched(int fromPosition, int selection);

        void onItemSelected(int selection);
    }

    /**
     * Scroller that ignores the duration ViewPager asks for and always animates over its own
     * duration field (1000 ms unless given one). BannerLayout swaps it into the pager so page
     * changes take sliderTransformDuration.
     */
    public class FixedDurationScroller extends Scroller {
        private int duration = 1000;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * Runs the auto-play loop. Each message advances the pager by one page and posts the next
     * message, so the loop continues until stopAutoPlay removes the pending message.
     */
    private Handler autoPlayHandler;

    /**
     * The "what" code of the auto-play message; removeMessages relies on it to cancel only this
     * loop.
     */
    private int autoPlayMessage = 1000;
    private boolean autoPlayEnabled = true;
    /**
     * Milliseconds between automatic page advances.
     */
    private int bannerPlayTime = 3000;
    /**
     * Page-change animation length in milliseconds, reapplied to each new pager setup by setViews.
     */
    private int sliderTransformDuration = 300;
    /**
     * Number of real banners, not pager pages. Pager positions and view indices are reduced modulo
     * this value.
     */
    private int itemCount;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    private int indicatorPaddingLeft;
    private int indicatorPaddingTop;
    private int indicatorPaddingRight;
    private int indicatorPaddingBottom;
    /**
     * Both rules stay -1 until readAlignment, which every constructor runs through readAttributes.
     */
    private int alignHorizontalRule = -1;
    private int alignVerticalRule = -1;
    private Context context;
    private OnBannerItemClickListener onItemClickListener;
    private OnBannerItemSwitchListener onItemSwitchListener;

    public BannerLayout(Context context) {
        super(context);
        // Returning false lets the Handler also run its own handleMessage. A null viewPager leaves
        // the loop stopped because no new message is posted.
        autoPlayHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == autoPlayMessage && viewPager != null) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, bannerPlayTime);
                }
                return false;
            }
        });
        this.context = context;
        readAttributes(null, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPlayHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == autoPlayMessage && viewPager != null) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, bannerPlayTime);
                }
                return false;
            }
        });
        this.context = context;
        readAttributes(attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autoPlayHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == autoPlayMessage && viewPager != null) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, bannerPlayTime);
                }
                return false;
            }
        });
        this.context = context;
        readAttributes(attrs, defStyle);
    }

    /**
     * Reads indicator colours, dot sizes, padding and alignment from the BannerLayoutStyle
     * attributes, then builds the two dot drawables that updateIndicator swaps between. With null
     * attrs, every value falls back to the defaults given here.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        // 读取自定义属性
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.BannerLayoutStyle, defStyle, 0);
        int selectedColor = array.getColor(
                R.styleable.BannerLayoutStyle_selectedIndicatorColor,
                getResources().getColor(R.color.c1));
        int unSelectedColor = array.getColor(
                R.styleable.BannerLayoutStyle_unSelectedIndicatorColor,
                getResources().getColor(R.color.c7));

        int selectedWidth = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_selectedIndicatorWidth,
                getResources().getDimension(R.dimen.banner_dot_size));
        int selectedHeight = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_selectedIndicatorHeight,
                getResources().getDimension(R.dimen.banner_dot_size));
        int unSelectedWidth = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth,
                getResources().getDimension(R.dimen.banner_dot_size));
        int unSelectedHeight = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight,
                getResources().getDimension(R.dimen.banner_dot_size));

        // The fallback of 4 is in raw pixels because getDimension does not convert defaults. This
        // one value is used both as the indicator row's margin and as each dot's padding.
        indicatorPaddingLeft = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_indicatorPaddingLeft, 4);
        indicatorPaddingRight = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_indicatorPaddingRight, 4);
        indicatorPaddingTop = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_indicatorPaddingTop, 4);
        indicatorPaddingBottom = (int) array.getDimension(
                R.styleable.BannerLayoutStyle_indicatorPaddingBottom, 4);

        // Must run before array.recycle(), because it reads flags and index positions from the
        // same TypedArray.
        readAlignment(array);

        array.recycle();

        // setSize gives each oval an intrinsic size, which the wrap_content dot ImageViews use as
        // their content size.
        GradientDrawable unSelectedDot = new GradientDrawable();
        GradientDrawable selectedDot = new GradientDrawable();

        unSelectedDot.setShape(GradientDrawable.OVAL);
        selectedDot.setShape(GradientDrawable.OVAL);

        unSelectedDot.setColor(unSelectedColor);
        unSelectedDot.setSize(unSelectedWidth, unSelectedHeight);
        unselectedDrawable = new LayerDrawable(
                new Drawable[]{unSelectedDot});

        selectedDot.setColor(selectedColor);
        selectedDot.setSize(selectedWidth, selectedHeight);
        selectedDrawable = new LayerDrawable(
                new Drawable[]{selectedDot});
    }

    /**
     * Resolves one horizontal and one vertical RelativeLayout rule. When several flags on an axis
     * are true, the one at the largest position among the array's indices wins; unset flags count as -1. With
     * no flag the indicator goes to parent right and bottom. centerInParent takes part on both
     * axes.
     */
    private void readAlignment(TypedArray array) {
        boolean parentLeft = array.getBoolean(
                R.styleable.BannerLayoutStyle_indicatorAlignParentLeft, false);
        boolean parentRight = array
                .getBoolean(
                        R.styleable.BannerLayoutStyle_indicatorAlignParentRight,
                        false);
        boolean parentTop = array.getBoolean(
                R.styleable.BannerLayoutStyle_indicatorAlignParentTop, false);
        boolean parentBottom = array
                .getBoolean(
                        R.styleable.BannerLayoutStyle_indicatorAlignParentBottom,
                        false);
        boolean centerHorizontal = array
                .getBoolean(
                        R.styleable.BannerLayoutStyle_indicatorCenterHorizontal,
                        false);
        boolean centerVertical = array.getBoolean(
                R.styleable.BannerLayoutStyle_indicatorCenterVertical, false);
        boolean centerInParent = array.getBoolean(
                R.styleable.BannerLayoutStyle_indicatorCenterInParent, false);

        boolean hIsSet = parentLeft | parentRight | centerHorizontal
                | centerInParent;
        if (hIsSet) {
            int parentLeftIdx = parentLeft ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorAlignParentLeft)
                    : -1;
            int parentRightIdx = parentRight ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorAlignParentRight)
                    : -1;
            int centerHorizontalIdx = centerHorizontal ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorCenterHorizontal)
                    : -1;
            int centerInParentIdx = centerInParent ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorCenterInParent)
                    : -1;

            // Example: if alignParentLeft sits at index 2 and centerHorizontal at index 0, the
            // maximum is 2 and the rule becomes ALIGN_PARENT_LEFT. Each index appears once in the
            // array, so at most one flag matches.
            int priorityAlignment = max(parentLeftIdx, parentRightIdx,
                    centerHorizontalIdx, centerInParentIdx);
            // Reaching the else-if chain's last branch means parentRightIdx holds the maximum; the
            // outer else covers flags that were true but whose index was not found.
            if (priorityAlignment != -1) {
                if (priorityAlignment == parentLeftIdx) {
                    alignHorizontalRule = ALIGN_PARENT_LEFT;
                } else if (priorityAlignment == centerHorizontalIdx) {
                    alignHorizontalRule = CENTER_HORIZONTAL;
                } else if (priorityAlignment == centerInParentIdx) {
                    alignHorizontalRule = CENTER_IN_PARENT;
                } else {
                    alignHorizontalRule = ALIGN_PARENT_RIGHT;
                }
            } else {
                alignHorizontalRule = ALIGN_PARENT_RIGHT;
            }
        } else {
            alignHorizontalRule = ALIGN_PARENT_RIGHT;
        }

        boolean vIsSet = parentTop | parentBottom | centerVertical
                | centerInParent;
        if (vIsSet) {
            int parentTopIdx = parentTop ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorAlignParentTop)
                    : -1;
            int parentBottomIdx = parentBottom ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorAlignParentBottom)
                    : -1;
            int centerVerticalIdx = centerVertical ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorCenterVertical)
                    : -1;
            int centerInParentIdx = centerInParent ? indexOf(array,
                    R.styleable.BannerLayoutStyle_indicatorCenterInParent)
                    : -1;

            // Same resolution as the horizontal axis. centerInParent competes here too, so one
            // CENTER_IN_PARENT flag can win on both axes.
            int priorityAlignment = max(parentTopIdx, parentBottomIdx,
                    centerVerticalIdx, centerInParentIdx);
            if (priorityAlignment != -1) {
                if (priorityAlignment == parentTopIdx) {
                    alignVerticalRule = ALIGN_PARENT_TOP;
                } else if (priorityAlignment == centerVerticalIdx) {
                    alignVerticalRule = CENTER_VERTICAL;
                } else if (priorityAlignment == centerInParentIdx) {
                    alignVerticalRule = CENTER_IN_PARENT;
                } else {
                    alignVerticalRule = ALIGN_PARENT_BOTTOM;
                }
            } else {
                alignVerticalRule = ALIGN_PARENT_BOTTOM;
            }
        } else {
            alignVerticalRule = ALIGN_PARENT_BOTTOM;
        }
    }

    /**
     * Returns false and leaves the current views untouched when the model is null or empty, or
     * when no banner has an image; otherwise it rebuilds the carousel and returns true.
     */
    public boolean setBannerModel(BannerModel bannerModel) {
        if (bannerModel == null || bannerModel.getBannerData() == null || bannerModel.getBannerData().isEmpty()) {
            return false;
        }

        List<Banner> banners = bannerModel.getBannerData();
        List<ImageInfo> images = new ArrayList<>();
        List<String> schemas = new ArrayList<>();
        // Images and schemas are appended together so their indices stay aligned. Skipped banners
        // are dropped, so a click reports the position in this filtered list, not in the model's
        // list.
        for (int i = 0; i < banners.size(); i++) {
            Banner banner = banners.get(i);
            if (banner == null || banner.getImage() == null) {
                continue;
            }
            images.add(banner.getImage().toImageInfo());
            schemas.add(banner.getSchema());
        }
        if (images.isEmpty()){
            return false;
        }
        buildItems(images, schemas);
        return true;
    }

    /**
     * Chooses how many page views to create from the number of images; itemCount keeps the real
     * banner count in every case.
     */
    private void buildItems(List<ImageInfo> images, List<String> schemas) {
        List<View> viewList = new ArrayList<>();
        itemCount = images.size();
        if (itemCount < 1) {
            throw new IllegalStateException("item count cannot less than one");
        } else if (itemCount < 2) {
            viewList.add(createItemView(images.get(0), 0, schemas.get(0)));
        } else if (itemCount < 3) {
            // With two banners, four views are created, in the order 0, 1, 0, 1. instantiateItem
            // reattaches views by position % views.size(), and with only two views the pages on
            // either side of the current one would need the same View object. position % 4 % 2
            // equals position % 2, so the dots still match.
            viewList.add(createItemView(images.get(0), 0, schemas.get(0)));
            viewList.add(createItemView(images.get(1), 1, schemas.get(1)));
            viewList.add(createItemView(images.get(0), 0, schemas.get(0)));
            viewList.add(createItemView(images.get(1), 1, schemas.get(1)));
        } else {
            for (int i = 0; i < images.size(); i++) {
                viewList.add(createItemView(images.get(i), i, schemas.get(i)));
            }
        }
        setViews(viewList);
    }

    /**
     * A single view is shown statically, with no pager, dots or auto-play. More views get the dot
     * row, the lazily created pager and a fresh adapter, and auto-play restarts.
     */
    private void setViews(List<View> views) {
        removeAllViews();
        if (views.size() == 1) {
            // The pager is no longer a child after removeAllViews, so startAutoPlay's parent check
            // keeps auto-play off until several items are set again.
            stopAutoPlay();
            addView(views.get(0));
            if (onItemSwitchListener != null) {
                onItemSwitchListener.onItemSelected(0);
            }
        } else {
            // The indicator row and its layout rules are created once, so alignment and margins
            // come from the attributes read at construction.
            if (indicatorLayout == null) {
                indicatorLayout = new LinearLayout(context);
                indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
                RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(alignHorizontalRule);
                layoutParams.addRule(alignVerticalRule);
                layoutParams.setMargins(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
                indicatorLayout.setLayoutParams(layoutParams);
            }
            // One dot is created per real banner; two banners give two dots even though the pager
            // holds four views.
            indicatorLayout.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
                imageView.setImageDrawable(unselectedDrawable);
                indicatorLayout.addView(imageView);
            }

            // The pager and its two listeners are created once and reused across later setViews
            // calls, so the listeners are never added twice.
            if (viewPager == null) {
                viewPager = new ViewPager(context);
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        updateIndicator(position % itemCount);
                    }
                });
                // Tracks whether the current page change began with a drag; state 1 is
                // ViewPager.SCROLL_STATE_DRAGGING. mPosition remembers the previous raw position,
                // so onItemSwitched can report where the drag started.
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    boolean isDragging = false;
                    int mPosition;

                    @Override
                    public void onPageSelected(int position) {
                        if (isDragging && onItemSwitchListener != null && mPosition != position) {
                            onItemSwitchListener.onItemSwitched(mPosition % itemCount, position % itemCount);
                        }
                        if (onItemSwitchListener != null) {
                            onItemSwitchListener.onItemSelected(position % itemCount);
                        }
                        isDragging = false;
                        mPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (state == 1) {
                            isDragging = true;
                        }
                    }
                });
            }

            addView(viewPager);
            addView(indicatorLayout);
            // A new adapter is created for every call, so the pager always pages over the latest
            // view list.
            BannerPagerAdapter adapter = new BannerPagerAdapter(views);
            viewPager.setAdapter(adapter);

            // The pager may not have existed when the duration was last set, so the stored value
            // is applied again here.
            setSliderTransformDuration(sliderTransformDuration);
            // The start position is moved down to a multiple of itemCount, so page 0 shows first.
            // It stays far from position 0, which leaves room to swipe backwards. With itemCount
            // 4: 1073741823 % 4 = 3, giving 1073741820, and 1073741820 % 4 = 0.
            int initPosition = 1073741823;
            initPosition -= initPosition % itemCount;
            viewPager.setCurrentItem(initPosition);
            // The dots are set directly for the starting page; initPosition % itemCount is always
            // 0 here.
            updateIndicator(initPosition % itemCount);

            this.startAutoPlay();
        }
    }

    /**
     * Pauses the loop while the window is hidden and resumes it when the window is shown again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            this.startAutoPlay();
        } else {
            this.stopAutoPlay();
        }
    }

    /**
     * Also the gate that startAutoPlay checks, so disabling it blocks resumption from touches and
     * visibility changes.
     */
    public void setEnableAutoPlay(boolean autoPlayEnable) {
        this.autoPlayEnabled = autoPlayEnable;
        if (this.autoPlayEnabled) {
            this.startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Cancelling first guarantees at most one pending message, so repeated calls never speed up
     * the loop. A message is posted only when auto-play is enabled and the pager is currently
     * attached to this layout.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayEnabled && viewPager != null && viewPager.getParent() == this) {
            autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, bannerPlayTime);
        }
    }

    public void stopAutoPlay() {
        autoPlayHandler.removeMessages(autoPlayMessage);
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a FixedDurationScroller, so
     * every page change lasts period ms. If the field cannot be set, the exception is printed and
     * the pager keeps its existing scroller. With no pager yet, the value is only stored for
     * setViews.
     */
    public void setSliderTransformDuration(int period) {
        this.sliderTransformDuration = period;
        if (viewPager == null) {
            return;
        }
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(context, null, period);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The loop is paused when a touch starts and restarted when it ends or is cancelled, so an
     * automatic page advance cannot interrupt a drag. Restarting also resets the full
     * bannerPlayTime delay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pages over a fixed list of views reused round-robin; page p shows view p % size.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        private List<View> views;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages so the user can keep swiping in both directions from
            // the middle start position.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Views are left attached when paged out. instantiateItem detaches a view before re-adding
         * it, because a View can have only one parent.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //保持view循环使用
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null for a single view; setViews never builds this adapter with fewer than
            // two views.
            if (views.size() > 1) {
                View view = views.get(position % views.size());
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
                return view;
            }
            return null;
        }
    }

    /**
     * Marks only the dot at selectedIndex as selected; an index outside the dot count leaves every
     * dot unselected.
     */
    private void updateIndicator(int selectedIndex) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View view = indicatorLayout.getChildAt(i);
            ((ImageView) view).setImageDrawable(i == selectedIndex ? selectedDrawable : unselectedDrawable);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnBannerItemSwitchListener(OnBannerItemSwitchListener listener) {
        this.onItemSwitchListener = listener;
    }

    /**
     * Takes effect from the next scheduled advance; a message already pending keeps its old delay.
     */
    public void setBannerPlayTime(int time) {
        bannerPlayTime = time;
    }

    /**
     * Returns the real banner index of the visible page, or -1 when no banners were set or no
     * pager has been created.
     */
    public int getCurrentPosition(){
        if (itemCount > 0 && viewPager != null) {
            return viewPager.getCurrentItem() % itemCount;
        }
        return -1;
    }

    /**
     * Builds one full-size, stretched (FIT_XY) image page. The click handler captures the banner's
     * filtered-list position and schema, so each page reports its own values to the listener set
     * at click time.
     */
    private View createItemView(ImageInfo imageInfo, final int position, final String schema){
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        simpleDraweeView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, schema);
                }
            }
        });
        DraweeViewHelper.INSTANCE.setup(simpleDraweeView);
        // mIsGif chooses between ImageBinder's GIF binding and its static image binding.
        if (!imageInfo.mIsGif) {
            ImageBinder.bindImage(simpleDraweeView, imageInfo);
        } else {
            ImageBinder.bindGifImage(simpleDraweeView, imageInfo, true);
        }
        return simpleDraweeView;
    }

    /**
     * Largest of the four values; readAlignment uses it to find the flag declared latest.
     */
    private int max(int a, int b, int c, int d) {
        if (a < b) a = b;
        if (a < c) a = c;
        if (a < d) a = d;
        return a;
    }

    /**
     * Linear scan over the attributes actually present in the TypedArray. Returns their position
     * in that list, not the styleable id, or -1 when the attribute is absent.
     */
    private int indexOf(TypedArray array, int styleable) {
        for (int i = 0; i < array.getIndexCount(); i++) {
            if (array.getIndex(i) == styleable) {
                return i;
            }
        }
        return -1;
    }
}
