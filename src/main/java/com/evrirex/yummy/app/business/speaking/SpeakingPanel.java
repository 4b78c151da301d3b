package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.download.CoursePaths;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Shows the monkey loading animation, then sets up the class: a round manager that builds the
 * exercises into the quiz layout from the unzipped speaking resources, handed to the presenter
 * before it starts. A failed animation still starts the class.
 */
class SpeakingPanel implements SVGAParser.ParseCompletion {
    final SpeakingActivity activity;
    final String scheduleId;
    final String moduleId;

    SpeakingPanel(SpeakingActivity activity, String scheduleId, String moduleId) {
        this.activity = activity;
        this.scheduleId = scheduleId;
        this.moduleId = moduleId;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        activity.loadingView.setImageDrawable(new SVGADrawable(videoItem));
        activity.loadingView.startAnimation();
        startClass();
    }

    @Override
    public void onError() {
        startClass();
    }

    private void startClass() {
        // The speaking zip is unzipped into the module's resource directory, and the exercises
        // prefix every resourceUrl with it.
        SpeakingRoundManager roundManager = new SpeakingRoundManager(activity, activity.quizLayout,
                CoursePaths.getResourcePath(scheduleId, moduleId), new SpeakingProgressListener(this));
        if (activity.presenter != null) {
            activity.presenter.setScript(roundManager);
            activity.presenter.start();
        }
    }
}
