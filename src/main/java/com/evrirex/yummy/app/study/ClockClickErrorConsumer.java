/*
 * Error handler for the clock tab click lookup; it ignores the error, so no click event is sent.
 */
package com.evrirex.yummy.app.study;

class ClockClickErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final PunchCardPresenter presenter;

    ClockClickErrorConsumer(PunchCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
