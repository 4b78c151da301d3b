/*
 * Progress listener for multipart OSS uploads whose onProgress does nothing, so progress reports
 * are discarded.
 */
package com.evrirex.yummy.app.log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

final class NoOpProgressCallback implements OSSProgressCallback<MultipartUploadRequest> {

    @Override
    public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
    }
}
