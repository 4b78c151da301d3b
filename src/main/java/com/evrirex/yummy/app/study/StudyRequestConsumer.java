/*
 * Once the user is known, sends the enter-course-schedule request with the user's token, course id
 * and phase, and passes itself to StudyResultObserver, which reads type, position and presenter to
 * update the view.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class StudyRequestConsumer implements io.reactivex.functions.Consumer<User> {
    final PunchCardPresenter presenter;
    final String courseId;
    final String phase;
    final int type;
    final int position;

    StudyRequestConsumer(PunchCardPresenter presenter, String courseId, String phase, int type, int position) {
        this.presenter = presenter;
        this.courseId = courseId;
        this.phase = phase;
        this.type = type;
        this.position = position;
    }

    @Override
    public void accept(User user) throws Exception {
        // user must be non-null here; the token comes from the user given to the Single in
        // submitCard.
        String token = user.getUserToken();
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // StudyResultObserver can touch the view directly.
        RetrofitClient.getInstance().getApiService().enterCourseSchedule(token, courseId, phase)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new StudyResultObserver(this));
    }
}
