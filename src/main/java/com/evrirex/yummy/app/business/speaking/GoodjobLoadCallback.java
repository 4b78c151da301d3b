/*
 * Plays the parsed good-job animation once in excellentView, the view it shares with the excellent
 * animation, and attaches GoodjobAnimCallback to hide the view and run onFinish afterwards.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class GoodjobLoadCallback implements SVGAParser.ParseCompletion {

    final GoodjobAnimTask animTask;

    GoodjobLoadCallback(GoodjobAnimTask animTask) {
        this.animTask = animTask;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        animTask.activity.excellentView.setVisibility(View.VISIBLE);
        animTask.activity.excellentView.setImageDrawable(drawable);
        // A single loop lets playback end, and that end is what makes onFinished run the caller's
        // callback.
        animTask.activity.excellentView.setLoops(1);
        animTask.activity.excellentView.setCallback(new GoodjobAnimCallback(this));
        animTask.activity.excellentView.startAnimation();
    }
}
