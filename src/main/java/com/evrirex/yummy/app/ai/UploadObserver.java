/*
 * Reports the result of the combined batch report. Success calls allSuccess, and failure logs and
 * shows the retry dialog, both through the uploader reached via the batch observer.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class UploadObserver extends BaseObserver<String> {
    final BatchUploadObserver owner;

    UploadObserver(BatchUploadObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        owner.owner.callback.allSuccess();
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.warn(ReadRecordUploader.TAG, "上传失败 展示重试弹窗");
        owner.owner.callback.showReTryDialog();
    }
}
