package com.evrirex.yummy.app.business.book.result;

import android.app.Activity;

import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.util.ArrayList;

/**
 * Reports the permission outcome to handlePermissionResult. All granted passes true, so stored
 * consent leads straight to reading. Any denial passes false, so no navigation happens.
 */
class PermissionResultListener extends PermissionRequest {
    final ResultPresenter presenter;
    final Activity activity;

    /**
     * In requestPermissions, act and hostActivity are the same activity.
     */
    PermissionResultListener(ResultPresenter parent, Activity act, String[] permissions, Activity hostActivity) {
        super(act, permissions);
        presenter = parent;
        activity = hostActivity;
    }

    @Override
    protected void onAllGranted(ArrayList<String> granted) {
        super.onAllGranted(granted);
        presenter.handlePermissionResult(activity, true);
    }

    @Override
    protected void onDenied(ArrayList<String> granted, ArrayList<String> denied,
                            ArrayList<String> neverAsk) {
        super.onDenied(granted, denied, neverAsk);
        presenter.handlePermissionResult(activity, false);
    }

    @Override
    protected void onResult(ArrayList<String> requested, ArrayList<String> granted,
                            ArrayList<String> denied, ArrayList<String> neverAsk,
                            ArrayList<String> rationale) {
        super.onResult(requested, granted, denied, neverAsk, rationale);
    }
}
