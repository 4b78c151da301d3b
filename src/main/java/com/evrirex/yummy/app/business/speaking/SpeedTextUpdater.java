/*
 * Updates the network speed indicator on the UI thread, posted by
 * SpeakingActivity.updateLoadingSpeed.
 */
package com.evrirex.yummy.app.business.speaking;

import android.graphics.Color;
import android.view.View;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ImageLoader;

class SpeedTextUpdater implements Runnable {

    final SpeakingActivity activity;
    final long speedKbps;

    SpeedTextUpdater(SpeakingActivity activity, long speedKbps) {
        this.activity = activity;
        this.speedKbps = speedKbps;
    }

    @Override
    public void run() {
        // Only a GONE layout is made visible; INVISIBLE is left as it is.
        if (activity.speedLayout != null && activity.speedLayout.getVisibility() == View.GONE) {
            activity.speedLayout.setVisibility(View.VISIBLE);
        }
        // 500 is inclusive: 500 shows the good icon with dark text, while 499 shows the bad icon
        // with red text.
        if (speedKbps >= 500) {
            ImageLoader.loadImage(activity, R.mipmap.icon_speed_good, activity.speedTypeImage);
            activity.speedText.setTextColor(Color.parseColor("#ff222222"));
        } else {
            ImageLoader.loadImage(activity, R.mipmap.icon_speed_bad, activity.speedTypeImage);
            activity.speedText.setTextColor(Color.parseColor("#ffff5968"));
        }
        // For example, 620 is shown as 620KB/s.
        activity.speedText.setText(speedKbps + "KB/s");
    }
}
