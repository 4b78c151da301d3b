/*
 * Maps the current user to the enter-lesson request in SpeakingPresenter's Rx chain. It sends the
 * user's token with the presenter's lesson and module ids and returns the call's Observable, whose
 * reply EnterLessonCallback handles on the main thread.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Function;

class EnterLessonFunction implements Function<User, io.reactivex.ObservableSource<LessonEnterRespMsg>> {
    final SpeakingPresenter presenter;

    EnterLessonFunction(SpeakingPresenter speakingPresenter) {
        this.presenter = speakingPresenter;
    }

    @Override
    public io.reactivex.ObservableSource<LessonEnterRespMsg> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().enterLessonModule(user.getUserToken(), this.presenter.lessonId, this.presenter.moduleId);
    }
}
