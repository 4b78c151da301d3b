/*
 * RxJava Action whose run stops recognition on ReadPicturePresenter; it holds no other state.
 */
package com.evrirex.yummy.app.business.book.read;

import io.reactivex.functions.Action;

class ReadBookAction implements Action {
    final ReadPicturePresenter ui;

    ReadBookAction(ReadPicturePresenter ui) {
        this.ui = ui;
    }

    @Override
    public void run() throws Exception {
        ui.stopRecognition();
    }
}
