/*
 * RxJava function that turns the current User into the lesson-enter request, sending the user's
 * token with the lesson and course ids fixed at construction.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class LessonEnterMapper implements io.reactivex.functions.Function<User, io.reactivex.ObservableSource<LessonEnterRespMsg>> {
    final WebViewPresenter presenter;
    final String lessonId;
    final String courseId;

    LessonEnterMapper(WebViewPresenter presenter, String lessonId, String courseId) {
        this.presenter = presenter;
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    @Override
    public io.reactivex.ObservableSource<LessonEnterRespMsg> apply(User user) throws Exception {
        // The user is dereferenced directly, so a null user throws here and RxJava routes the
        // exception to the stream's error path.
        return RetrofitClient.getInstance().getApiService().enterLessonModule(user.getUserToken(), lessonId, courseId);
    }
}
