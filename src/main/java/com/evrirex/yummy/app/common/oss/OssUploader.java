package com.evrirex.yummy.app.common.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.evrirex.yummy.app.model.OssInfoModel;

/**
 * Uploads one local file to object storage with the bucket, endpoint and token server the app
 * API hands out (OssInfoModel). The upload runs in the background; the callbacks report progress
 * and the result.
 */
public class OssUploader {

    public static void upload(Context context, OssInfoModel ossInfo, String objectKey, String filePath,
                              OSSProgressCallback<MultipartUploadRequest> progressCallback,
                              OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> completedCallback) {
        // The token server hands out temporary credentials; the client fetches them before it
        // signs the upload.
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(ossInfo.getStsServer());
        ClientConfiguration configuration = new ClientConfiguration();
        OSSClient client = new OSSClient(context.getApplicationContext(), ossInfo.getEndpoint(), credentialProvider, configuration);
        MultipartUploadRequest request = new MultipartUploadRequest(ossInfo.getBucket(), objectKey, filePath);
        request.setProgressCallback(progressCallback);
        client.asyncMultipartUpload(request, completedCallback);
    }
}
