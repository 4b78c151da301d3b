/*
 * Subscribes to the lesson-enter request that the presenter's enterLesson starts. A failure is
 * only logged under the presenter's tag, and nothing is passed to the view in either case.
 */
package com.evrirex.yummy.app.business.photo;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class LessonEnterObserver extends BaseObserver<LessonEnterRespMsg> {
    final TakePhotoPresenter presenter;

    LessonEnterObserver(TakePhotoPresenter photoPresenter) {
        super();
        presenter = photoPresenter;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg resultData) {

        if (null != resultData) {
            resultData.getData();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.info("TakePhotoPresenter", e.getMessage());
    }
}
