/*
 * Holds recording settings. The private constructor means instances come only from createDefault,
 * which fills in baseline values that callers then override through the setters. Setters store
 * values without checks, so any range checks must happen where the values are used. Getters return
 * the stored fields, except isReady, which returns true whatever the fields hold.
 */
package com.evrirex.yummy.app.record.engine;

public class RecordConfig {
    private boolean hardwareAccelerated = false;
    private FrameSize frameSize;
    private boolean audioEnabled;
    private int channelCount;
    private int keyFrameInterval;
    private int frameRate;
    private int cameraFacing;
    private int bitrate;

    /**
     * Null until setOutputPath is called; createDefault does not set it.
     */
    private String outputPath = null;

    // Video encoder bit depth.
    private int videoBitDepth;
    // Audio encoder bit depth.
    private int audioBitDepth;

    private int captureMode;

    /**
     * Private so every config starts from the values in createDefault rather than from all-zero
     * fields.
     */
    private RecordConfig() {
    }

    /**
     * Defaults are stereo, 640x480 at 25 frames per second, capture mode 1, key frame interval 5,
     * bitrate 2000000, audio off, camera facing 0, and 16-bit audio and video depth; hardware
     * acceleration stays false and the output path stays null until set.
     */
    public static RecordConfig createDefault() {
        RecordConfig config = new RecordConfig();
        config.setChannelCount(2);
        config.setFrameSize(new FrameSize(640, 480));
        config.setFrameRate(25);
        config.setCaptureMode(1);
        config.setKeyFrameInterval(5);
        config.setBitrate(2000000);
        config.setAudioEnabled(false);

        config.setCameraFacing(0);
        config.setAudioBitDepth(16);
        config.setVideoBitDepth(16);

        return config;
    }

    public void setAudioBitDepth(int audioBitDepth) {
        this.audioBitDepth = audioBitDepth;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setVideoBitDepth(int videoBitDepth) {
        this.videoBitDepth = videoBitDepth;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    /**
     * Audio enabled switch
     * @return true if audio is enabled, otherwise false
     */
    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean b) {
        audioEnabled = b;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getVideoBitDepth() {
        return videoBitDepth;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Returns true unconditionally; it does not inspect the frame size, output path or any other
     * field.
     */
    public boolean isReady() {
        return true;
    }

    public FrameSize getFrameSize() {
        return frameSize;
    }

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public void setFrameSize(FrameSize frameSize) {
        this.frameSize = frameSize;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
    }

    public int getAudioBitDepth() {
        return audioBitDepth;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

}
