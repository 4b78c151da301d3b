/*
 * Sends a log report for a known user: the user's token and uid go to YMLog.uploadUrl with the log
 * name, app and OS versions, device id, the current time and the file time. ReportFailureConsumer
 * sends the same report with null user fields.
 */
package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class ReportUserConsumer implements Consumer<User> {
    final String logName;
    final String appVersion;
    final String deviceId;
    final String osVersion;
    final Long fileTime;

    ReportUserConsumer(String logName,
                        String appVersion,
                        String deviceId,
                        String osVersion,
                        Long fileTime) {
        this.logName = logName;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.fileTime = fileTime;
    }

    @Override
    public void accept(User user) throws Exception {
        // Fired on the io scheduler and not awaited, so accept returns before the report
        // completes; only ReportUserCallback receives the response.
        RetrofitClient.getInstance()
                .getApiService()
                .reportLog(
                        YMLog.uploadUrl,
                        user.getUserToken(),
                        user.getUserUid(),
                        logName,
                        appVersion,
                        deviceId,
                        osVersion,
                        System.currentTimeMillis(),
                        fileTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ReportUserCallback(this));
    }
}
