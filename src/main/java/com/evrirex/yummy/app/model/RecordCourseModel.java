/*
 * Mutable pair of a schedule reference id and a long time value, with no checks; unlike most beans
 * here, it is not Serializable.
 */
package com.evrirex.yummy.app.model;

public class RecordCourseModel {
    String scheduleRefLid;
    long time;

    public String getScheduleRefLid() {
        return scheduleRefLid;
    }

    public long getTime() {
        return time;
    }

    public void setScheduleRefLid(String scheduleRefLid) {
        this.scheduleRefLid = scheduleRefLid;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
