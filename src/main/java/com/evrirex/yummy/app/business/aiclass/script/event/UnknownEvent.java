/*
 * Fallback event whose dispatch runs the base behaviour and then only writes an info log line.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import com.evrirex.yummy.app.log.YMLog;

public class UnknownEvent extends BaseEvent {
    private static final String TAG = "UnknownEvent";

    @Override
    public void dispatchEvent() {
        super.dispatchEvent();
        YMLog.info(TAG, "this is UnknownEvent");
    }
}
