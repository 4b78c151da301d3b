package com.evrirex.yummy.app.widget.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that marks points of its range with ticks, e.g. the times of a video's events.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long[] ticks;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.WHITE);
    }

    /**
     * A null listener stops the events.
     */
    public void setOnSeekChangeListener(OnIndicatorSeekListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new SeekChangeBridge(this, listener));
    }

    /**
     * Tick positions in the bar's own units (0 to max); values outside the range are not drawn.
     */
    public void setTicksArrary(long[] ticks) {
        this.ticks = ticks;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ticks == null || getMax() <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float radius = Math.max(2f, getHeight() / 12f);
        for (long tick : ticks) {
            if (tick < 0 || tick > getMax()) {
                continue;
            }
            canvas.drawCircle(left + trackWidth * tick / (float) getMax(), centerY, radius, tickPaint);
        }
    }
}
