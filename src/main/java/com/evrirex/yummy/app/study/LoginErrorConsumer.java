package com.evrirex.yummy.app.study;

/**
 * When the user can't be obtained, the view is switched to the login state.
 */
class LoginErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final PunchCardPresenter presenter;

    LoginErrorConsumer(PunchCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        StudyView v = presenter.getView();
        if (v != null) {
            v.notLogin();
        }
    }
}
