/*
 * Completion callback for listen-mode page audio: when the audio ends, it resets the current page
 * text and then tells the presenter the audio has finished.
 */
package com.evrirex.yummy.app.business.book.listen;

import android.media.MediaPlayer;

class ListenCompletionListener implements MediaPlayer.OnCompletionListener {
    final ListenBookPresenter presenter;

    ListenCompletionListener(ListenBookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(MediaPlayer ignored) {
        presenter.resetCurrentPageText();
        presenter.onAudioFinished();
    }
}
