/*
 * Screen contract through which the course-detail callbacks, the adapter and its click listeners
 * push data, errors, login loss, gold reward state and navigation into the study detail screen.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;

public interface StudyDetailView extends BaseView {

    void updateCourseList(StudyCourseDetailModel data);

    void refreshCourseListByData(StudyCourseDetailModel data);

    /**
     * Reached only from the sub-module click listeners, after the lock and fast-click checks pass.
     */
    void onClickSubModule(CourseSubModuleModel module);

    void setFlyGoldEnd(final boolean canGet);

    /**
     * Called after the presenter clears the user session on a 401 or 20003 status.
     */
    void notLogin();

    void isNetDeviceAvailable(boolean isNetDeviceAvailable);

    void isClassAlsoRemindUserGoldLimit(final boolean canRemind, final String userId, final int goldPrice, final int limitGoldPrice);

    void updateStudent(final StudentModel studentModel);

    /**
     * Called when the detail request is subscribed, to show placeholder cards before any data
     * arrives.
     */
    void initDefaultAdapter();

    void jumpClassInitActivity(String stageId, String title, int subModuleId);

    void jumpClassInitActivity(final String stageId, final String title, final CourseSubModuleModel curModule);

    void jumpClassInitActivity(String stageId, String cycleId, int subModuleId, String title);
}
