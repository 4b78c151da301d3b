package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.record.engine.FrameSize;

import java.util.List;

/**
 * Camera lookups for RecorderClient: finds and opens the camera with a given facing, picks the
 * picture size closest to the configured frame size and turns a taken JPEG into an upright bitmap.
 */
class CameraHelper {
    private static final String TAG = "CameraHelper";

    /**
     * Receives the photo taken by RecorderClient.takePhoto; null when no picture could be taken.
     */
    interface CaptureCallback {
        void onCaptured(Bitmap src);
    }

    private CameraHelper() {
    }

    /**
     * Returns the id of the first camera with the facing, or -1 when the device has none.
     */
    static int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the camera with the facing; null when there is none or it can't be opened (in use, or
     * no permission).
     */
    static Camera openCamera(int facing) {
        int cameraId = findCameraId(facing);
        if (cameraId < 0) {
            YMLog.info(TAG, "no camera with facing " + facing);
            return null;
        }
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            YMLog.error(TAG, e, "openCamera failed");
            return null;
        }
    }

    /**
     * The clockwise angle the camera image must be turned by to stand upright on a portrait
     * screen.
     */
    static int getOrientation(int facing) {
        int cameraId = findCameraId(facing);
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * Sets the supported picture size whose area is closest to the frame size (a 1280x720 frame
     * picks 1280x720 when offered).
     */
    static void applyPictureSize(Camera camera, FrameSize frameSize) {
        if (frameSize == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            if (sizes == null || sizes.isEmpty()) {
                return;
            }
            long target = (long) frameSize.getWidth() * frameSize.getHeight();
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                long area = (long) size.width * size.height;
                long bestArea = (long) best.width * best.height;
                if (Math.abs(area - target) < Math.abs(bestArea - target)) {
                    best = size;
                }
            }
            parameters.setPictureSize(best.width, best.height);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            YMLog.error(TAG, e, "applyPictureSize failed");
        }
    }

    /**
     * Decodes the JPEG and turns it upright; null when the data is missing or not an image.
     */
    static Bitmap decodePicture(byte[] data, int rotation) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null || rotation % 360 == 0) {
            return picture;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
    }
}
