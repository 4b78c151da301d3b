package com.evrirex.yummy.app.business.photo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.record.engine.RecordConfig;

import java.io.IOException;

/**
 * Camera client of the class-photo screen: opens the camera with the facing from RecordConfig,
 * previews on the screen's SurfaceTexture and takes still photos with the video filter drawn on
 * them. prepare returns false when no camera can be opened.
 */
class RecorderClient {
    private static final String TAG = "RecorderClient";

    Camera camera;
    private RecordConfig config;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private SurfaceTexture surfaceTexture;
    private boolean previewing;
    VideoFilter videoFilter;

    boolean prepare(Context context, RecordConfig recordConfig) {
        config = recordConfig;
        cameraFacing = recordConfig.getCameraFacing();
        camera = CameraHelper.openCamera(cameraFacing);
        if (camera == null) {
            return false;
        }
        CameraHelper.applyPictureSize(camera, recordConfig.getFrameSize());
        return true;
    }

    void bindSurfaceTexture(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        startPreview();
    }

    /**
     * The preview fills the texture view at any size, so a new size only restarts it.
     */
    void resizePreview(int width, int height) {
        if (previewing) {
            stopPreview(false);
            startPreview();
        }
    }

    private void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            // Portrait screen: the front camera's preview is mirrored, so its angle is reversed.
            int orientation = CameraHelper.getOrientation(cameraFacing);
            int displayOrientation = isFrontCamera() ? (360 - orientation) % 360 : orientation;
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            YMLog.error(TAG, e, "startPreview failed");
        }
    }

    /**
     * @param releaseTexture also forget the bound texture, so a later preview needs a new bind
     */
    void stopPreview(boolean releaseTexture) {
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                YMLog.error(TAG, e, "stopPreview failed");
            }
        }
        previewing = false;
        if (releaseTexture) {
            surfaceTexture = null;
        }
    }

    void destroy() {
        stopPreview(true);
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Reopens the preview with the other camera; stays on the current one when the other can't be
     * opened.
     */
    void switchCamera() {
        int otherFacing = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (CameraHelper.findCameraId(otherFacing) < 0) {
            YMLog.info(TAG, "switchCamera: no other camera");
            return;
        }
        int previousFacing = cameraFacing;
        SurfaceTexture texture = surfaceTexture;
        destroy();
        cameraFacing = otherFacing;
        camera = CameraHelper.openCamera(cameraFacing);
        if (camera == null) {
            cameraFacing = previousFacing;
            camera = CameraHelper.openCamera(cameraFacing);
            if (camera == null) {
                return;
            }
        }
        if (config != null) {
            config.setCameraFacing(cameraFacing);
            CameraHelper.applyPictureSize(camera, config.getFrameSize());
        }
        surfaceTexture = texture;
        startPreview();
    }

    boolean isFrontCamera() {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    void setVideoFilter(VideoFilter filter) {
        videoFilter = filter;
    }

    /**
     * The photo arrives on the thread that opened the camera. Without a running preview no photo
     * can be taken and the callback gets null.
     */
    void takePhoto(CameraHelper.CaptureCallback callback) {
        if (camera == null || !previewing) {
            callback.onCaptured(null);
            return;
        }
        try {
            camera.takePicture(null, null, new PictureTakenCallback(this, callback));
            // The camera stops its preview to take the picture.
            previewing = false;
        } catch (RuntimeException e) {
            YMLog.error(TAG, e, "takePicture failed");
            callback.onCaptured(null);
        }
    }

    /**
     * Called with the taken JPEG: turns it upright, draws the filter and restarts the preview.
     */
    void onPictureTaken(byte[] data, CameraHelper.CaptureCallback callback) {
        android.graphics.Bitmap photo = CameraHelper.decodePicture(data, CameraHelper.getOrientation(cameraFacing));
        if (photo != null && videoFilter != null) {
            photo = videoFilter.apply(photo);
        }
        startPreview();
        callback.onCaptured(photo);
    }
}
