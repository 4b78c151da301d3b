/*
 * Runnable that shows the activity's progress text and writes the stored percentage into it, so 42
 * becomes 42%.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.annotation.SuppressLint;
import android.view.View;

class ProgressUpdater implements Runnable {

        final WordCardActivity activity;
        /**
         * Fixed at construction, so the text shows the value from when the update was created.
         */
        final int progress;

        ProgressUpdater(WordCardActivity activity, int progress) {
            this.activity = activity;
            this.progress = progress;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            activity.progressText.setVisibility(View.VISIBLE);
            activity.progressText.setText(this.progress + "%");
        }
    }
