/*
 * Second leg of the coin's horizontal move: after the 150 ms shift left, it slides the coin to the
 * user info bar's x over another 150 ms.
 */
package com.evrirex.yummy.app.business.speaking;

import android.widget.ImageView;

import com.evrirex.monkeyabc.app.R;

class CoinFlyEndAction implements Runnable {
    final CoinAnimCallback owner;
    final ImageView view;
    CoinFlyEndAction(CoinAnimCallback owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    public void run() {
        this.view.animate().x(this.owner.owner.owner.activity.findViewById(R.id.layout_userinfo).getX()).setDuration(150L).start();
    }
}
