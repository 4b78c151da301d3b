/*
 * Runs a runtime permission request through PermissionRequest and reports the outcome to
 * ResultPresenter.handlePermissionResult, with true for granted and false for denied.
 * requestPermissions keeps no reference to it, so it is created only for what the constructor and
 * callbacks do. The first Activity goes to the superclass and the second is the one passed back to
 * the presenter; requestPermissions passes the same activity for both.
 */
package com.evrirex.yummy.app.business.book.result;

import android.app.Activity;

import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.util.ArrayList;

class PermissionResultListener extends PermissionRequest {
    final ResultPresenter presenter;
    final Activity activity;

    PermissionResultListener(ResultPresenter parent, Activity act, String[] permissions, Activity hostActivity) {
        super(act, permissions);
        presenter = parent;
        activity = hostActivity;
    }

    @Override
    protected void onPermissionGranted(ArrayList<String> granted) {
        super.onPermissionGranted(granted);
        // True lets a user who already consented go straight into read mode.
        presenter.handlePermissionResult(activity, true);
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> denied, ArrayList<String> neverAsk,
                                      ArrayList<String> granted) {
        super.onPermissionDenied(denied, neverAsk, granted);
        // False still shows the consent dialog when no consent is stored, but never navigates.
        presenter.handlePermissionResult(activity, false);
    }

    @Override
    protected void onPermissionResult(ArrayList<String> requested, ArrayList<String> granted,
                                      ArrayList<String> denied, ArrayList<String> neverAsk,
                                      ArrayList<String> rationale) {
        // Only defers to the superclass; the outcome is reported through the two callbacks above.
        super.onPermissionResult(requested, granted, denied, neverAsk, rationale);
    }
}
