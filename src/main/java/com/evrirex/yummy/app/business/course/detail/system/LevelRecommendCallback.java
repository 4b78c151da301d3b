/*
 * Receives the course-recommendation response and passes its data to the presenter, along with the
 * two names captured when the request was made. Failures are only logged, and any status other
 * than 200 is dropped without effect.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class LevelRecommendCallback extends BaseObserver<BaseRespMsg<LevelRecommendModel>> {
    final SystemClassPresenter presenter;
    final String studyDurationName;
    final String lessonName;

    /**
     * Arguments arrive as the generation name, then the study-duration name, and are passed back
     * to the presenter in that order.
     */
    LevelRecommendCallback(SystemClassPresenter presenter, String lessonName, String studyDurationName) {
        this.presenter = presenter;
        this.lessonName = lessonName;
        this.studyDurationName = studyDurationName;
    }

    @Override
    public void onFailure(Throwable throwable) {
        YMLog.error(SystemClassPresenter.TAG, throwable, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<LevelRecommendModel> model) {
        if (model.getStatusCode() == 200) {
            presenter.onLevelRecommendLoaded(model.getData(), lessonName, studyDurationName);
        }
    }
}
