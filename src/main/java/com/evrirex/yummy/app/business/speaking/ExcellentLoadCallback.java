/*
 * Receives the parsed excellent animation and plays it once in the activity's excellentView,
 * attaching ExcellentAnimCallback so that the view is hidden and onFinish runs when playback ends.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ExcellentLoadCallback implements SVGAParser.ParseCompletion {

    final ExcellentAnimTask animTask;

    ExcellentLoadCallback(final ExcellentAnimTask animTask) {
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
        // One loop only, so onFinished fires after a single play instead of the animation
        // repeating.
        animTask.activity.excellentView.setLoops(1);
        animTask.activity.excellentView.setCallback(new ExcellentAnimCallback(this));
        animTask.activity.excellentView.startAnimation();
    }
}
