/*
 * Shows a 40x56 dp number view above and to the right of the star, displaying the star's position.
 */
package com.evrirex.yummy.app.business.speaking;

import android.widget.RelativeLayout;

import com.evrirex.yummy.app.business.speaking.widget.CoinNumberView;
import com.evrirex.yummy.app.util.ViewUtils;

class CoinNumberTask implements Runnable {
    final StarAnimLoadListener owner;
    CoinNumberTask(StarAnimLoadListener owner) {
        this.owner = owner;
    }

    public void run() {
        int w = (int) ViewUtils.dpToPx(owner.owner.activity, 40f);
        int h = (int) ViewUtils.dpToPx(owner.owner.activity, 56f);
        CoinNumberView numberView = new CoinNumberView(owner.owner.activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        owner.owner.activity.mainLayout.addView(numberView, lp);
        float x = owner.view.getX();
        float y = owner.view.getY();
        // With a 100x140 px star and h of 112 px (density 2), the view sits at x+62.7 and
        // y-36.2-56. The half-height term lifts it by half its own height.
        numberView.setX((float) (x+owner.width*0.626907));
         numberView.setY((float) (y-owner.height*0.25862-h*0.5));
        CoinNumberView coinNumberView = numberView;
        coinNumberView.showNumber(owner.owner.position);
    }
}
