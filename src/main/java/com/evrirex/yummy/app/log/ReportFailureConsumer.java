/*
 * Error handler in an RxJava chain. Whatever throwable it is given, it still sends the log report,
 * with null token and uid, carrying the log name, app and OS versions, device id, the current time
 * and the file time.
 */
package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class ReportFailureConsumer implements Consumer<Throwable> {
    final String logName;
    final String appVersion;
    final String deviceId;
    final String osVersion;
    final Long fileTime;

    ReportFailureConsumer(String logName, String appVersion, String deviceId, String osVersion, Long fileTime) {
        this.logName = logName;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.fileTime = fileTime;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The request is subscribed and observed on the io scheduler, so accept returns at once
        // and the network work does not run on the calling thread.
        RetrofitClient.getInstance()
                .getApiService()
                .reportLog(
                        YMLog.uploadUrl,
                        null,
                        null,
                        logName,
                        appVersion,
                        deviceId,
                        osVersion,
                        System.currentTimeMillis(),
                        fileTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ReportFailureCallback(this));
    }
}
