/*
 * Three-dot loading indicator drawn on the canvas, with dots spaced evenly across the measured
 * width. The dot at focusIndex gets the focus color and the others the unfocus color.
 * startAnimation replaces any current animator with an infinite, linear ValueAnimator from 0 to 3
 * over 400 ms, whose LoadingAnimatorListener gets this view. stopAnimation tears that animator
 * down, and detaching from the window calls it too. onMeasure caches width and height for onDraw.
 */
package com.evrirex.yummy.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evrirex.monkeyabc.app.R;

public class LoadingBallView extends View {
    static final String TAG = "LoadingBallView";

    private float viewWidth = 0;
    private float viewHeight = 0;
    private float ballRadius = 8f;
    private int ballCount = 3;

    private Paint paint;
    private int focusColor;
    private int unfocusColor;
    int focusIndex = 0;
    private ValueAnimator animator;

    public LoadingBallView(Context context) {
        this(context, null);
    }

    public LoadingBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only logs the visibility the view has at construction; nothing else depends on it.
        switch (getVisibility()) {
            case View.VISIBLE:
                Log.e(TAG, "visible = VISIBLE");
                break;
            case View.INVISIBLE:
                Log.e(TAG, "visible = INVISIBLE");
                break;
            case View.GONE:
                Log.e(TAG, "visible = GONE");
                break;
            default:
                break;
        }


        // Radius is half the dp_8 dimension in pixels, e.g. 16 px gives 8 and 17 px gives 8 after
        // integer division; it replaces the 8f field default.
        ballRadius = (int) (getResources().getDimensionPixelSize(R.dimen.dp_8) / 2);
        focusColor = getResources().getColor(R.color.color_ffe34b);
        unfocusColor = getResources().getColor(R.color.color_f1f1f1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // onDraw sets the color for every dot, so this red is never what gets drawn.
        paint.setColor(Color.RED);

    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Stopping first keeps a second start from leaving the earlier infinite animator running.
        stopAnimation();

        startAnimator(0, 3, 400);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (animator != null) {
            clearAnimation();//清除View动画。

            if (animator != null) {
                // The order is repeat count 0, cancel, end, then drop the reference, so the next
                // start builds a fresh animator.
                animator.setRepeatCount(0);//停止动画执行，不置为0的话下一帧循环播。
                animator.cancel();//停止动画。
                animator.end();//把动画设为执行完毕。
                animator = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Trace: width 90 gives spacing 30 and dot centers at 15, 45 and 75, each at half the
        // height; before the first measure the width is 0, so every dot is drawn at x 0.
        float dotDistance = viewWidth / ballCount;
        for (int i = 0; i < ballCount; i++) {
            if (i == focusIndex) {
                paint.setColor(focusColor);
            } else {
                paint.setColor(unfocusColor);
            }
            canvas.drawCircle(dotDistance * i + dotDistance / 2, viewHeight / 2, ballRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
    }

    public void setFocusColor(int focusColor) {
        // No invalidate here; the new color shows on the next redraw.
        this.focusColor = focusColor;
    }

    /**
     * 启动动画
     *
     * @param duration --单位 毫秒
     */
    private ValueAnimator startAnimator(int min, int max, long duration) {
        // Puts focus back on the first dot and redraws before the new animator starts.
        if (focusIndex != 0) {
            focusIndex = 0;
            invalidate();
        }

        animator =
                ValueAnimator.ofInt(min, max)
                        .setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new LoadingAnimatorListener(LoadingBallView.this));

        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }
}
