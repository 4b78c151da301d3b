/*
 * Handles the reply that supplies OSS upload details for a recorded media file. A 200 reply passes
 * those details, the file path and the media type on to the presenter's upload. A null reply, any
 * other status or a request error deletes the local file instead.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.util.FileUtil;

class OssInfoCallback extends BaseObserver<BaseRespMsg<OssInfoModel>> {
    private static final String TAG = "AIClassPresenter";
    final int mediaType;
    final String filePath;
    final AIClassPresenter presenter;

    OssInfoCallback(AIClassPresenter presenter, String filePath, int mediaType) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.mediaType = mediaType;
    }

    @Override
    public void onSuccess(BaseRespMsg<OssInfoModel> value) {
        // The null check comes first, so a null reply takes the else branch and logs a fixed text.
        if (value != null && value.getStatusCode() == 200) {
            // OSS文件上传
            presenter.uploadVideoFile(value.getData(), filePath, mediaType);
        } else {
            YMLog.warn(TAG, "upLoadVideo error0 = {}", value != null ? value.getStatusText() : "respMsg is null");
            FileUtil.deleteFile(filePath);
        }
    }

    /**
     * 调起异常返回的数据
     *
     * @param e 异常的消息描述
     */
    @Override
    public void onFailure(Throwable e) {
        YMLog.warn(TAG, "upLoadVideo error1 = {}", e.toString());
        FileUtil.deleteFile(filePath);
    }
}
