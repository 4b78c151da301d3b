/*
 * When the page audio finishes playing, starts assessment and then resets the current page text
 * through the presenter; the debug log marks the completion.
 */
package com.evrirex.yummy.app.business.book.read;

import android.media.MediaPlayer;

import com.evrirex.yummy.app.log.YMLog;

class ReadBookPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final ReadPicturePresenter ui;

    ReadBookPlayCompletionListener(ReadPicturePresenter ui) {
        this.ui = ui;
    }

    @Override
    public void onCompletion(MediaPlayer ignored) {
        YMLog.debug("Ashgrove_AI", "mediaPlayerPlay - onCompletion -");
        ui.startAssessment();
        ui.resetCurrentPageText();
    }
}
