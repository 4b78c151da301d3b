/*
 * Removes one coin image from the activity's animation overlay; it is the end action of the coin
 * move in performCoinFlyin.
 */
package com.evrirex.yummy.app.business.book.result;

import android.widget.ImageView;

class RemoveViewRunnable
        implements Runnable
{
    final PictureBookResultActivity activity;
    final ImageView view;

    RemoveViewRunnable(PictureBookResultActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.svgAnimLayout.removeView(view);
    }
}
