package com.evrirex.yummy.app.core.config.constant;

import android.Manifest;

/**
 * The permissions screens ask for, and asset paths they share.
 */
public class ApiConstants {
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Saving to shared storage needs the write permission.
     */
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The folder of the SVGA animations in the assets.
     */
    public static final String NATIVE_ANIM_PATH = "native_anim/";
}
