/*
 * Receives events for one name-recording download that the presenter starts. Progress and failures
 * are only logged, the failures with their URL, and on completion the file is played through the
 * presenter's shared audio player.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.common.download.DownloadHelper;
import com.evrirex.yummy.app.log.YMLog;

import java.io.File;

class DownloadVoiceCallback implements DownloadHelper.DownloadCallback {
    final EngNamePresenterImpl presenter;
    final File file;
    final String url;

    DownloadVoiceCallback(final EngNamePresenterImpl presenter, final File file, final String url) {
        this.presenter = presenter;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onProgress(long current, long total) {
        YMLog.debug("EngNameSearchPresenter", "onProgress "+current+" total="+total);
    }

    @Override
    public void onError(Throwable throwable) {
        YMLog.error("EngNameSearchPresenter", throwable,"play name voice download error,url = {}",url);
    }

    @Override
    public void onComplete(final float percent, final long totalSize) {
        YMLog.debug("EngNameSearchPresenter", "playNameVoice realStart");

        // Plays the same file that the download wrote to, so a later playNameVoice call for this
        // URL finds it on disk and skips the download.
        presenter.audioPlayer.playFile(file);
    }
}
