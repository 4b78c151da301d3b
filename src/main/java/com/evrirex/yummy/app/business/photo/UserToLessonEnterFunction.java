/*
 * Maps the current user to the lesson-enter API call, sending the user's token with the two ids.
 * enterLesson passes its lessonId as cid and its subModuleId as lid, so the courseId field holds
 * the lesson id.
 */
package com.evrirex.yummy.app.business.photo;

import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class UserToLessonEnterFunction implements Function<User, io.reactivex.ObservableSource<LessonEnterRespMsg>> {
    final TakePhotoPresenter presenter;
    final String courseId;
    final String lessonId;

    UserToLessonEnterFunction(TakePhotoPresenter photoPresenter, String cid, String lid) {
        presenter = photoPresenter;
        courseId = cid;
        lessonId = lid;
    }

    @Override
    public io.reactivex.ObservableSource<LessonEnterRespMsg> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().enterLessonModule(user.getUserToken(), courseId, lessonId);
    }
}
