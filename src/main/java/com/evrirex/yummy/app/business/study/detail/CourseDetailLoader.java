/*
 * Once the signed-in user is known, requests the course module for the stored course and lesson
 * ids and delivers the response to CourseDetailResponseCallback on the main thread, while
 * ShowInitAdapterConsumer runs as soon as the request is subscribed, before any reply.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class CourseDetailLoader implements Consumer<User> {

    final StudyDetailPresenter presenter;
    final String courseId;
    final String lessonId;
    final StudyDetailView view;

    CourseDetailLoader(final StudyDetailPresenter presenter, final String courseId, final String lessonId, final StudyDetailView view) {
        this.presenter = presenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.view = view;
    }

    @Override
    public void accept(final User user) throws Exception {
        final String userToken = user.getUserToken();
        // The token, course id and lesson id go in that order; both callbacks get this loader, so
        // they can reach its presenter, ids and view.
        RetrofitClient.getInstance().getApiService().getStudyCourseModule(userToken, courseId, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowInitAdapterConsumer(this))
                .subscribe(new CourseDetailResponseCallback(this));
    }

}
