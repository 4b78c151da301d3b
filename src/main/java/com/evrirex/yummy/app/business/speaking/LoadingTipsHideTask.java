/*
 * Slides the loading tips view up through the activity, then starts the view's intro animation.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.widget.anmi.LoadingTipsImageView;

class LoadingTipsHideTask implements Runnable {
    final SpeakingActivity activity;
    final LoadingTipsImageView view;

    LoadingTipsHideTask(SpeakingActivity activity, LoadingTipsImageView view) {
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        this.activity.slideTipsUp(this.view);
        this.view.playIntro();
    }
}
