package com.evrirex.yummy.app.business.book.read;

import android.view.View;

import com.opensource.svgaplayer.b_2;

/**
 * Hides the star animation view when the good-job animation finishes. The other callbacks do
 * nothing.
 */
class GoodJobAnimListener implements b_2 {
    final GoodJobAnimLoader owner;

    GoodJobAnimListener(GoodJobAnimLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.owner.starAnimView.setVisibility(View.GONE);
    }

    @Override
    public void a(int i, double v) {}

    @Override
    public void b() {}

    @Override
    public void onPause() {}
}
