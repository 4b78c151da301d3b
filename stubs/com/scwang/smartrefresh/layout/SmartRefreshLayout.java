package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the pull-to-refresh layout: a FrameLayout holding its content, with a header (a
 * child implementing RefreshHeader, kept at the top) and a footer (set in code, kept at the
 * bottom). A pull down past 60dp at the top of the content starts a refresh, a pull up at its end
 * (or, with auto load-more, scrolling to the end) starts loading more; autoRefresh/autoLoadMore
 * start them from code. Listeners are posted to the main looper; finishRefresh/finishLoadMore
 * show the finish state for as long as the header/footer's onFinish asks, then rest in None.
 * Header and footer hear every state change. Nothing slides: the header draws over the content,
 * and the footer, hidden at rest, over it while pulled up or loading.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int TRIGGER_DP = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshKernel kernel = new Kernel();
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ScrollWatcher(this);
    private final Runnable restTask = new RestTask(this);

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;

    private RefreshState state = RefreshState.None;

    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout file: a RefreshHeader/RefreshFooter child takes that role, the
        // first other child is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                placeAt(child, Gravity.TOP);
                header.onInitialized(kernel, child.getMeasuredHeight(), maxDragHeight());
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                placeAt(child, Gravity.BOTTOM);
                footer.onInitialized(kernel, child.getMeasuredHeight(), maxDragHeight());
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            View view = newFooter.getView();
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showFooterIn(state);
            newFooter.onInitialized(kernel, view.getMeasuredHeight(), maxDragHeight());
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !canLoadMore()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            restAfter(header != null ? header.onFinish(this, success) : 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            restAfter(footer != null ? footer.onFinish(this, true) : 0);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        handler.removeCallbacks(restTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean dragging = trackDrag(event);
        // Claim a gesture nobody below took, so a pull that starts on empty space still counts.
        return dragging || (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && state == RefreshState.None);
    }

    /** Follows a vertical pull; returns true while the pull belongs to this layout. */
    private boolean trackDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragDirection == 0 && state == RefreshState.None) {
                    if (dy > slop && !contentCanScroll(-1)) {
                        dragDirection = 1;
                        setState(RefreshState.PullDownToRefresh);
                    } else if (dy < -slop && canLoadMore() && !contentCanScroll(1)) {
                        dragDirection = -1;
                        setState(RefreshState.PullUpToLoad);
                    }
                }
                if (dragDirection != 0) {
                    int offset = (int) Math.abs(dy);
                    RefreshInternal part = dragDirection > 0 ? header : footer;
                    if (part != null) {
                        part.onMoving(true, offset / (float) triggerDistance(), offset,
                                triggerDistance(), maxDragHeight());
                    }
                }
                return dragDirection != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int direction = dragDirection;
                dragDirection = 0;
                if (direction == 0) {
                    return false;
                }
                boolean farEnough = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) >= triggerDistance();
                RefreshInternal part = direction > 0 ? header : footer;
                if (!farEnough) {
                    setState(RefreshState.None);
                } else {
                    if (part != null) {
                        part.onReleased(this, triggerDistance(), maxDragHeight());
                    }
                    if (direction > 0) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                }
                return true;
            }
            default:
                return dragDirection != 0;
        }
    }

    private void startRefresh() {
        if (header != null) {
            header.onStartAnimator(this, triggerDistance(), maxDragHeight());
        }
        setState(RefreshState.Refreshing);
        handler.post(new NotifyRefreshTask(this));
    }

    private void startLoadMore() {
        if (footer != null) {
            footer.onStartAnimator(this, triggerDistance(), maxDragHeight());
        }
        setState(RefreshState.Loading);
        handler.post(new NotifyLoadMoreTask(this));
    }

    /** Called when anything in the window scrolled: loads more once the content hits its end. */
    void onContentScrolled() {
        if (enableAutoLoadMore && state == RefreshState.None && canLoadMore() && content != null
                && content.getVisibility() == VISIBLE
                && contentCanScroll(-1) && !contentCanScroll(1)) {
            startLoadMore();
        }
    }

    private void restAfter(int delayMillis) {
        handler.removeCallbacks(restTask);
        if (delayMillis > 0) {
            handler.postDelayed(restTask, delayMillis);
        } else {
            rest();
        }
    }

    void rest() {
        if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
            setState(RefreshState.None);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
            showFooterIn(newState);
        }
    }

    /**
     * The footer shows only while pulled up or loading: at rest it lies below the content, out of
     * sight, as in the real layout, and is not drawn over the content's last row.
     */
    private void showFooterIn(RefreshState current) {
        boolean pulledUp = current == RefreshState.PullUpToLoad || current == RefreshState.Loading
                || current == RefreshState.LoadFinish;
        footer.getView().setVisibility(pulledUp ? VISIBLE : INVISIBLE);
    }

    private boolean canLoadMore() {
        return enableLoadMore && footer != null;
    }

    private boolean contentCanScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private int triggerDistance() {
        return (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    private int maxDragHeight() {
        return triggerDistance() * 2;
    }

    private static void placeAt(View child, int gravity) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams) {
            ((LayoutParams) params).gravity = gravity;
        }
    }

    /** The handle given to the header and footer; they only keep it. */
    private static final class Kernel implements RefreshKernel {
    }

    /** Tells the refresh listener, unless the refresh was finished before the post ran. */
    private static final class NotifyRefreshTask implements Runnable {
        private final SmartRefreshLayout layout;

        NotifyRefreshTask(SmartRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            if (layout.state == RefreshState.Refreshing && layout.refreshListener != null) {
                layout.refreshListener.onRefresh(layout);
            }
        }
    }

    /** Tells the load-more listener, unless loading was finished before the post ran. */
    private static final class NotifyLoadMoreTask implements Runnable {
        private final SmartRefreshLayout layout;

        NotifyLoadMoreTask(SmartRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            if (layout.state == RefreshState.Loading && layout.loadMoreListener != null) {
                layout.loadMoreListener.onLoadMore(layout);
            }
        }
    }

    /** Ends the finish state once the header/footer's finish time is over. */
    private static final class RestTask implements Runnable {
        private final SmartRefreshLayout layout;

        RestTask(SmartRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            layout.rest();
        }
    }

    /** Forwards window scrolls to the layout for auto load-more. */
    private static final class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
        private final SmartRefreshLayout layout;

        ScrollWatcher(SmartRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onScrollChanged() {
            layout.onContentScrolled();
        }
    }
}
