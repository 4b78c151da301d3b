/*
 * Shows the error codes what and extra in a centered toast. It returns false, which under the
 * MediaPlayer contract also fires the completion listener.
 */
package com.evrirex.yummy.app.common.player;

import android.media.MediaPlayer;

import com.evrirex.yummy.app.util.ToastUtil;

class FileErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    FileErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        ToastUtil.showCenteredToast(what + "    extra " + extra);
        return false;
    }
}
