package com.garrora.user.fusion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A "get code" text that, once started, counts the seconds down ("59s", "58s" ...) while disabled,
 * then shows its own text again and is enabled.
 */
public class TimeCountDownTextView extends TextView {
    private int timeDuration = 60;
    int remaining;
    private CharSequence idleText;
    private final CountDownTick tick = new CountDownTick(this);

    public TimeCountDownTextView(Context context) {
        super(context);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param seconds length of the next count down
     */
    public void setTimeDuration(int seconds) {
        this.timeDuration = seconds;
    }

    public void startCountDown() {
        removeCallbacks(tick);
        // The idle text is kept only once, so a restart mid-count does not keep "12s" as it.
        if (idleText == null) {
            idleText = getText();
        }
        remaining = timeDuration;
        setEnabled(false);
        tick.run();
    }

    final void showRemaining() {
        setText(remaining + "s");
    }

    final void finishCountDown() {
        setText(idleText);
        idleText = null;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * One second of the count down.
     */
    static class CountDownTick implements Runnable {
        final TimeCountDownTextView view;

        CountDownTick(TimeCountDownTextView view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (view.remaining <= 0) {
                view.finishCountDown();
                return;
            }
            view.showRemaining();
            view.remaining--;
            view.postDelayed(this, 1000L);
        }
    }
}
