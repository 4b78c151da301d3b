/*
 * flatMap step that turns the current User into the answer-file submission request. It sends the
 * user's token, the listener's filePath and the pcm and mp3 URLs from the earlier upload response;
 * uploadResp.getData() must be non-null here.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.FileUtil;

class UploadAnswerFunction implements io.reactivex.functions.Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {
    final PcmUploadCallback owner;
    final UploadVoiceRespMsg uploadResp;

    UploadAnswerFunction(PcmUploadCallback owner, UploadVoiceRespMsg uploadResp) {
        this.owner = owner;
        this.uploadResp = uploadResp;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        // The local file is deleted before the request is even built, so it is gone whatever the
        // request's outcome.
        FileUtil.deleteFile(owner.filePath);
        return RetrofitClient.getInstance().getApiService().submitAnswerFile(user.getUserToken(), owner.listener.filePath, uploadResp.getData().pcmVoiceUrl, uploadResp.getData().mp3VoiceUrl);
    }
}
