/*
 * Error path of loadUser. It still loads launch data, with a null token, and reports a null
 * student so both splash steps complete.
 */
package com.evrirex.yummy.app.business.splash;

class UserErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final SplashPresenter presenter;

    UserErrorConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.loadLaunch(null);

        SplashView view = presenter.getView();
        if (view != null) {
            view.updateStudent(null);
        }
    }
}
