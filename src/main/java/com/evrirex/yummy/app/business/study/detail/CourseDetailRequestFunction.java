/*
 * Turns the signed-in user into the course-module request without subscribing to it, so a chain
 * can flatten it into its own stream and choose the schedulers and subscriber itself.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.model.User;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class CourseDetailRequestFunction implements Function<User, ObservableSource<BaseRespMsg<StudyCourseDetailModel>>> {

    final StudyDetailPresenter presenter;
    final String courseId;

    CourseDetailRequestFunction(final StudyDetailPresenter presenter, final String courseId) {
        this.presenter = presenter;
        this.courseId = courseId;
    }

    @Override
    public ObservableSource<BaseRespMsg<StudyCourseDetailModel>> apply(final User user) throws Exception {
        final String userToken = user.getUserToken();
        // The presenter's scheduleRefLid is read when apply runs and is passed second, with the
        // stored courseId third, unlike the argument order in CourseDetailLoader.
        return RetrofitClient.getInstance().getApiService()
                .getStudyCourseModule(userToken, this.presenter.scheduleRefLid, courseId);
    }
}
