/*
 * Turns a User into the request that submits the uploaded PCM and MP3 voice URLs for one
 * recording. The lid comes from the SingleKeywordListener reached through the callback.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class VoiceUrlSubmitFunction implements Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {

    final VoiceUploadCallback callback;
    final UploadVoiceRespMsg respMsg;

    VoiceUrlSubmitFunction(VoiceUploadCallback callback, UploadVoiceRespMsg respMsg) {
        super();
        this.callback = callback;
        this.respMsg = respMsg;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        // Reads the voice URLs from the data of the upload response. VoiceUploadCallback has
        // already checked that the data is not null.
        return RetrofitClient.getInstance().getApiService()
                .submitAnswerFile(user.getUserToken(),
                        callback.listener.aiLid,
                        respMsg.getData().pcmVoiceUrl,
                        respMsg.getData().mp3VoiceUrl);
    }
}
