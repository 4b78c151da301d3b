/*
 * A LinearLayout that claims every touch event for itself, so its child views never receive
 * touches.
 */
package com.evrirex.yummy.app.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SystemLinearLayout extends LinearLayout {

    public SystemLinearLayout(Context context) {
        super(context);
    }

    public SystemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
