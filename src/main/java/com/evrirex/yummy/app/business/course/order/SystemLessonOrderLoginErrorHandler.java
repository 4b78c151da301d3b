/*
 * Error consumer for submitSystemLessonOrder's user lookup. With a view attached, it re-enables
 * the next control and opens login; with no view, it does nothing.
 */
package com.evrirex.yummy.app.business.course.order;

import io.reactivex.functions.Consumer;

class SystemLessonOrderLoginErrorHandler implements Consumer<Throwable> {

    final PreBookOrderPresenter presenter;

    SystemLessonOrderLoginErrorHandler(PreBookOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        PreBookOrderView view = presenter.getView();
        if(null != view) {
            view.setNextTVEnabled(true);
            view.openLoginActivity();
        }
    }

}
