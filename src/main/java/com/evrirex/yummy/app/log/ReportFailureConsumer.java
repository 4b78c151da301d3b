package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.d.g;
import io.reactivex.h.b_2;

/**
 * Counterpart of ReportUserConsumer for the failure path: the same report, but with no user
 * attached.
 */
final class ReportFailureConsumer implements g<Throwable> {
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
        // Token and uid are sent as null, and the throwable itself is not included in the report.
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
                .subscribeOn(b_2.b())
                .observeOn(b_2.b())
                .subscribe(new ReportFailureCallback(this));
    }
}
