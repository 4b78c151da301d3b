/*
 * Completion callback for a multipart log upload to OSS. It reads the presenter and local file
 * path from the OssUploadConsumer that created it. Success and failure each update the view if one
 * is attached and report the outcome to statistics.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

class UploadResultCallback implements OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> {
    final OssUploadConsumer service;

    UploadResultCallback(OssUploadConsumer service) {
        this.service = service;
    }

    @Override
    public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
        YMLog.debug("OssService upload", "Success: " + result.getObjectKey());
        YMLog.debug("OssService upload", "Success: " + result.getLocation());
        SettingView view = service.presenter.getView();
        if (view != null) {
            // The view gets the uploaded object's location, the current date in compact form and
            // the local path of the file.
            view.uploadLogSuccess(result.getLocation(), DateUtil.currentCompactDate(), service.localPath);
        }
        // The outcome is reported with a fixed 100 in both branches, with an empty message on
        // success.
        StatisticsUtil.reportOssUpload(true, 100, service.localPath, "");
    }

    @Override
    public void onFailure(MultipartUploadRequest request, ClientException exception, ServiceException serviceException) {
        String errorMsg;
        // Message precedence: the client exception's toString, else the service exception's
        // message, else a fixed fallback text.
        if (exception == null) {
            if (serviceException != null) {
                errorMsg = serviceException.getMessage();
            } else {
                errorMsg = "未知错误";
            }
        } else {
            errorMsg = exception.toString();
        }
        YMLog.debug("COSXmlUpload", "Failed: " + errorMsg);
        SettingView view = service.presenter.getView();
        if (view != null) {
            // The user sees the fixed code -10001 and a fixed message, not errorMsg.
            view.showError(-10001, "日志上传失败");
        }
        StatisticsUtil.reportOssUpload(false, 100, service.localPath, errorMsg);
        // Both exceptions are logged here even when one of them is null.
        YMLog.error("SettingPresenter", exception, "阿里云上传文件错误，exception>>>");
        YMLog.error("SettingPresenter", serviceException, "阿里云上传文件错误，serviceException>>>");
    }
}
