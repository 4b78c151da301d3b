/*
 * Progress callback for the multipart OSS upload; progress updates are received and ignored.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

class UploadProgressCallback implements OSSProgressCallback<MultipartUploadRequest> {

    final AIClassPresenter presenter;

    UploadProgressCallback(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
    }
}
