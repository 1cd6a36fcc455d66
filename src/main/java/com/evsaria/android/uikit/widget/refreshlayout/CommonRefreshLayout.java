/*
 * Implements pull-to-refresh for a header view plus one content view. While the content cannot
 * scroll up, a vertical drag is taken over by the layout and moves the header down, optionally
 * moving the content with it, at half the finger distance and with extra elastic damping past
 * refreshDistance. All movement, dragged or animated, passes through moveHeader. moveHeader drives
 * the RESET, PULL, LOADING and COMPLETE states and reports them to a RefreshHeader. OffsetAnimator
 * feeds its per-frame increments into moveHeader. Programmatic refreshes pull the header out with
 * delayedPullRunnable and enter LOADING through finishPendingRefresh when that animation ends.
 */
package com.evsaria.android.uikit.widget.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bytedance.common.utility.UIUtils;
import com.evsaria.android.uikit.animation.InterpolatorHelper;
import com.evsaria.android.utils.log.LogUtils;

public class CommonRefreshLayout extends ViewGroup {

    //状态定义
    private State state = State.RESET;

    //当前是否需要滚动RecyclerView
    private boolean needScrollRecyclerView = true;

    public CommonRefreshLayout(Context context) {
        this(context, null);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        offsetAnimator = new OffsetAnimator();
        // 64dp converted to pixels, used as the threshold and rest position for loading.
        refreshDistance = (int) UIUtils.dip2Px(context, 64);

        // Kept separately so the style and color setters still reach this header after
        // setRefreshHeader replaces it.
        defaultHeader = new RefreshHeaderView(this.context);
        setRefreshHeader(defaultHeader);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //findContentView stay up-to-date
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }

