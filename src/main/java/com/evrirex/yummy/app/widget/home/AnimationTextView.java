/*
 * A TextView that exposes its layout width and height as int getter/setter pairs. The setters
 * write the values straight into the view's LayoutParams.
 */
package com.evrirex.yummy.app.widget.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AnimationTextView extends TextView {
    public AnimationTextView(Context context) {
        super(context);
    }

    /**
     * Needs LayoutParams to be present, which is usually once the view has a parent. The result
     * may be MATCH_PARENT or WRAP_CONTENT rather than a pixel size.
     */
    public int getAniHeight() {
        return getLayoutParams().height;
    }

    public int getAniWidth() {
        return getLayoutParams().width;
    }

    public void setAniHeight(int height) {
        // Changing the params in place does not trigger a new layout on its own, hence
        // requestLayout.
        getLayoutParams().height = height;
        requestLayout();
    }

    public void setAniWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
