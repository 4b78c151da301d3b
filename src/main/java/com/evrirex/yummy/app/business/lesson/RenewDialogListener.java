package com.evrirex.yummy.app.business.lesson;

/**
 * Confirming a finished purchase returns RESULT_OK, so the caller reloads.
 */
class RenewDialogListener implements RenewDialog.OnRenewListener {
    final SystemLessonDetailActivity activity;

    RenewDialogListener(SystemLessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
