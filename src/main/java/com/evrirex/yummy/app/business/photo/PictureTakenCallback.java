package com.evrirex.yummy.app.business.photo;

import android.hardware.Camera;

/**
 * Hands the JPEG of a taken picture back to the RecorderClient that asked for it.
 */
class PictureTakenCallback implements Camera.PictureCallback {
    final RecorderClient client;
    final CameraHelper.CaptureCallback callback;

    PictureTakenCallback(RecorderClient client, CameraHelper.CaptureCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        client.onPictureTaken(data, callback);
    }
}
