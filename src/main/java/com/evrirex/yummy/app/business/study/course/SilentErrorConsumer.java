/*
 * Error callback for submitReport's user lookup that does nothing; supplying it keeps RxJava from
 * sending the error to its global handler as not implemented.
 */
package com.evrirex.yummy.app.business.study.course;

import io.reactivex.functions.Consumer;

class SilentErrorConsumer implements Consumer<Throwable> {
    final CourseTablePresenter presenter;

    SilentErrorConsumer(CourseTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
