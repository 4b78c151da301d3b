/*
 * ViewPager whose touch paging can be switched off with setScroll. While disabled, it never
 * intercepts touches, so children still get them, and it consumes every touch it receives without
 * scrolling. While enabled, it behaves as the plain ViewPager.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IScrollViewPager extends ViewPager {
    public IScrollViewPager(Context context) {
        super(context);
    }

    public IScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true claims the gesture so parents do not get it, yet no page swipe
            // happens.
            return true;
        }
    }

    public void setScroll(boolean scrollenabled) {
        this.scrollEnabled = scrollenabled;
    }
}
