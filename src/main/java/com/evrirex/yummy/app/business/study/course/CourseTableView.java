/*
 * Callbacks that the course presenter and its observers call on the attached screen, always after
 * switching to the main thread.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.CourseListModel;
import com.evrirex.yummy.app.model.LevelModel;

import java.util.List;

interface CourseTableView extends BaseView {

    void updateLevelList(List<LevelModel> levelModels);

    void updateCourseList(CourseListModel courseListModel, int loadType);

    /**
     * Receives the result of each network availability check.
     */
    void isNetDeviceAvailable(boolean available);

    void notLogin();

    void finishRefresh();

    void finishLoadMore();

    void enterCourseDetail(String scheduleId, String lessonId);
}
