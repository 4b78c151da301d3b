/*
 * Playback callback for the module loading tip clip. When content "words_time2" stops, it marks
 * the tip as finished on the presenter and retries showing the cards, which also waits for the
 * download flag.
 */
package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class PlayerStopListener implements YMMp3Player.PlaybackCallback {

    final WordCardPresenter presenter;

    PlayerStopListener(WordCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String contentId) {
        if (contentId.equals("words_time2")) {
            presenter.moduleTipsFinished = true;
            presenter.tryShowWordCard();
        }
    }

    @Override
    public void onError(int sceneType) {

    }
}
