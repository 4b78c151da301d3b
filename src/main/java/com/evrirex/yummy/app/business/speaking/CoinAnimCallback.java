/*
 * Turns the finished star animation into a flying coin. It creates a coin image over the star and
 * moves it left, then toward the user info bar while shrinking it. The fly's end action starts the
 * next step, and the star view is then removed.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.ViewUtils;

class CoinAnimCallback implements SVGACallback {
    final StarAnimLoadListener owner;
    CoinAnimCallback(StarAnimLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onFinished() {
        // The star's position is read here because the star view is removed at the end of this
        // method.
        float x = this.owner.view.getX();
        float y = this.owner.view.getY();
        YMLog.debug("SpeakingActivity", "x={},y={}", x, y);
        ImageView coinView = new ImageView(this.owner.owner.activity);
        // The coin is square and about 0.66 of the star width, so a 100 px star gives 65 px after
        // the int cast.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int)(this.owner.width*0.658634),
                (int)(this.owner.width * 0.658634));
        ImageLoader.loadImage(this.owner.owner.activity, R.mipmap.banana_coin, coinView);
        this.owner.owner.activity.mainLayout.addView(coinView, lp);
        // For a 100x140 px star these offsets put the coin at x+22.5 and y+17.3.
        coinView.setX((float) (x+this.owner.width*0.224899));
        coinView.setY((float) (y+this.owner.height*0.12356));
        // A top-left pivot keeps the shrinking coin anchored at its x and y, so it ends at the
        // target position.
        coinView.setPivotX(0);
        coinView.setPivotY(0);
        // The coin first moves left, then flies up to the user info bar while shrinking
        coinView.animate()
                .xBy((int) ViewUtils.dpToPx(this.owner.owner.activity, 45f) * -1)
                .setDuration(150L)
                .withEndAction(new CoinFlyEndAction(this, coinView))
                .start();
        // This runs alongside the horizontal moves, where 150 ms left plus 150 ms to the bar's x
        // matches this 300 ms y and scale animation. The scale makes the coin 16 dp wide, e.g. 32
        // / 65.86 ≈ 0.49 at density 2.
        coinView.animate()
                .y(this.owner.owner.activity.findViewById(R.id.layout_userinfo).getY())
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .scaleX((float) ((int)ViewUtils.dpToPx(this.owner.owner.activity, 16f)/(this.owner.width*0.658634)))
                .scaleY((float) ((int)ViewUtils.dpToPx(this.owner.owner.activity, 16f)/(this.owner.width*0.658634)))
                .setDuration(300L)
                .withEndAction(new CoinFlyContext(this, coinView))
                .start();
        // The star view is removed only here, after its position and size have been used.
        this.owner.owner.activity.mainLayout.removeView(this.owner.view);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStep(int frameIndex, double percentage) {
    }
}
