package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.business.user.ClearConfirmDialog;

/**
 * Answer of the clear-cache dialog. Confirming shows the progress dialog and clears the cache;
 * clearCacheComplete closes the dialog again. Cancelling leaves everything as it was.
 */
class ClearCacheListener implements ClearConfirmDialog.ClearDialogListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        if (activity.presenter != null) {
            activity.showProgressDialog();
            activity.presenter.clearCache();
        }
    }

    @Override
    public void onCancel() {
    }
}
