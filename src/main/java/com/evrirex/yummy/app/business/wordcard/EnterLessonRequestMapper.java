package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

/**
 * Maps the current user to the enter-lesson-module request, combining the user's token with the
 * presenter's lessonId (the schedule) and moduleId.
 */
class EnterLessonRequestMapper implements io.reactivex.functions.Function<User, io.reactivex.ObservableSource<LessonEnterRespMsg>> {

    final WordCardPresenter presenter;

    EnterLessonRequestMapper(WordCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public io.reactivex.ObservableSource<LessonEnterRespMsg> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().enterLessonModule(user.getUserToken(),
                presenter.lessonId, presenter.moduleId);
    }
}
