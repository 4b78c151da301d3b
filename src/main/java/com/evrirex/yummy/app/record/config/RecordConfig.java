/*
 * Process-wide settings for the class recording, reached through getInstance. Each setting is a
 * plain field with a getter and a setter that does no value checks. The defaults are 640x480 video
 * at 307200 bit/s (300 × 1024), 15 frames per second, a key frame every second, and the front
 * camera flagged for recording.
 */
package com.evrirex.yummy.app.record.config;

import com.evrirex.yummy.app.record.engine.FrameSize;

/**
 * Settings for the class video recording, shared by the screen that configures it and the
 * recorder that reads it.
 */
public class RecordConfig {
    /**
     * Bit 1 of a camera's flags marks it as the one to record with.
     */
    public static final int FLAG_USE_CAMERA = 1;

    /**
     * volatile so that the double-checked getInstance hands other threads a fully built object.
     */
    private static volatile RecordConfig instance;

    /**
     * The requested preview size. StreamingRecorder keeps the camera's own size when no supported
     * size matches this exactly.
     */
    private FrameSize videoSize = new FrameSize(640, 480);
    private boolean streamingEnabled;
    private int videoBitrate = 307200;
    private int frameRate = 15;
    /**
     * Seconds between key frames, passed on as MediaFormat's key-frame interval.
     */
    private int keyFrameInterval = 1;
    private int encoderProfile;
    private int recordMode;
    /**
     * StreamingRecorder reads only this back-camera flag. With FLAG_USE_CAMERA set here it opens a
     * back camera, otherwise a front one, so these defaults give the front camera.
     */
    private int backCameraFlags;
    private int frontCameraFlags = FLAG_USE_CAMERA;
    private String recordDirName;

    private RecordConfig() {
    }

    /**
     * The lock is taken only while instance is still null. The second check stops two threads that
     * both saw null from each building an object.
     */
    public static RecordConfig getInstance() {
        if (instance == null) {
            synchronized (RecordConfig.class) {
                if (instance == null) {
                    instance = new RecordConfig();
                }
            }
        }
        return instance;
    }

    public FrameSize getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(FrameSize videoSize) {
        this.videoSize = videoSize;
    }

    public boolean isStreamingEnabled() {
        return streamingEnabled;
    }

    public void setStreamingEnabled(boolean streamingEnabled) {
        this.streamingEnabled = streamingEnabled;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public int getEncoderProfile() {
        return encoderProfile;
    }

    public void setEncoderProfile(int encoderProfile) {
        this.encoderProfile = encoderProfile;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public int getBackCameraFlags() {
        return backCameraFlags;
    }

    public void setBackCameraFlags(int backCameraFlags) {
        this.backCameraFlags = backCameraFlags;
    }

    public int getFrontCameraFlags() {
        return frontCameraFlags;
    }

    public void setFrontCameraFlags(int frontCameraFlags) {
        this.frontCameraFlags = frontCameraFlags;
    }

    public String getRecordDirName() {
        return recordDirName;
    }

    public void setRecordDirName(String recordDirName) {
        this.recordDirName = recordDirName;
    }
}
