/*
 * Draws a bitmap stretched over the view, pulled taller and upward by a progress value. playIntro
 * animates progress from 0 to 1 over 1500/6 = 250 ms with acceleration; when that ends,
 * ProgressEndListener starts animateBounce with 1250 ms, running a DampedCurveEvaluator that
 * starts at 1 and settles around 0. Both animators feed onAnimationUpdate, which stores progress
 * and invalidates so onDraw uses the new value.
 */
package com.evrirex.yummy.app.widget.anmi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

public class LoadingTipsImageView extends View implements ValueAnimator.AnimatorUpdateListener {
    private float progress;
    private int duration;
    private Paint paint;
    private int offset;
    private Bitmap bitmap;
    public LoadingTipsImageView(Context context) {
        this(context, null);
    }

    public void setImageResource(int imageId){
        // The resource must decode to a BitmapDrawable; any other drawable type fails the cast.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(imageId);
        bitmap = bitmapDrawable.getBitmap();
        invalidate();
    }
    private void initPaint() {
        // Only playIntro reads this duration.
        duration = 1500;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        progress = 0;
    }

    public void animateProgress(long duration, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        // The listener's constructor takes start before end, so passing end, start makes the
        // follow-up bounce run from this animation's end value back toward its start.
        valueAnimator.addListener(new ProgressEndListener(this, duration, end, start));
        valueAnimator.addUpdateListener(this);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setImageResource has supplied a bitmap.
        if(bitmap==null){
            return;
        }
        paint.setFilterBitmap(true);
        // With height 200 and progress 1, offset is 40 and the rect spans -40 to 220; a negative
        // progress from the damped curve, such as -0.2, gives offset -8 and shrinks the rect to
        // 8..196.
        offset = (int) (getHeight() *progress/5.0f);
        Rect bitmapRect = new Rect(0, 0-offset, getWidth(), getHeight() + offset *1/2);

        paint.setFilterBitmap(true);
        if(bitmap!=null){
            canvas.drawBitmap(bitmap, null, bitmapRect, paint);

        }
        super.onDraw(canvas);
    }

    public LoadingTipsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingTipsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void playIntro() {
        animateProgress(duration/6, 0.0f, 1.0f);
    }

    public void animateBounce(long duration, float start,float end) {
        DampedCurveEvaluator d = new DampedCurveEvaluator(duration,start, end);
        //利用自定义估值器 去根据百分比，直接计算值的大小，
        ValueAnimator valueAnimator = ValueAnimator.ofObject(d, start,end);
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(new BounceEndListener(this));
        valueAnimator.setDuration(duration);
        // The bounce interpolator reshapes the fraction before the evaluator picks a sample, so
        // the precomputed curve is walked unevenly.
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.start();
    }

}
