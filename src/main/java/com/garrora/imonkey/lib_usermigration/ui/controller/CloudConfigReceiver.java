/*
 * Receives the cloud control result and, when it holds a config map, stores the dialog texts and
 * new app info in DataProvider and the parsed English dialog data in MigrationController. It then
 * asks MigrationLogic to check the stage, passing a StageProgressCallback for that stage. A
 * missing bean or map and a failed request are only logged, so no stage check happens.
 */
package com.garrora.imonkey.lib_usermigration.ui.controller;

import com.garrora.imonkey.lib_usermigration.common.net.cloud.CloudControlCallback;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.ui.MigrationLogic;
import com.garrora.imonkey.lib_usermigration.ui.data.CloudControlBean;
import com.garrora.imonkey.lib_usermigration.ui.data.DataProvider;
import com.garrora.imonkey.lib_usermigration.ui.data.EnglishDialogData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * Takes the cloud config apart and hands the stage to MigrationLogic.
 */
class CloudConfigReceiver implements CloudControlCallback<CloudControlBean> {

    @Override
    public void onSuccess(CloudControlBean data) {
        Map<String, String> config = data != null ? data.config : null;
        if (config == null) {
            Logger2.logInfo("MigrationController no cloud config");
            return;
        }
        // These are stored before checkStage, so any dialog the stage leads to finds its texts and
        // English data already set.
        DataProvider.getInstance().setData(config.get(MigrationController.KEY_DIALOG_TEXT));
        DataProvider.getInstance().setNewAppInfo(config.get(MigrationController.KEY_NEW_APP_INFO));
        MigrationController.setEnglishDialogData(parseEnglishDialog(config.get(MigrationController.KEY_ENGLISH_DIALOG)));

        String stage = config.get(MigrationController.KEY_STAGE);
        MigrationLogic.checkStage(stage, new StageProgressCallback(stage));
    }

    @Override
    public void onFailure() {
        Logger2.logInfo("MigrationController cloud config failed");
    }

    private static EnglishDialogData parseEnglishDialog(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, EnglishDialogData.class);
        } catch (JsonSyntaxException e) {
            Logger2.logInfo("MigrationController english dialog data fail");
            return null;
        }
    }
}
