package com.garrora.imonkey.lib_usermigration.ui.controller;

import android.text.TextUtils;

import com.garrora.imonkey.lib_usermigration.ui.DialogActivity;
import com.garrora.imonkey.lib_usermigration.ui.MigrationLogic;
import com.garrora.imonkey.lib_usermigration.ui.data.EnglishDialogData;

/**
 * MigrationLogic.checkStage's answer: 1 means the stage depends on the user's migration state,
 * 0 means no migration dialog needs it.
 */
class StageProgressCallback implements MigrationLogic.ProgressCallback {
    final String stage;

    StageProgressCallback(String stage) {
        this.stage = stage;
    }

    @Override
    public void setProgress(int progress) {
        if (progress == 1) {
            MigrationController.fetchUserMigration(stage);
            return;
        }
        // Stage 5 shows the stop dialog itself, which leaves no room for the English one.
        EnglishDialogData english = MigrationController.getEnglishDialogData();
        if (!TextUtils.equals("5", stage) && english != null && TextUtils.equals("1", english.showDialog)) {
            DialogActivity.showEnglishDialog();
        }
    }
}
