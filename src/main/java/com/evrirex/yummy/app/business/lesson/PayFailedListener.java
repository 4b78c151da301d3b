package com.evrirex.yummy.app.business.lesson;

/**
 * Retry after a failed order check: orders the kept goods again.
 */
class PayFailedListener implements PayFailedDialog.OnPayFailedListener {
    final SystemLessonDetailActivity activity;

    PayFailedListener(SystemLessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        if (activity.goods != null) {
            activity.presenter.buy(activity.goods);
        }
    }
}
