/*
 * Runnable form of the reveal step in ClickRevealListener. It runs the optional onDone first, then
 * hides resultLayout and shows exitClassButton, so it can serve as a completion callback.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

class RevealTask implements Runnable {
    final SpeakingActivity activity;
    final Runnable onDone;

    RevealTask(SpeakingActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        if (onDone != null) onDone.run();

        this.activity.resultLayout.setVisibility(View.GONE);
        this.activity.exitClassButton.setVisibility(View.VISIBLE);
    }
}
