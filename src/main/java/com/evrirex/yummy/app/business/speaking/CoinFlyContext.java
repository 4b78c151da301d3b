package com.evrirex.yummy.app.business.speaking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ViewUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

/**
 * End of a coin's flight to the user info bar: the coin is removed, the star count grows by one
 * and a one-loop coin light plays over the bar. CoinAnimLoadListener plays it with the coin sound,
 * whose end runs the star task's onEnd.
 */
class CoinFlyContext implements Runnable {
    final CoinAnimCallback owner;
    final ImageView coinView;

    CoinFlyContext(CoinAnimCallback owner, ImageView coinView) {
        this.owner = owner;
        this.coinView = coinView;
    }

    @Override
    public void run() {
        SpeakingActivity activity = this.owner.owner.owner.activity;
        activity.mainLayout.removeView(coinView);
        if (activity.presenter != null) {
            activity.presenter.addStars(1);
        }
        View userInfo = activity.findViewById(R.id.layout_userinfo);
        SVGAImageView lightView = new SVGAImageView(activity);
        lightView.setLoops(1);
        int size = (int) ViewUtils.dpToPx(activity, 36f);
        activity.mainLayout.addView(lightView, new RelativeLayout.LayoutParams(size, size));
        // Shifted up and left by 12dp so the larger light box covers the user info corner.
        lightView.setX(userInfo.getX() - ViewUtils.dpToPx(activity, 12f));
        lightView.setY(userInfo.getY() - ViewUtils.dpToPx(activity, 12f));
        new SVGAParser(activity).parse("native_anim/coin_light20.svga", new CoinAnimLoadListener(this, lightView));
    }
}
