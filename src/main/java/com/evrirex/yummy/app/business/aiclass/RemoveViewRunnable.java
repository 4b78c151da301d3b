/*
 * When run, removes the given ImageView from the activity's nativeAnimLayout, so the removal can
 * be posted for later.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.widget.ImageView;

class RemoveViewRunnable implements Runnable {
    final AIClassActivity activity;
    final ImageView view;

    RemoveViewRunnable(AIClassActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override public void run() {
        activity.nativeAnimLayout.removeView(view);
    }
}
