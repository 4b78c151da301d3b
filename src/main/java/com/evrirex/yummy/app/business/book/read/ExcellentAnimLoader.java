/*
 * Receives the parsed excellent animation from SVGAParser and wraps it in a drawable. It shows the
 * fragment's star animation view, plays the drawable once, and attaches ExcellentAnimListener so
 * the view hides again at the end. A parse error is ignored, leaving the view as it was.
 */
package com.evrirex.yummy.app.business.book.read;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ExcellentAnimLoader implements SVGAParser.ParseCompletion {
    final ReadBookFragment owner;

    ExcellentAnimLoader(ReadBookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        owner.starAnimView.setVisibility(View.VISIBLE);
        owner.starAnimView.setImageDrawable(drawable);
        owner.starAnimView.setLoops(1);
        owner.starAnimView.setCallback(new ExcellentAnimListener(this));
        owner.starAnimView.startAnimation();
    }

    @Override
    public void onError() {}
}
