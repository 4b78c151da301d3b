/*
 * Receives the resource downloader's events for the word-card presenter. When enough is
 * downloaded, the JSON file is parsed, the question type 5 exercise groups are stored on the
 * presenter, and the download side of the gate in tryShowWordCard is opened. Progress and byte
 * counts go to the view's loading display, and a fatal error shows an error tip and exits.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.text.TextUtils;

import com.evrirex.yummy.app.common.download.BaseResDownloader;
import com.evrirex.yummy.app.common.download.ResDownloadListener;
import com.evrirex.yummy.app.common.download.WordCardResDownloader;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.WordCardModel;

class ResourceDownloadCallback implements ResDownloadListener {

    final WordCardPresenter presenter;

    ResourceDownloadCallback(WordCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadEnough(BaseResDownloader baseResDownloader) {
        // Other downloader types are ignored, leaving callScriptStarted unchanged.
        if (baseResDownloader instanceof WordCardResDownloader) {
            WordCardResDownloader res = (WordCardResDownloader) baseResDownloader;
            String jsonParentDir = res.getJsonPath();
            // An empty path also leaves callScriptStarted false, so the cards stay hidden.
            if (!TextUtils.isEmpty(jsonParentDir)) {
                WordCardModel data = presenter.readWordCardFile(jsonParentDir);
                YMLog.debug("WordCardPresenter", "data.result={}", data == null ? "null" : jsonParentDir);
                presenter.cardGroups = presenter.findExercisesList(data);
                // Set even when no type 5 list was found; tryShowWordCard then reports entry but
                // shows no cards.
                presenter.callScriptStarted = true;
                presenter.tryShowWordCard();
            }
        }
    }

    @Override
    public void onDownloadFinished(BaseResDownloader baseResDownloader) {

    }

    @Override
    public void onProgress(final BaseResDownloader baseResDownloader, final double progress) {
        WordCardView wordCardView = presenter.getView();
        if (wordCardView != null) {
            // 进度 10% ~ 100%
            int percentage = (int) (progress * 90 + 10);
            // Out-of-range progress is clamped; for example, 1.2 would give 118, shown as 100.
            if (percentage < 0) {
                percentage = 0;
            } else if (percentage > 100) {
                percentage = 100;
            }
            wordCardView.updateLoadingProgress(percentage);
        }
    }

    @Override
    public void onDownloadedBytes(final long downloadedBytes) {
        WordCardView wordCardView = presenter.getView();
        if (wordCardView != null) {
            wordCardView.updateLoadingSpeed(downloadedBytes);
        }
    }

    @Override
    public void onError(BaseResDownloader baseResDownloader, boolean isFatal, String errMsg) {
        YMLog.debug("WordCardPresenter", "Resource Downloader Callback...onError...");
        if (baseResDownloader != null ) {
            YMLog.debug("WordCardPresenter", "ResDownloadListener baseResDownloader.getStatus() = {}",
                    baseResDownloader.getStatus());
        }

        YMLog.debug("WordCardPresenter", "ResDownloadListener onError errMsg = {}", errMsg);
        // Non-fatal errors are only logged, and a fatal one is shown only while a view is
        // attached.
        if (isFatal && presenter.getView() != null) {
            WordCardView wordCardView = presenter.getView();
            wordCardView.showErrorTipAndExit(errMsg);
        }
    }
}