        // The content exactly fills the padded area; its vertical position comes only from
        // onLayout and the offsets.
        contentView.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                        MeasureSpec.EXACTLY));

        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        if (!headerMeasured) {
            headerMeasured = true;
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtils.d(TAG, "onLayout=======");
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) { // contentView has been released
            return;
        }
        // 放置contentView

        final View child = contentView;
        int childLeft = getPaddingLeft();
        // For example, with paddingTop 0 and currentOffset 80 the content's top is at 80 and the
        // header spans from 80 - headerHeight to 80, so at offset 0 the header sits entirely above
        // the visible area.
        int childTop = needScrollRecyclerView ? currentOffset + getPaddingTop() : getPaddingTop();
        child.layout(childLeft, childTop,
                w - getPaddingLeft() - getPaddingRight() + childLeft,
                h - getPaddingTop() - getPaddingBottom() + childTop);

        // 放置headerView
        int childWidth = headerView.getMeasuredWidth();
        // The header is centered horizontally and its bottom edge always follows currentOffset.
        headerView.layout((w / 2 - childWidth / 2), -headerHeight + currentOffset,
                (w / 2 + childWidth / 2),
                currentOffset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is added in the constructor, before any inflated children, so without this it
        // would be drawn beneath the content.
        headerView.bringToFront();
    }

    ///////////////////// View结构相关、变量定义

    //contentView,一般是recyclerView
    private View contentView;

    //headerView 默认是RefreshHeaderView
    private View headerView;

    //刷新头部高度
    private int headerHeight;

    //当前的offset
    private int currentOffset;

    //上次的offset
    private int previousOffset;

    private int refreshDistance;

    //这里有个标记，如果headerMeasured，这会导致后续的headerHeight不更新
    //也就是headerView只能设置一次，之内不要去更换高度！！！
    private boolean headerMeasured;

    //计算touch的
    private int touchSlop;

    //自定义的offsetAnimator
    private OffsetAnimator offsetAnimator;

    private Context context;

    private RefreshHeaderView defaultHeader;

    private OnRefreshListener refreshListener;

    private static final String TAG = "CommonRefreshLayout";

    /**
     * Takes the first child that is not the header; it does nothing once a content view is known.
     */
    private void findContentView() {
        if (contentView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.equals(headerView)) { //除开不是HEADERVIEW,剩下就是CONTENTVIEW
                contentView = child;
                break;
            }
        }
    }

    ///////////////////////touch手势逻辑, touch相关变量
    //activePointerId
    private int activePointerId;

    //标记是否在拖动
    private boolean isBeingDragged;

    //标记是否触发过MOTION_CANCEL事件
    private boolean hasSentCancel;

    //记录上次的x
    private float lastX;
    private float initialX;

    //记录上次的y
    private float lastY;
    private float initialY;

    //标记方向是否锁定
    private boolean isDirectionLocked;

    //记录上次的移动事件，用做恢复其他view的touchEvent
    private MotionEvent lastMotionEvent;

    /**
     * Works at dispatch level, so it sees every event even when children consume them; moves that
     * move the header return true without being passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        int pointerIndex;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "ACTION_DOWN");
                //重置状态
                {
                    // Resynchronizes currentOffset with where the views actually are, stops any
                    // running animation and cancels posted resets and pulls, so a touch takes over
                    // from any programmatic motion.
                    activePointerId = ev.getPointerId(0);
                    // Clearing this means a touch during a programmatic pull keeps the animation's
                    // end from entering LOADING.
                    isRefreshPending = false;
                    isBeingDragged = true;
                    hasSentCancel = false;
                    isDirectionLocked = false;
                    previousOffset = currentOffset;
                    if (needScrollRecyclerView) {
                        currentOffset = contentView.getTop() - getPaddingTop();
                    } else {
                        currentOffset = headerView.getBottom();
                    }
                    lastX = ev.getX(0);
                    initialX = lastX;
                    lastY = ev.getY(0);
                    initialY = lastY;
                    offsetAnimator.reset();
                    removeCallbacks(resetRunnable);
                    removeCallbacks(delayedPullRunnable);
                    // Children still receive the down event, and the method always returns true so
                    // the rest of the gesture is delivered here.
                    super.dispatchTouchEvent(ev);
                    return true;
                }
            case MotionEvent.ACTION_POINTER_DOWN: {
                //初始化lastX&lastY
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                if (pointerIndex < 0) {
                    LogUtils.d(TAG,
                            "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return super.dispatchTouchEvent(ev);
                }
                lastX = ev.getX(pointerIndex);
                lastY = ev.getY(pointerIndex);
                lastMotionEvent = ev;
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                lastY = ev.getY(ev.findPointerIndex(activePointerId));
                lastX = ev.getX(ev.findPointerIndex(activePointerId));
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    LogUtils.d(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return super.dispatchTouchEvent(ev);
                }
                pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    LogUtils.d(TAG,
                            "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return super.dispatchTouchEvent(ev);
                }
                lastMotionEvent = ev;
                // 拖动距离
                float curX = ev.getX(pointerIndex);
                float curY = ev.getY(pointerIndex);
                // Halving gives drag resistance: a 40px finger move becomes a 20px header move
                // before any elastic damping.
                float dy = (curY - lastY) * 0.5f;

                lastX = curX;
                lastY = curY;

                // 方向锁定
                if (!isDirectionLocked) {
                    // The direction locks only after the vertical travel from the touch-down point
                    // exceeds touchSlop and is larger than the horizontal travel. The check
                    // repeats on each move until it passes, and then holds for the rest of the
                    // gesture.
                    if (Math.abs(curY - initialY) > touchSlop) {
                        if (Math.abs(curX - initialX) < Math.abs(curY - initialY)) {
                            isDirectionLocked = true;
                        }
                    }
                }

                if (isDirectionLocked) {
                    boolean dragDown = dy > 0; //是否向下拖动
                    boolean canScrollUp = canChildScrollUp(); //是否contentView可以向上滚动
                    boolean dragUp = !dragDown;
                    // While the header is showing, an upward drag first retracts the header before
                    // the content can scroll.
                    boolean shouldHeaderMoveUp = currentOffset > 0;

                    if ((dragDown && !canScrollUp) || (dragUp
                            && shouldHeaderMoveUp)) {//没有消费事件，授权给header
                        moveHeader(dy);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isBeingDragged = false;
                // Only a visible header needs to settle; otherwise the gesture simply ends.
                if (currentOffset > 0) {
                    onRelease();
                }
                // -1 marks that no pointer is active, which ACTION_MOVE checks for.
                activePointerId = -1;
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // 移动offset
    private void moveHeader(float dy) {
        int offset = Math.round(dy);
        // A move under half a pixel rounds to zero and is ignored.
        if (offset == 0) {
            return;
        }
        // Sent once per gesture as soon as a drag moves a visible header. Children get a synthetic
        // cancel and stop handling the gesture, since they will not see these moves.
        if (!hasSentCancel && isBeingDragged && currentOffset > 0) {
            sendCancelEvent();
            hasSentCancel = true;
        }
        int targetOffset = Math.max(0, currentOffset + offset);
        float distanceToRefresh = refreshDistance;
        // Example with refreshDistance 64: a targetOffset of 96 gives progress (96-64)/64 = 0.5
        // and elastic progress 0.5 - 0.0625 = 0.4375, so a 10px downward move becomes (int)(10 *
        // 0.5625) = 5px. Up to 64, progress is 0 and the move is not damped. At 192 or more,
        // progress caps at 2, the elastic value reaches 1, and the header stops moving down.
        float progress = ((float) (Math.min(targetOffset - distanceToRefresh,
                distanceToRefresh * 2))) / distanceToRefresh;
        progress = Math.max(0, progress);

        //approximate the elastic force when pulling
        float elasticOffsetProgress = (float) (progress - Math.pow((progress / 2f), 2.0f));

        // Damping applies only to downward moves; upward moves always use the full offset.
        if (offset > 0) {
            int elasticOffset = (int) (offset * (1 - elasticOffsetProgress));
            elasticOffset = Math.max(0, currentOffset + elasticOffset);
            targetOffset = elasticOffset;
        }

        // Any move from RESET with non-negative offsets enters PULL.
        if (state == State.RESET && currentOffset >= 0 && targetOffset >= 0) {
            setState(State.PULL);
        }
        // The header returning to zero from PULL or COMPLETE goes back to RESET.
        if (currentOffset > 0 && targetOffset <= 0
                && (state == State.PULL || state == State.COMPLETE)) {
            setState(State.RESET);
        }

        // Only a move with no finger down, that is an animated one, can start loading, and only
        // while crossing refreshDistance from above.
        if (state == State.PULL
                && !isBeingDragged
                && currentOffset > distanceToRefresh
                && targetOffset <= distanceToRefresh) {
            //start loading
            setState(State.LOADING);
            offsetAnimator.reset();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            int loadingOffset = refreshDistance;
        }

        setTargetOffsetTopAndBottom(targetOffset - currentOffset);
        // Called after the offset is applied, so currentOffset is the new position and
        // previousOffset the one before it.
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).onMove(currentOffset,
                    previousOffset,
                    refreshDistance,
                    isBeingDragged,
                    state);
        }
    }

    /**
     * release 之后刷新头部的逻辑，
     * 1.如果当前在Loading状态，就设置offset为refreshDistance，若已不在刷新则回到0
     * 2.如果不在loading状态，直接设置offset为0
     */
    private void onRelease() {
        if (state == State.LOADING) {
            // Coming from above, the header settles at refreshDistance and stays there while
            // loading.
            if (currentOffset > refreshDistance) {
                offsetAnimator.animateTo(refreshDistance, LOADING_ANI_DURATION);
            }
            if (!isRefreshing) {
                offsetAnimator.animateTo(0, ANI_DURATION);
                setState(State.RESET);
            }
        } else {
            offsetAnimator.animateTo(0, ANI_DURATION);
            setState(State.RESET);
        }
    }

    /**
     * The header is notified on every call, even when the state has not changed; a header that is
     * not a RefreshHeader receives no callbacks.
     */
    private void setState(State state) {
        this.state = state;
        RefreshHeader header = null;
        if (headerView instanceof RefreshHeader) {
            header = (RefreshHeader) headerView;
        }
        if (header != null) {
            switch (state) {
                case RESET:
                    header.onReset();
                    break;
                case PULL:
                    header.onPull();
                    break;
                case LOADING:
                    header.onLoading();
                    break;
                case COMPLETE:
                    header.onComplete();
                    break;
            }
        }
    }

    private void setTargetOffsetTopAndBottom(int offset) {
        if (offset == 0) {
            return;
        }
        if (needScrollRecyclerView) {
            contentView.offsetTopAndBottom(offset); //移动
            headerView.offsetTopAndBottom(offset);
            previousOffset = currentOffset;
            // The offset is read back from the view's real position rather than accumulated, so it
            // stays in step with what is laid out.
            currentOffset = contentView.getTop() - getPaddingTop(); //保存新的Offset
        } else {
            headerView.offsetTopAndBottom(offset);
            previousOffset = currentOffset;
            currentOffset = headerView.getBottom(); //保存新的Offset
        }
        invalidate(); //重绘
    }

    // 利用MotionEvent.ACTION_CANCEL 取消其他view的touch事件
    private void sendCancelEvent() {
        if (lastMotionEvent == null) {
            return;
        }
        MotionEvent last = lastMotionEvent;
        MotionEvent e = MotionEvent.obtain(last);
        e.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    // 抬起的是当前活动触摸点时，切换到另一个触摸点
    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = ev.getY(newPointerIndex);
            lastX = ev.getX(newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    //////////////////needRefresh////////////////////////////////////////////////////////

    private boolean isRefreshing; //是否在刷新
    private boolean isRefreshPending; //是否准备开始刷新
    /**
     * Whether a programmatic refresh calls the listener when it reaches LOADING.
     */
    private boolean notifyOnComplete;

    /**
     * 设置刷新的头部
     *
     * @param headerView 刷新头部View，会作为直接childView加进来
     */
    public void setRefreshHeader(View headerView) {
        // A null header or the current header is ignored; otherwise the old header is removed
        // before the new one is added.
        if (headerView != null && headerView != this.headerView) {
            removeView(this.headerView);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            if (lp == null) {
                // A header without layout params gets full width and its own height.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(lp);
            }
            this.headerView = headerView;
            addView(this.headerView);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * COMPLETE is always reported first. With the header hidden it goes straight to RESET. With
     * the header showing and no finger down, the header animates back and moveHeader resets the
     * state when it reaches zero. During a drag the release path handles it instead.
     */
    public void onRefreshComplete() {
        setState(State.COMPLETE);
        //do not back to RESET immediately
        if (currentOffset == 0) {
            setState(State.RESET);
        } else {
            if (!isBeingDragged) {
                post(resetRunnable);
            }
        }
    }

    /**
     * 延时开始刷新，手动开始
     *
     * @param delay 延时时长
     */
    public void startRefreshDelayed(long delay) {
        // A pull is only started from RESET, so repeated requests while pulled or loading are
        // ignored.
        if (state != State.RESET) {
            return;
        }
        postDelayed(delayedPullRunnable, delay);
    }

    /**
     * 回弹到初始位置
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            offsetAnimator.animateTo(0, ANI_DURATION);
        }
    };

    /**
     * 延时主动刷新时调用
     */
    private Runnable delayedPullRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks the pull as pending, so the animation's end enters LOADING via
            // finishPendingRefresh.
            isRefreshPending = true;
            setState(State.PULL);
            offsetAnimator.animateTo(refreshDistance, DELAYED_PULL_ANI_DURATION);
        }
    };

    /**
     * 判断是否可以向上滚动，对于无法向上滚动的child，才可下拉刷新
     */
    public boolean canChildScrollUp() {
        if (Build.VERSION.SDK_INT < 14) { //API 14 以前
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                // Before API 14, a list counts as scrolled if its first visible item is past
                // position 0 or the first child's top is above the list's top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(contentView, -1) || contentView.getScrollY() > 0;
            }
        } else {  //API 14 以后
            return ViewCompat.canScrollVertically(contentView, -1);
        }
    }

    /**
     * 用改变的刷新状态调用
     */
    public void setRefreshing(boolean refreshing) {
        refreshWithNotify(refreshing, false);
    }

    /**
     * true starts a pulled-out loading state through startRefreshDelayed(0); false goes through
     * onRefreshComplete.
     */
    public void refreshWithNotify(boolean refreshing, boolean fireRefreshingListenrdfInFinish) {
        this.notifyOnComplete = fireRefreshingListenrdfInFinish;
        findContentView();  //contentView有可能会被删掉
        isRefreshing = refreshing;
        if (isRefreshing) {
            startRefreshDelayed(0);
        } else {
            onRefreshComplete();
        }
    }

    /**
     * 开始刷新or结束
     */
    private void finishPendingRefresh(boolean notify) {
        // Entered only from the end of an offset animation, with notify false. The header is then
        // at refreshDistance, so onRelease keeps it there while isRefreshing is true and animates
        // it back to 0 once isRefreshing is false.
        if (isRefreshPending) {
            if (!notify) {
                isRefreshPending = false;
                setState(State.LOADING);
                if (notifyOnComplete && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                onRelease();
            }
        }
    }

    /**
     * Animates a value from 0 to the total change and passes each frame's increment to moveHeader,
     * so animated motion follows the same state rules as dragging; lastValue holds the previous
     * frame's value.
     */
    private class OffsetAnimator {

        private ValueAnimator animator;
        private int lastValue;

        public void animateTo(final int target, int duration) {
            final int currentOffset = CommonRefreshLayout.this.currentOffset;
            final int totalDelta = target - currentOffset;
            // Already at the target means no animation and no end callback, so a pending refresh
            // does not reach LOADING from this call.
            if (totalDelta == 0) {
                return;
            }

            // Ends any running animation first, which also runs its end listener.
            reset();

            animator = ValueAnimator.ofInt(0, totalDelta);
            animator.setDuration(duration);
            animator.setInterpolator(InterpolatorHelper.getLinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (int) valueAnimator.getAnimatedValue();
                    // Example: moving from 100 to 64 gives totalDelta -36; animated values 0, -10,
                    // -25, -36 turn into the increments -10, -15, -11.
                    int delta = currentValue - lastValue;

                    lastValue = currentValue;
                    moveHeader(delta);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // moveHeader can damp downward steps, so the end snaps to the exact target
                    // before the pending refresh is checked.
                    setTargetOffsetTopAndBottom(target - CommonRefreshLayout.this.currentOffset);
                    lastValue = 0;
                    finishPendingRefresh(false);
                }
            });
            animator.start();
        }

        private void reset() {
            if (animator != null && animator.isStarted()) {
                // end jumps to the final value and fires the end listener, so the interrupted
                // animation still completes its move.
                animator.end();
            }
            lastValue = 0;
        }
    }


    private ScrollCallback scrollCallback;

    public interface ScrollCallback {
    }

    public void setScrollVerticallyCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setNeedScrollRecyclerView(boolean needScroll) {
        // Changes whether the content moves and how currentOffset is read from the next layout and
        // drag on.
        this.needScrollRecyclerView = needScroll;
    }

    ///////////////////////刷新头部样式定义

    //默认的动画时长
    private static final int ANI_DURATION = 100;

    //延时主动刷新时下拉到刷新距离的动画时长
    private static final int DELAYED_PULL_ANI_DURATION = 150;


    //刷新中回弹到刷新距离的动画时长
    private static final int LOADING_ANI_DURATION = 150;

    /**
     * 设置刷新样式颜色
     */
    public void setRefreshAnimColor(int colorId) {
        // Applies to the default header only, even when a different header has been set.
        defaultHeader.setLottieAnimColor(colorId);
    }

    /**
     * 自定义下拉刷新距离，单位dp
     */
    public void setCustomDragDistance(int distance) {
        // The value is taken as dp and converted to pixels; it takes effect from the next drag or
        // animation.
        refreshDistance = (int) UIUtils.dip2Px(context, distance);
    }

    public void setRefreshHeaderStyle(RefreshHeaderStyle style) {
        defaultHeader.setRefreshAnimStyle(style);
    }
}
