/*
 * Stores the user's answer to the upload consent dialog as a boolean preference. The key is the
 * fixed prefix followed by the user uid, so each user keeps a separate answer. On allow, it may go
 * on to open the sub-module through the presenter.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.widget.ConfirmDialog2;

/**
 * Answers the per-user upload consent dialog of a sub-module. The key must match the one
 * checkMediaPermissionAndOpen reads. Allowing opens the sub-module only when openDirectly is set.
 */
class MediaPermissionDialogListener implements ConfirmDialog2.Listener {
    final CourseDetailActivity activity;
    final String userUid;
    final boolean openDirectly;
    final CourseSubModuleModel subModel;

    MediaPermissionDialogListener(CourseDetailActivity activity, String userUid, boolean openDirectly, CourseSubModuleModel subModel) {
        this.activity = activity;
        this.userUid = userUid;
        this.openDirectly = openDirectly;
        this.subModel = subModel;
    }

    @Override
    public void onReject() {
        // A refusal is stored as false and nothing is opened.
        AppPreferences.getInstance().putBoolean("upload_media_permission" + userUid, false);
    }

    @Override
    public void onAllow() {
        AppPreferences.getInstance().putBoolean("upload_media_permission" + userUid, true);
        if (openDirectly) {
            // The activity's current subtitle and schedule title are copied into the model first,
            // so the model carries them when handed to the presenter.
            subModel.setSubTitle(activity.subtitle);
            subModel.setScheduleTitle(activity.scheduleTitle);
            // The presenter gets both the sub-module's ref id and the model itself.
            activity.presenter.onSubModuleClick(activity, subModel.getSubmoduleRefLid(), subModel);
        }
    }
}
