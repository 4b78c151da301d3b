/*
 * Completion handler for one multipart OSS upload of a log file. On success it logs the object key
 * and location, passes the URL-decoded location to YMLog.uploadLogFile together with the uid, file
 * and name, and reports success to statistics. On failure it logs the best available reason and
 * reports it.
 */
package com.evrirex.yummy.app.log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class OssUploadCallback implements OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> {

    final String userUid;
    final File logFile;
    final String fileName;

    OssUploadCallback(String userUid, File logFile, String fileName) {
        this.userUid = userUid;
        this.logFile = logFile;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
        YMLog.debug("OssUpload", "Success: " + result.getObjectKey());
        YMLog.debug("OssUpload", "Success: " + result.getLocation());
        try {
            // Every Java platform supports UTF-8, so this decode does not throw in practice; the
            // catch only satisfies the checked exception.
            YMLog.uploadLogFile(userUid, URLDecoder.decode(result.getLocation(), "UTF-8"), logFile, fileName);
            if (logFile != null) {
                StatisticsUtil.reportOssUpload(true, 100, logFile.getPath(), "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
        String temporaryFailureReason = "未知错误";
        // A client error takes precedence over a service error; with neither, the default text is
        // reported.
        if (clientException == null) {
            if (serviceException != null) {
                temporaryFailureReason = serviceException.getMessage();
            }
        } else {
            temporaryFailureReason = clientException.toString();
        }
        YMLog.debug("OssUpload", "Failed: " + temporaryFailureReason);
        if (logFile != null) {
            StatisticsUtil.reportOssUpload(false, 100, logFile.getPath(), temporaryFailureReason);
        }
    }
}
