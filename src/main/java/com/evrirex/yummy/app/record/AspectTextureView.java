/*
 * A TextureView that, when its aspect ratio is above zero, resizes its measured size to that
 * width-to-height ratio, then centers itself on its parent during layout. onMeasure picks the
 * size, and layout compares that measured size with the parent's measured size to get the
 * centering offsets. With the default ratio of -1.0, measuring passes through unchanged.
 */
package com.evrirex.yummy.app.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AspectTextureView extends TextureView {

    /**
     * Width divided by height; any value at or below zero turns off aspect correction in
     * onMeasure.
     */
    private double aspectRatio = -1.0;

    /**
     * 0 keeps the incoming size, 1 shrinks one side so the ratio fits inside the given box, and 2
     * grows one side so the ratio fills it.
     */
    private int scaleMode = 2;

    public AspectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        View parent = (View) getParent();
        if (parent != null) {
            int parentWidth = parent.getMeasuredWidth();
            int parentHeight = parent.getMeasuredHeight();
            // left/top become the centering offsets, right/bottom are shifted by them
            int ml = (parentWidth - getMeasuredWidth()) / 2;
            // Offsets go negative when the view is measured larger than its parent (as scale mode
            // 2 can do), so it overflows the parent equally on both sides.
            int mt = (parentHeight - getMeasuredHeight()) / 2;
            l = ml;
            r += ml;
            t = mt;
            b += mt;
        }
        super.layout(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.aspectRatio > 0) {
            int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);
            double viewAspectRatio = (double) initialWidth / initialHeight;
            // For a ratio of 16/9 in a 1080x1920 box, viewAspectRatio is 0.5625 and the difference
            // is about 2.16, so mode 2 widens to 3413x1920 and mode 1 shortens to 1080x607.
            double aspectDifference = this.aspectRatio / viewAspectRatio - 1;
            // Mismatches of 1% or less keep the parent's specs as they are.
            if (Math.abs(aspectDifference) > 0.01) {
                if (this.scaleMode != 0) {
                    switch (this.scaleMode) {
                        case 1: {
                            if (aspectDifference > 0) {
                                initialHeight = (int) (initialWidth / this.aspectRatio);
                            } else {
                                initialWidth = (int) (initialHeight * this.aspectRatio);
                            }
                            break;
                        }
                        case 2:
                            if (aspectDifference > 0) {
                                initialWidth = (int) (initialHeight * this.aspectRatio);
                            } else {
                                initialHeight = (int) (initialWidth / this.aspectRatio);
                            }
                            break;
                    }
                    // EXACTLY makes super.onMeasure take these sizes as final, whatever mode the
                    // parent asked for.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
