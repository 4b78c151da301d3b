/*
 * Observer that deletes a local log file once the server answers with status 200; any other
 * status, a null result or a failure leaves the file in place.
 */
package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.FileUtil;

import java.io.File;

final class DeleteLogCallback extends BaseObserver<BaseRespMsg<Object>> {

    final File logFile;

    DeleteLogCallback(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void onSuccess(BaseRespMsg<Object> result) {
        // delete file
        if (result != null && result.getStatusCode() == 200) {
            FileUtil.deleteFile(logFile.getPath());
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}
