/*
 * Ties a Camera preview, a VideoRecorder and an AudioRecorder to one MediaMuxer per recording. The
 * call order is prepare, setOutputPath and setCallback, startPreview, then start and stop as often
 * as needed, and release at the end. Preview frames reach the video encoder only while recording.
 * Both encoders report back through onFormatChanged and onEncodedData, which add tracks, start the
 * muxer once every expected track is known, and write samples. muxerLock guards the muxer and its
 * track state, because these callbacks arrive from the camera and audio side while start and stop
 * run on the caller's thread.
 */
package com.evrirex.yummy.app.record.recorder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.record.callback.RecordCallback;
import com.evrirex.yummy.app.record.config.RecordConfig;
import com.evrirex.yummy.app.record.engine.FrameSize;
import com.evrirex.yummy.app.record.engine.RecordParams;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Records the learner during class: the camera preview is shown on the screen's texture and, while
 * recording, its frames (VideoRecorder) and the shared microphone (AudioRecorder) are encoded into
 * one MP4 at the output path. Each finished file is reported to the callback with its number.
 */
public class StreamingRecorder implements RecordCallback, Camera.PreviewCallback {
    private static final String TAG = "StreamingRecorder";

    private RecordConfig config;
    private ErrorListener callback;
    private String outputPath;
    private Camera camera;
    private FrameSize previewSize;
    private AudioRecorder audioRecorder;
    /**
     * False when the audio encoder failed to prepare. No audio track is then expected, and the
     * muxer starts on video alone.
     */
    private boolean audioReady;
    private final VideoRecorder videoRecorder = new VideoRecorder();
    private final Object muxerLock = new Object();
    private MediaMuxer muxer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;
    /**
     * volatile because onPreviewFrame reads it on the camera's callback thread.
     */
    private volatile boolean recording;
    /**
     * Numbers the written files over this object's life, starting at 0. A stop that wrote nothing
     * does not advance it.
     */
    private int fileCount = 0;

    /**
     * Returns false when the device has no camera; the screen then records nothing.
     */
    public boolean prepare(Context context, RecordConfig config) {
        this.config = config;
        if (Camera.getNumberOfCameras() <= 0) {
            YMLog.info(TAG, "no camera");
            return false;
        }
        previewSize = config.getVideoSize();
        audioRecorder = new AudioRecorder(new RecordParams());
        // This RecordConfig is the engine's default one, not the config passed in.
        audioReady = audioRecorder.prepare(com.evrirex.yummy.app.record.engine.RecordConfig.createDefault());
        return true;
    }

    public void setCallback(ErrorListener callback) {
        this.callback = callback;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void startPreview(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // The camera is opened and sized only once. Later calls reuse it and just rebind the
            // texture and the preview callback.
            if (camera == null) {
                camera = Camera.open(findCamera());
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                if (sizes != null) {
                    for (Camera.Size size : sizes) {
                        // Only an exact width-and-height match is applied; otherwise the camera
                        // keeps its current preview size.
                        if (size.width == previewSize.getWidth() && size.height == previewSize.getHeight()) {
                            parameters.setPreviewSize(size.width, size.height);
                            camera.setParameters(parameters);
                            break;
                        }
                    }
                }
                // previewSize becomes the size the camera really delivers, so the encoder that
                // start creates matches the actual frames.
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (size != null) {
                    previewSize = new FrameSize(size.width, size.height);
                }
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            YMLog.error(TAG, e, "start camera preview");
        }
    }

    /**
     * Stops the preview; with releaseCamera the camera is given back as well.
     */
    public void stopPreview(boolean releaseCamera) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
            YMLog.error(TAG, e, "stop camera preview");
        }
        if (releaseCamera) {
            camera.release();
            camera = null;
        }
    }

    /**
     * The camera flagged for recording in the config, else the front camera, else camera 0.
     */
    private int findCamera() {
        // Only the back camera's flags are read. With FLAG_USE_CAMERA set there, the first
        // back-facing camera is chosen; otherwise the first front-facing one. If no camera faces
        // that way, camera 0 is used.
        int wanted = (config.getBackCameraFlags() & RecordConfig.FLAG_USE_CAMERA) != 0
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    public void start() {
        // A second start while recording, or a start with no output path, does nothing.
        if (recording || outputPath == null) {
            return;
        }
        try {
            synchronized (muxerLock) {
                // Each recording gets a fresh muxer writing to outputPath, with no tracks yet.
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                videoTrack = -1;
                audioTrack = -1;
                muxerStarted = false;
            }
            // If the video encoder cannot start, recording still begins, but no video track is
            // ever added. The muxer then never starts, and stop reports no file.
            if (!videoRecorder.start(previewSize, config.getVideoBitrate(), config.getFrameRate(),
                    config.getKeyFrameInterval(), this)) {
                YMLog.info(TAG, "video encoder not available");
            }
            if (audioReady) {
                audioRecorder.start(this);
            }
            recording = true;
        } catch (Exception e) {
            YMLog.error(TAG, e, "start recording");
        }
    }

    /**
     * Ends the file and reports it to the callback with its number in this class.
     */
    public void stop() {
        if (!recording) {
            return;
        }
        // Cleared first so that onPreviewFrame stops passing frames while the encoders shut down.
        recording = false;
        // The encoders are stopped before the muxer is closed, so any samples they hand over while
        // stopping still find it open.
        if (audioReady) {
            audioRecorder.stop();
        }
        videoRecorder.stop();
        boolean written;
        synchronized (muxerLock) {
            // A file counts as written only if the muxer started and then stopped without error.
            // MediaMuxer.stop is skipped for a muxer that never started, because it would throw.
            written = muxerStarted;
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (Exception e) {
                YMLog.error(TAG, e, "stop recording");
                written = false;
            } finally {
                try {
                    muxer.release();
                } catch (Exception e) {
                    YMLog.error(TAG, e, "release muxer");
                }
            }
            muxer = null;
            muxerStarted = false;
        }
        if (written && callback != null) {
            // fileCount++ passes the current number and then advances it, so the first file is 0
            // and the second is 1.
            callback.onError(outputPath, fileCount++);
        }
    }

    public void release() {
        // Ends any running recording first, then frees the camera, and then the audio recorder.
        stop();
        stopPreview(true);
        if (audioRecorder != null) {
            audioRecorder.destroy();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (recording && data != null) {
            videoRecorder.onPreviewFrame(data);
        }
    }

    @Override
    public void onFormatChanged(boolean isVideo, MediaFormat format) {
        synchronized (muxerLock) {
            // A format that arrives after the muxer has started is ignored, because MediaMuxer
            // accepts tracks only before start.
            if (muxer == null || muxerStarted) {
                return;
            }
            if (isVideo) {
                videoTrack = muxer.addTrack(format);
            } else {
                audioTrack = muxer.addTrack(format);
            }
            // The file starts once every track that will be written is known.
            if (videoTrack >= 0 && (audioTrack >= 0 || !audioReady)) {
                muxer.start();
                muxerStarted = true;
            }
        }
    }

    @Override
    public void onEncodedData(boolean isVideo, ByteBuffer data, MediaCodec.BufferInfo info) {
        synchronized (muxerLock) {
            // Samples that arrive before every expected track is added are dropped, since the
            // muxer cannot take data before start.
            if (!muxerStarted) {
                return;
            }
            muxer.writeSampleData(isVideo ? videoTrack : audioTrack, data, info);
        }
    }
}
