/*
 * Handles the voice-upload response on the main thread. When data is present, it hands only the
 * pcm and mp3 URLs to submitAnswer, whose null remaining arguments keep any stored result, and
 * then deletes the local recording. On a null response, missing data or failure, the file stays
 * and nothing is submitted.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.FileUtil;

class UploadVoiceCallback extends BaseObserver<UploadVoiceRespMsg> {
    final AssessResultListener listener;
    final String filePath;

    UploadVoiceCallback(AssessResultListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(UploadVoiceRespMsg uploadVoiceRespMsg) {
        if (uploadVoiceRespMsg != null && uploadVoiceRespMsg.getData() != null) {
            listener.module.submitAnswer(uploadVoiceRespMsg.getData().pcmVoiceUrl, uploadVoiceRespMsg.getData().mp3VoiceUrl,null,null,null,null,null,null,null,null,null,null);
            FileUtil.deleteFile(filePath);
        }
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
