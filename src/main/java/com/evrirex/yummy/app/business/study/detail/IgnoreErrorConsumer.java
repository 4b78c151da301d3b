/*
 * Accepts any error and does nothing with it, so a stream that ends here needs no other error
 * handling.
 */
package com.evrirex.yummy.app.business.study.detail;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {

    final StudyDetailPresenter presenter;

    IgnoreErrorConsumer(final StudyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {

    }

}
