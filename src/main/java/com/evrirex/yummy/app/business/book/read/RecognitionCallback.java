/*
 * Receives the keyword engine's callbacks for one startRecognition call and writes them into the
 * presenter's package fields. onResult stores the score, result, keyword and JSON, ends listening
 * on a verified result, passes the result to the recognizer's onKeyword and then calls saveRecord;
 * onPcmRecord stores the file path and also calls saveRecord. saveRecord uploads only when both
 * are present, so the upload happens on whichever callback arrives second.
 */
package com.evrirex.yummy.app.business.book.read;

import android.annotation.SuppressLint;

import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.log.YMLog;

class RecognitionCallback implements KeywordListener {
    final ReadPicturePresenter presenter;

    RecognitionCallback(ReadPicturePresenter parent) {
        presenter = parent;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPcmRecord(String path) {
        YMLog.debug("Omyrobin_AI", path);
        presenter.pcmFilePath = path;
        presenter.saveRecord();
    }

    @Override
    public void onResult(String keyword, double score, boolean success, String jsonResult,
                         int verificationResult, String msg, Long recordStartMs,
                         Long startRecognitionMs, Long stopRecognitionMs) {
        // All fields are assigned before saveRecord so it uploads this attempt's values.
        presenter.score = score;
        presenter.result = verificationResult;
        presenter.keyword = keyword;
        presenter.json = jsonResult;
        // Only a verified result ends the session early; any other result keeps listening while
        // the 5-second timer runs.
        if (verificationResult == 1) {
            presenter.cancelTimer();
            presenter.stopRecognition();
            // Forced false even if stopListening returned something else.
            presenter.recognizing = false;
        }
        presenter.recognizer.onKeyword(verificationResult);
        presenter.saveRecord();
    }
}
