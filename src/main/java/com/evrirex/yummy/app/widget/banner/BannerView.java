package com.evrirex.yummy.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.yummy.app.widget.BookViewPager;

/**
 * A looping banner: a pager of the adapter's items that turns itself every delay time while
 * shown and more than one item is there.
 */
public class BannerView extends RelativeLayout {
    /**
     * Pages show the image only; STYLE_TITLE adds the item's title at the bottom.
     */
    public static final int STYLE_IMAGE = 0;
    public static final int STYLE_TITLE = 1;

    private final BookViewPager viewPager;
    private final DelayedTaskRunner runner = new DelayedTaskRunner();
    private final BannerAutoPlayTask autoPlayTask = new BannerAutoPlayTask(this);
    private BannerPagerAdapter pagerAdapter;
    private int delayTime = 3000;
    int style = STYLE_IMAGE;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BookViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new BannerLoopListener(this));
    }

    public ViewPager getmViewPager() {
        return viewPager;
    }

    public void setPageCanScroll(boolean canScroll) {
        viewPager.setCanScroll(canScroll);
    }

    /**
     * Milliseconds each page stays before the next one.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    /**
     * DEFAULT clears any page transformer, leaving the pager's plain slide.
     */
    public BannerView setAnimation(BannerAnimation animation) {
        if (animation == BannerAnimation.DEFAULT) {
            viewPager.setPageTransformer(false, null);
        }
        return this;
    }

    public BannerView setAdapter(BannerAdapter adapter) {
        stopAutoPlay();
        pagerAdapter = new BannerPagerAdapter(this, adapter);
        viewPager.setAdapter(pagerAdapter);
        // Page 1 is the first real item; page 0 is the wrap copy of the last.
        viewPager.setCurrentItem(1, false);
        startAutoPlay();
        return this;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    void startAutoPlay() {
        runner.cancel(autoPlayTask);
        if (isAttachedToWindow()) {
            scheduleNextPage();
        }
    }

    void stopAutoPlay() {
        runner.cancel(autoPlayTask);
    }

    /**
     * Only a banner of two or more items turns.
     */
    void scheduleNextPage() {
        if (pagerAdapter != null && pagerAdapter.adapter.getCount() > 1 && delayTime > 0) {
            runner.postDelayed(autoPlayTask, delayTime);
        }
    }

    void showNextPage() {
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    void skipWrapPage() {
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.adapter.getCount();
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
