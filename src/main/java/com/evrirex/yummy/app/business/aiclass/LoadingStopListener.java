/*
 * When the class loading view reports it has stopped, tells the activity's presenter that UI tips
 * are ready, unless no presenter exists.
 */
package com.evrirex.yummy.app.business.aiclass;

class LoadingStopListener implements ClassLoadingView.OnStopListener {

    final AIClassActivity activity;

    LoadingStopListener(AIClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        if (activity.presenter != null)
            activity.presenter.onUiTipsReady();
    }
}
