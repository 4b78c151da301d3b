/*
 * Progress hook for multipart uploads to Alibaba Cloud OSS. It receives byte counts but does
 * nothing with them, and its stored consumer is never read.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

class UploadProgressListener implements OSSProgressCallback<MultipartUploadRequest> {
    final OssUploadConsumer service;

    UploadProgressListener(OssUploadConsumer service) {
        this.service = service;
    }

    @Override
    public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
    }
}
