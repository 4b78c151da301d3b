/*
 * Second step of the voice upload: given the custom headers JSON, apply submits the label of the
 * originating VoiceRecordCallback with the PCM and MP3 URLs from the upload response.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class VoiceUploadFunction implements Function<String, io.reactivex.ObservableSource<BaseRespMsg<String>>> {

    final VoiceUploadObserver voiceObserver;
    final UploadVoiceRespMsg voiceMsg;

    VoiceUploadFunction(VoiceUploadObserver voiceObserver, UploadVoiceRespMsg voiceMsg) {
        this.voiceObserver = voiceObserver;
        this.voiceMsg = voiceMsg;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(String customHeaders) throws Exception {
        // getData() is read twice without a check here; VoiceUploadObserver only builds this
        // function after confirming the data is non-null.
        return RetrofitClient.getInstance().getApiService().submitAnswerFile(customHeaders, voiceObserver.callback.label, voiceMsg.getData().pcmVoiceUrl, voiceMsg.getData().mp3VoiceUrl);
    }
}
