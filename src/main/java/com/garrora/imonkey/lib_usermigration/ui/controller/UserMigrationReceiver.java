/*
 * Receives the user's migration data for one check and passes it to MigrationLogic.showDialog with
 * the stage that check started from. MigrationController keeps it as userRequest so that cancel
 * can dispose it.
 */
package com.garrora.imonkey.lib_usermigration.ui.controller;

import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.ui.MigrationLogic;
import com.garrora.imonkey.lib_usermigration.ui.data.UserMigrationData;
import com.garrora.imonkey.lib_usermigration.widget.network.api.BaseResponse;
import com.garrora.imonkey.lib_usermigration.widget.network.api.IMonkeyException;
import com.garrora.imonkey.lib_usermigration.widget.network.api.NetworkCallback;

/**
 * Hands the user's migration state and the stage to MigrationLogic, which picks the dialog.
 */
class UserMigrationReceiver extends NetworkCallback<BaseResponse<UserMigrationData>> {
    final String stage;

    UserMigrationReceiver(String stage) {
        this.stage = stage;
    }

    @Override
    public void onSuccess(BaseResponse<UserMigrationData> response) {
        // NetworkCallback routes a nonzero envelope code to onFailure, so only code 0 reaches
        // here.
        MigrationLogic.showDialog(stage, response.data);
    }

    @Override
    public void onFailure(IMonkeyException e, String errorMessage) {
        // A failed request shows no dialog.
        Logger2.logDebug("user migration data failed: " + errorMessage);
    }
}
