/*
 * Self-repeating tick: it sends message 1 so the handler refreshes progress, then posts itself
 * again 50 ms later until it is removed.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

class ProgressTicker implements Runnable {
    final PlaybackPresenter presenter;

    ProgressTicker(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.handler.sendEmptyMessage(1);

        presenter.handler.postDelayed(this, 50);
    }
}
