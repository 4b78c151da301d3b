package com.evrirex.yummy.app.business.aiclass;

/**
 * Sets the loading view's tips text on the UI thread; ClassLoadingView.setTips posts it, so
 * callers can be on any thread.
 */
class LoadingTipsUpdater implements Runnable {
    final ClassLoadingView view;
    final String text;

    LoadingTipsUpdater(ClassLoadingView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.tipsText.setText(text);
    }
}
