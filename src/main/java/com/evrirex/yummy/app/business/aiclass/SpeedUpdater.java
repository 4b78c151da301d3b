package com.evrirex.yummy.app.business.aiclass;

import android.graphics.Color;
import android.view.View;

import com.evrirex.monkeyabc.app.R;

/**
 * Shows the download speed in KB/s on the loading view, on the UI thread, with an icon and text
 * color chosen by a threshold.
 */
class SpeedUpdater implements Runnable {
    final ClassLoadingView view;
    final long speed;

    SpeedUpdater(ClassLoadingView view, long speed) {
        this.view = view;
        this.speed = speed;
    }

    @Override
    public void run() {
        // The speed row stays hidden until the first speed update arrives.
        if (view.speedLayout != null && view.speedLayout.getVisibility() == View.GONE) {
            view.speedLayout.setVisibility(View.VISIBLE);
        }
        // 500 or more shows the good icon and the first color. For example, 320 shows the bad
        // icon, the second color and the text 320KB/s.
        if (speed >= 500) {
            view.speedTypeImage.setImageResource(R.mipmap.icon_speed_good);
            view.speedText.setTextColor(Color.parseColor("#ff222222"));
        } else {
            view.speedTypeImage.setImageResource(R.mipmap.icon_speed_bad);
            view.speedText.setTextColor(Color.parseColor("#ffff5968"));
        }
        view.speedText.setText(speed + "KB/s");
    }
}
