package com.evrirex.yummy.app.business.lesson;

/**
 * Confirming the sign-up closes the detail with 1113, which leads the caller to the user's courses.
 */
class OrderDialogListener implements OrderSuccessDialog.OnDialogButtonClickListener {
    final LessonDetailActivity activity;

    OrderDialogListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        activity.setResult(1113);
        activity.finish();
    }
}
