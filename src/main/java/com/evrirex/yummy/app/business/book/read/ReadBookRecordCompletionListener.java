/*
 * Completion callback that starts the page animation and then schedules a page turn on the
 * presenter.
 */
package com.evrirex.yummy.app.business.book.read;

import android.media.MediaPlayer;

class ReadBookRecordCompletionListener implements MediaPlayer.OnCompletionListener {
    final ReadPicturePresenter ui;

    ReadBookRecordCompletionListener(ReadPicturePresenter ui) {
        this.ui = ui;
    }

    @Override
    public void onCompletion(MediaPlayer ignored) {
        ui.startPageAnimation();
        ui.scheduleTurnPage();
    }
}
