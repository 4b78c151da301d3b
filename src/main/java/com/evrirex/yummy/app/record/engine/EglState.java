/*
 * Plain mutable holder for EGL display, config, context and surface handles and the video and
 * surface sizes; nothing is set until a caller assigns it.
 */
package com.evrirex.yummy.app.record.engine;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Egl状态管理
 */
public class EglState {
    public EGLContext context;
    public EGLConfig config;
    public EGLSurface surface;
    public EGLDisplay display;


    public int videoWidth;
    public int videoHeight;
    public int surfaceWidth;
    public int surfaceHeight;
}
