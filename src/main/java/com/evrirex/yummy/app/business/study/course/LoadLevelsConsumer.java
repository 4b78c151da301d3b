/*
 * Receives the user emitted by loadLevels and requests the level list with the user's token. The
 * doOnSubscribe step runs the presenter's network check when the request is subscribed, on the
 * main thread that subscribes, before the call goes out; LevelListObserver handles the result.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class LoadLevelsConsumer implements Consumer<User> {
    final CourseTablePresenter presenter;

    LoadLevelsConsumer(CourseTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .getLevelList(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingConsumer(this))
                .subscribe(new LevelListObserver(this));
    }
}
