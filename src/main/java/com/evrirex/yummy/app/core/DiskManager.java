/*
 * Manages downloaded course folders on disk together with their study-time records in
 * AppPreferences, where each key is a scheduleRefLid and each value a time in milliseconds.
 * saveRecordTime writes a record, deleteRecordCourse removes both the folder and the record, and
 * deleteRecordFile removes only the folder. scheduleCheck moves checkAndDeleteCourses to an io
 * thread, which prunes the oldest records beyond ten when they are older than three days.
 */
package com.evrirex.yummy.app.core;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.download.CoursePaths;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.RecordCourseModel;
import com.evrirex.yummy.app.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DiskManager {
    /**
     * 移除已删除课程
     */
    public static void deleteRecordCourse(String scheduleRefLid) {
        if (TextUtils.isEmpty(scheduleRefLid)) {
            return;
        }
        try {
            String path = CoursePaths.getScheduleDirPath(scheduleRefLid);
            FileUtil.deleteRecursively(path, true);
            YMLog.debug("DiskManager", "删除课程>>>scheduleRefLid={},path={}", scheduleRefLid, path);
        } catch (Exception e) {
            YMLog.error("DiskManager", e, "deleteRecordCourse error");
        }
        // This runs outside the try, so the preference record is dropped even when deleting the
        // folder throws.
        AppPreferences.removeStudiedCourse(scheduleRefLid);
    }

    public static void deleteAllCourses() {
        Map<String, ?> recordCourseMap = getRecordCourseMap();
        if (recordCourseMap != null) {
            for (String key : recordCourseMap.keySet()) {
                deleteRecordCourse(key);
            }
        }
    }

    public static Map<String, ?> getRecordCourseMap() {
        try {
           return AppPreferences.getStudiedCourses();
        } catch (Exception e) {
            YMLog.info("DiskManager", e.toString());
            return null;
        }
    }

    /**
     * 记录超过十条时，删除其中最早且已超过三天的课程
     */
    synchronized static void checkAndDeleteCourses() {
        List<RecordCourseModel> arrayList = new ArrayList<>();
        RecordCourseModel recordCourseModel;
        Map<String, ?> map = getRecordCourseMap();
        if (map != null) {
            for (String key : map.keySet()) {
                recordCourseModel = new RecordCourseModel();
                recordCourseModel.setScheduleRefLid(key);
                try {
                    // Values that are not Long make the cast throw; such entries are logged and
                    // left out of the list, so this method never prunes them.
                    recordCourseModel.setTime((Long) map.get(key));
                    arrayList.add(recordCourseModel);
                } catch (Exception e) {
                    YMLog.error("DiskManager", e, "checkRecord error");
                }
            }
        }

        // Sorted by ascending time, so the oldest records come first and the deletion loop walks
        // from oldest to newest.
        Collections.sort(arrayList, new RecordTimeComparator());
        YMLog.debug("DiskManager", "checkAndDeleteCourse arrayList.size = " + arrayList.size());

        int size = arrayList.size();
        if (size > 10) {
            // Only the first size - 10 entries are candidates. For example, 13 records give 3
            // candidates at indexes 0 to 2; any of them within three days is skipped, so more than
            // ten records can remain.
            int deletesize = size - 10;
            YMLog.debug("DiskManager", "checkAndDeleteCourse delete size = " + deletesize);
            for (int i = 0; i < deletesize; i++) {
                try {
                    String delScheduleRefLid = arrayList.get(i).getScheduleRefLid();
                    // The age is compared with 259200000 ms (3 x 24 x 3600 x 1000), so a record
                    // exactly three days old is still kept.
                    long time = arrayList.get(i).getTime();
                    // 保留三天内的记录
                    if (System.currentTimeMillis() - time <= 259200000L) {
                        continue;
                    }
                    YMLog.debug("DiskManager", "checkAndDeleteCourse real to delete");
                    FileUtil.deleteRecursively(CoursePaths.getScheduleDirPath(delScheduleRefLid), true);
                    AppPreferences.removeStudiedCourse(delScheduleRefLid);
                } catch (Exception e) {
                    YMLog.error("DiskManager", e, "checkAndDeleteCourse");
                }
            }
        }
    }

    public static void saveRecordTime(final String scheduleRefLid, final long time) {
        if (TextUtils.isEmpty(scheduleRefLid)) {
            return;
        }
        // Overwrites any earlier time for the same key, which moves that course to the back of the
        // pruning order.
        AppPreferences.putStudiedCourseLong(scheduleRefLid, time);
    }

    /**
     * 删除已学习课程
     */
    public static void deleteRecordFile(String scheduleRefLid) {
        if (TextUtils.isEmpty(scheduleRefLid)) {
            return;
        }
        try {
            // Unlike deleteRecordCourse, this keeps the preference record, so the course keeps its
            // time and checkAndDeleteCourses can still prune it later.
            FileUtil.deleteRecursively(CoursePaths.getScheduleDirPath(scheduleRefLid), true);
        } catch (Exception e) {
            YMLog.error("DiskManager", e, "deleteRecordCourse error");
        }
    }

    public static void scheduleCheck(){
        // The check runs on an io thread; the mapped value and any error are discarded by
        // EmptyConsumer and ErrorIgnoringConsumer.
        Observable.just("check")
                .subscribeOn(Schedulers.io())
                .map(new CheckRecordMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyConsumer(), new ErrorIgnoringConsumer());
    }
}
