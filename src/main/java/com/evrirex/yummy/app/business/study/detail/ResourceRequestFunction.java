/*
 * Maps a resolved User to the lesson-resource request observable, sending the user's own token
 * first and the token fixed at construction second. The user passed to apply must not be null.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class ResourceRequestFunction implements Function<User, io.reactivex.ObservableSource<ResourceRespMsg>> {
    final StudyDetailPresenter presenter;
    final String token;

    ResourceRequestFunction(StudyDetailPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public io.reactivex.ObservableSource<ResourceRespMsg> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().getLessonResource(user.getUserToken(), token);
    }
}
