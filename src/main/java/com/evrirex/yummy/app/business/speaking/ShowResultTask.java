/*
 * Swaps the loading screen for the progress view by hiding the loading layout and making the
 * progress layout visible.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;

import com.evrirex.monkeyabc.app.R;

class ShowResultTask implements Runnable {
    final SpeakingActivity activity;

    ShowResultTask(SpeakingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        this.activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
