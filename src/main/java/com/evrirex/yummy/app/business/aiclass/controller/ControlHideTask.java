/*
 * Runnable that sends message 3 to the presenter's handler, which hides the controls at once.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

class ControlHideTask implements Runnable {
    final PlaybackPresenter presenter;

    ControlHideTask(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.handler.sendEmptyMessage(3);
    }
}
