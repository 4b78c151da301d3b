/*
 * Plays a name voice once its download finishes, using the presenter's shared player and the
 * target file chosen by playNameVoice. Progress is ignored, and errors are only logged with the
 * URL.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.common.download.DownloadHelper;
import com.evrirex.yummy.app.log.YMLog;

import java.io.File;

class VoiceDownloadCallback implements DownloadHelper.DownloadCallback {

	VoiceDownloadCallback(EngNamePresenter presenter, File file,String url){
		this.presenter = presenter;
		this.file = file;
		this.url = url;
	}
	final EngNamePresenter presenter;
	final File file;
	final String url;
	@Override
	public void onProgress(long downloaded, long total) {
	}

	@Override
	public void onComplete(float progress, long total) {
		presenter.voicePlayer.playFile(file);
	}

	@Override
	public void onError(Throwable error) {
		YMLog.error("EngNamePresenter", error, "play name voice download error,url = {}", url);
	}
}
