package com.evrirex.yummy.app.record.engine;

/**
 * Record Thread Egl State
 */
public class RecordEglState extends EglState {
}
