package com.evrirex.yummy.app.business.lesson;

/**
 * Retry after WeChat reported a failed payment: orders the kept goods again.
 */
class PayRetryListener implements PayFailedDialog.OnPayFailedListener {
    final SystemLessonDetailActivity.PayResultReceiver receiver;

    PayRetryListener(SystemLessonDetailActivity.PayResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onRetry() {
        if (receiver.activity.goods != null) {
            receiver.activity.presenter.buy(receiver.activity.goods);
        }
    }
}
