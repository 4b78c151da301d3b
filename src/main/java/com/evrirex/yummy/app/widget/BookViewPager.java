/*
 * ViewPager whose swiping can be switched off, and whose move events can be swallowed unless the
 * finger moves right. dispatchTouchEvent records raw X on the down event. When canRight is false,
 * any move that does not increase raw X is consumed before the pager sees it. Both touch handlers
 * catch IllegalArgumentException from the superclass and then report the event as unhandled.
 */
package com.evrirex.yummy.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BookViewPager extends ViewPager {
    private float lastRawX = 0;
    private boolean canRight = true;
    private boolean canScroll = true;
    public void setCanRight(boolean can){
        this.canRight = can;
    }
    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
    public BookViewPager(Context context) {
        super(context);
    }

    public BookViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = ev.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Trace with canRight false: down at 100, a move to 120 passes and sets lastRawX
                // to 120; a move back to 110 returns true and leaves lastRawX at 120, so only
                // moves past 120 reach the pager.
                if (ev.getRawX() > lastRawX || canRight) {
                    lastRawX = ev.getRawX();
                } else {
                    return true; // 不允许 canRight 时，手指未向右移动就消费事件。
                }
                break;

            case MotionEvent.ACTION_UP:

                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false the pager neither intercepts nor handles touches, so they stay with
        // its children and parents.
        if(!canScroll){
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!canScroll){
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

}
