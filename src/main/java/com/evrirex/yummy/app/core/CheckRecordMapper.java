/*
 * Map step of DiskManager.scheduleCheck that runs the course cleanup on the background thread; the
 * incoming string is ignored.
 */
package com.evrirex.yummy.app.core;

import io.reactivex.functions.Function;

final class CheckRecordMapper implements Function<String, Object> {
    @Override
    public Object apply(String s) throws Exception {
        DiskManager.checkAndDeleteCourses();
        return null;
    }
}
