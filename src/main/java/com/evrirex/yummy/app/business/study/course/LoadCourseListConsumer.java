/*
 * Receives the user emitted by loadCourseList and requests the timetable with the user's token and
 * three of the int values, passed on in the order levelId, sourceType, pageSize.
 * CourseListObserver handles the response and reads loadType, sourceType and the presenter back
 * from this instance. accept runs on the main thread, while the request itself subscribes on the
 * io scheduler and delivers on the main thread.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class LoadCourseListConsumer implements Consumer<User> {
    final int levelId, pageSize, loadType, sourceType;
    final CourseTablePresenter presenter;

    LoadCourseListConsumer(CourseTablePresenter presenter, int levelId, int sourceType, int pageSize, int loadType) {
        this.presenter = presenter;
        this.levelId = levelId;
        this.sourceType = sourceType;
        this.pageSize = pageSize;
        this.loadType = loadType;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .getTimetableList(userToken, levelId, sourceType, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseListObserver(this));
    }
}
