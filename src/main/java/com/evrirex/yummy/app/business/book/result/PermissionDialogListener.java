/*
 * Handles the two buttons of the upload-media consent dialog and stores the choice under
 * "upload_media_permission" plus the user id, so each user has their own flag. Reject closes the
 * activity; allow opens read mode (1) for the presenter's book and closes the activity, but only
 * when navigateOnGrant is set.
 */
package com.evrirex.yummy.app.business.book.result;

import android.app.Activity;

import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.widget.ConfirmDialog2;

class PermissionDialogListener implements ConfirmDialog2.Listener {
    final ResultPresenter presenter;
    final String userUid;
    final Activity activity;
    final boolean navigateOnGrant;

    PermissionDialogListener(ResultPresenter parent, String uid, Activity act, boolean forward) {
        presenter = parent;
        userUid = uid;
        activity = act;
        navigateOnGrant = forward;
    }

    @Override
    public void onReject() {
        // An empty user id leaves the bare key, which handlePermissionResult reads back the same
        // way.
        AppPreferences.getInstance().putBoolean("upload_media_permission" + userUid, false);
        activity.finish();
    }

    @Override
    public void onAllow() {
        AppPreferences.getInstance().putBoolean("upload_media_permission" + userUid, true);
        // When false, only the consent is stored and the current screen stays open.
        if (navigateOnGrant) {
            PictureBookActivity.starActivity(activity, presenter.book, 1);
            activity.finish();
        }
    }
}
