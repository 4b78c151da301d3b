/*
 * Answers the upload consent dialog and stores the choice under the same per-user key that
 * checkUploadPermission reads. Reject stores false and closes the book screen, so the dialog
 * returns on the next read tap. Allow stores true and, when isJump is set, opens the picture book
 * in mode 1 with the book's level and records the read click.
 */
package com.evrirex.yummy.app.business.found.content;

import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.widget.ConfirmDialog2;

class PermissionDialogListener implements ConfirmDialog2.Listener {
    final BookActivity activity;
    final String userUID;
    final boolean isJump;

    PermissionDialogListener(BookActivity activity, String userUID, boolean isJump) {
        this.activity = activity;
        this.userUID = userUID;
        this.isJump = isJump;
    }

    @Override
    public void onReject() {
        AppPreferences.getInstance().putBoolean("upload_media_permission" + userUID, false);
        activity.finish();
    }

    @Override
    public void onAllow() {
        AppPreferences.getInstance().putBoolean("upload_media_permission" + userUID, true);
        if (isJump) {
            activity.bookDetail.level = activity.book.level;
            YMLog.warn("bookDetailModle", activity.bookDetail.bookPages.get(0).bookPageLid + "  ****");
            PictureBookActivity.starActivity(activity, activity.bookDetail, 1);
            activity.trackReadClick();
        }
    }
}
