/*
 * Success path of loadUser. It takes the user's token and uid and starts the launch request, then
 * the student request, without waiting between them. Both send their results back to the splash
 * view.
 */
package com.evrirex.yummy.app.business.splash;

import com.evrirex.yummy.app.model.User;

class UserLoadConsumer implements io.reactivex.functions.Consumer<User> {

    final SplashPresenter presenter;

    UserLoadConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        String tocken = user.getUserToken();
        String userId = user.getUserUid();
        presenter.loadLaunch(tocken);
        presenter.loadStudent(tocken, userId);
    }
}
