package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

import com.evrirex.yummy.app.log.YMLog;

/**
 * Choice from the share panel: 1 shares the photo to a WeChat chat, 2 to the timeline, and 0
 * (cancel) shares nothing.
 */
class ShareClickListener implements SharePanelDialog.ShareChoiceListener {
    final TakePhotoActivity activity;
    final Bitmap photoBitmap;

    ShareClickListener(TakePhotoActivity photoActivity, Bitmap bitmap) {
        activity = photoActivity;
        photoBitmap = bitmap;
    }

    @Override
    public void onShareChoice(int shareChoice) {
        YMLog.debug(TakePhotoActivity.TAG, "onShareChoice = " + shareChoice);
        if (shareChoice == 0 || activity.presenter == null) {
            return;
        }
        // The presenter builds the request and hands it back through onSharedSuccess.
        activity.presenter.shareBitmap(shareChoice, photoBitmap);
    }
}
