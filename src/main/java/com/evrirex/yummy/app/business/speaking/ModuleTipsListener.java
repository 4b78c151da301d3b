/*
 * Waits for the module-tips sound to stop, then marks the tips done and asks the presenter to
 * begin the script. The script starts only once the download side has also set its flag.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.player.YMMp3Player;

class ModuleTipsListener implements YMMp3Player.PlaybackCallback {
    final SpeakingPresenter presenter;

    ModuleTipsListener(SpeakingPresenter speakingPresenter) {
        this.presenter = speakingPresenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String audioName) {
        // Only the tips clip counts; stops of any other clip are ignored.
        if (audioName.equals("audio_module_speaking_time")) {
            presenter.moduleTipsDone = true;
            presenter.performScriptBegin();
        }
    }

    @Override
    public void onError(int errorCode) {

    }
}
