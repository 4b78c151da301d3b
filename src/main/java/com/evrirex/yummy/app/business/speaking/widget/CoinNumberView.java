/*
 * Shows a one-shot "+N" label. The constructor fixes centred 24sp text and its colour. showNumber
 * sets the text and starts an 800 ms rise-and-fade animation. When the animation ends, a Runnable
 * removes the view from its parent.
 */
package com.evrirex.yummy.app.business.speaking.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "+N" label that rises beside the last coin of a reward and fades out, then leaves its
 * parent.
 */
public class CoinNumberView extends TextView {

    public CoinNumberView(Context context) {
        this(context, null);
    }

    public CoinNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#ffffc52d"));
        setTextSize(24);
    }

    public void showNumber(int number) {
        setText("+" + number);
        // The rise is 20dp in pixels; on a screen of density 3 that is 60px upward.
        float rise = getResources().getDisplayMetrics().density * 20f;
        animate().translationYBy(-rise).alpha(0f).setDuration(800).withEndAction(new RemoveSelfTask(this)).start();
    }

    /**
     * Holds the label so the end action can detach it once the fade is done.
     */
    static final class RemoveSelfTask implements Runnable {
        final CoinNumberView view;

        RemoveSelfTask(CoinNumberView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Removal is skipped if the label was already taken out of its parent before the
            // animation ended.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
