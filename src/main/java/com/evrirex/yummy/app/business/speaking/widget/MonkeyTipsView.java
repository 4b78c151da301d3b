package com.evrirex.yummy.app.business.speaking.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrirex.monkeyabc.app.R;

/**
 * The monkey that pops up in the corner while an exercise's spoken tip plays. It bobs up and down
 * until stopAnim.
 */
public class MonkeyTipsView extends ImageView {

    private ObjectAnimator bobAnimator;

    public MonkeyTipsView(Context context) {
        this(context, null);
    }

    public MonkeyTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setImageResource(R.mipmap.icon_speaking_monkey_tips);
    }

    public void startAnim() {
        stopAnim();
        // A 6dp bob, up and back, repeated while the tip plays.
        float distance = getResources().getDisplayMetrics().density * 6f;
        bobAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance, 0f);
        bobAnimator.setDuration(600);
        bobAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bobAnimator.start();
    }

    public void stopAnim() {
        if (bobAnimator != null) {
            bobAnimator.cancel();
            bobAnimator = null;
        }
        setTranslationY(0f);
    }
}
