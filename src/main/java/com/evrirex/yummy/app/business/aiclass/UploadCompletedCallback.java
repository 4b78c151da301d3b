/*
 * Completes a multipart OSS upload of a recorded video. On success it passes the object key, local
 * path, uploaded location and video index to the presenter's requestResourceInfo, then deletes the
 * file at filePath and reports success. On failure it builds a message from whichever exception is
 * present, deletes the file and reports failure; both reports use code 102.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

class UploadCompletedCallback implements OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> {

    private static final String TAG = "AIClassPresenter";
    final int videoIndex;
    final String filePath;
    final String objectKey;
    final String localPath;
    final AIClassPresenter presenter;

    UploadCompletedCallback(AIClassPresenter presenter, String objectKey, String localPath, int videoIndex, String filePath) {
        this.presenter = presenter;
        this.objectKey = objectKey;
        this.localPath = localPath;
        this.videoIndex = videoIndex;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
        // getLocation gives the uploaded object's address, which is passed on as the video URL.
        String videoMp4Url = result.getLocation();

        YMLog.debug(TAG, "上传视频成功了,videoMp4Url:{}", new Object[]{videoMp4Url});
        presenter.requestResourceInfo(objectKey, localPath, videoMp4Url, videoIndex);
        // Deletion comes after requestResourceInfo has been called, and it removes filePath, not
        // localPath.
        FileUtil.deleteFile(filePath);

        StatisticsUtil.reportOssUpload(true, 102, filePath, "");
    }


    @Override
    public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
        // 请求异常
        String exception;
        // clientException is checked first, so when both are set only the client error is logged
        // and reported.
        if (clientException != null) {
            // 本地异常如网络异常等
            exception = clientException.toString();
        } else if (serviceException != null) {
            // 服务异常
            exception = serviceException.getMessage();
        } else {
            exception = "未知错误";
        }
        YMLog.info(TAG, "Failed: " + exception);
        FileUtil.deleteFile(filePath);

        StatisticsUtil.reportOssUpload(false, 102, filePath, exception);
    }
}
