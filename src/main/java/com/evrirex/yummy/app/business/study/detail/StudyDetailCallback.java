package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Presenter contract for the study detail screen.
 */
interface StudyDetailCallback extends PresenterContract {

    void onCourseChanged(String sectionLid, String courseLid);
}
