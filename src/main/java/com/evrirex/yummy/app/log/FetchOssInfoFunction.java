/*
 * RxJava step that maps a user to an upload-credentials request authorised by that user's token.
 */
package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

final class FetchOssInfoFunction implements Function<User, ObservableSource<BaseRespMsg<OssInfoModel>>> {
    @Override
    public ObservableSource<BaseRespMsg<OssInfoModel>> apply(User user) throws Exception {
        // Stored before the request so that LogUploadCallback can later pass this uid to
        // YMLog.uploadFile.
        YMLog.lastFile = user.getUserUid();
        return RetrofitClient.getInstance().getApiService().getOssUploadInfo(user.getUserToken());
    }
}
