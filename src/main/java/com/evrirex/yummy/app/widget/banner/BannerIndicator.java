package com.evrirex.yummy.app.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One bar per banner item under a BannerView's pager; the bar of the item on screen is longer and
 * white, the others short and grey.
 */
public class BannerIndicator extends LinearLayout {

    private IndicatorPageListener pageListener;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * The pager's adapter holds the items plus the two wrap pages of the banner.
     */
    public void setUpWidthViewPager(ViewPager viewPager) {
        removeAllViews();
        if (viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount() - 2;
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : 16;
        for (int i = 0; i < count; i++) {
            BannerItemView item = new BannerItemView(getContext(), 0);
            LayoutParams params = new LayoutParams(height * 3, height);
            params.leftMargin = height / 2;
            params.rightMargin = height / 2;
            addView(item, params);
        }
        // A rebound row sets up the same pager again, so the listener with the old count goes.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new IndicatorPageListener(this, count);
        viewPager.addOnPageChangeListener(pageListener);
        select(realPosition(viewPager.getCurrentItem(), count));
    }

    static int realPosition(int page, int count) {
        if (count <= 0) {
            return 0;
        }
        int real = (page - 1) % count;
        return real < 0 ? real + count : real;
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            BannerItemView item = (BannerItemView) getChildAt(i);
            boolean selected = i == position;
            item.getmPaint().setColor(selected ? Color.WHITE : Color.parseColor("#d4d4d4"));
            // The selected bar grows by one height on each side of its dot.
            item.setRectWidth(selected ? item.getLayoutParams().height : 0);
        }
    }
}
