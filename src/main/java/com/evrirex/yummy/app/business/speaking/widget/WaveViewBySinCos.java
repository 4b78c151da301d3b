package com.evrirex.yummy.app.business.speaking.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound wave shown beside the microphone while the app listens: one sine period across the
 * view, shifted sideways by the running animator.
 */
public class WaveViewBySinCos extends View {

    /**
     * Length of one pass when no duration is given, the same as the listening timeout.
     */
    private static final int DEFAULT_DURATION = 5000;

    /**
     * Driven by WaveAnimationStarter; null while the wave stands still.
     */
    ValueAnimator waveAnimator;
    /**
     * The animator runs from 0 to this value, one view width, so a pass shifts the wave by a full
     * period.
     */
    int animationRange = 1;
    /**
     * Current sideways shift in pixels, set by WaveUpdateListener.
     */
    int waveOffset = 0;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    public WaveViewBySinCos(Context context) {
        this(context, null);
    }

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveViewBySinCos(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(3f);
        wavePaint.setColor(Color.parseColor("#ccffffff"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        animationRange = Math.max(w, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float amplitude = height * 0.4f;
        float centerY = height / 2f;
        wavePath.reset();
        for (int x = 0; x <= width; x += 2) {
            double angle = 2 * Math.PI * (x + waveOffset) / width;
            float y = (float) (centerY + amplitude * Math.sin(angle));
            if (x == 0) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * Starts one pass of the given length. Posted, so it may be called before the view is laid out.
     */
    public void start(int duration) {
        post(new WaveAnimationStarter(this, duration));
    }

    public void start() {
        start(DEFAULT_DURATION);
    }

    public void startWave() {
        start();
    }

    public void stop() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        waveOffset = 0;
        invalidate();
    }

    public void stopWave() {
        stop();
    }
}
