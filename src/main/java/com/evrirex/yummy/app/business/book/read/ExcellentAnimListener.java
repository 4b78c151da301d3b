/*
 * Hides the owning fragment's star animation view once the excellent SVGA animation finishes its
 * single loop. Step, repeat and pause events are ignored.
 */
package com.evrirex.yummy.app.business.book.read;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class ExcellentAnimListener implements SVGACallback {
    final ExcellentAnimLoader owner;

    ExcellentAnimListener(ExcellentAnimLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.owner.starAnimView.setVisibility(View.GONE);
    }

    @Override
    public void onStep(int i, double v) {}

    @Override
    public void onRepeat() {}

    @Override
    public void onPause() {}
}
