/*
 * Receives the user emitted by submitReport and sends the enter-course-schedule request with the
 * user's token, the course id (the presenter's scheduleId) and the lesson id. The request runs on
 * the io scheduler and delivers on the main thread. SilentObserver receives the result and
 * discards it, so nothing reaches the view.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class ReportConsumer implements Consumer<User> {
    final CourseTablePresenter presenter;
    final String courseId, lessonId;

    ReportConsumer(CourseTablePresenter presenter, String courseId, String lessonId) {
        this.presenter = presenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .enterCourseSchedule(userToken, this.courseId, this.lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentObserver(this));
    }
}
