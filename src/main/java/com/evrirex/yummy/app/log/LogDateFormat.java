/*
 * Gives each thread its own SimpleDateFormat, because that class is not thread-safe.
 */
package com.evrirex.yummy.app.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

final class LogDateFormat extends ThreadLocal<DateFormat> {
    @Override
    protected DateFormat initialValue() {
        // 格式 MM-dd HH:mm:ss.SSS
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    }
}
