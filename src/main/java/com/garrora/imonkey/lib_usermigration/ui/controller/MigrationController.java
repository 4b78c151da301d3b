package com.garrora.imonkey.lib_usermigration.ui.controller;

import android.text.TextUtils;

import com.garrora.imonkey.lib_usermigration.common.net.cloud.CloudControlLoader;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.rx.RxSchedulers;
import com.garrora.imonkey.lib_usermigration.ui.MigrationApi;
import com.garrora.imonkey.lib_usermigration.ui.data.EnglishDialogData;
import com.garrora.imonkey.lib_usermigration.ui.data.UserMigrationData;
import com.garrora.imonkey.lib_usermigration.widget.network.api.ApiClient;
import com.garrora.imonkey.lib_usermigration.widget.network.api.BaseResponse;
import com.garrora.imonkey.lib_usermigration.widget.network.api.NetworkCallback;
import com.garrora.imonkey.lib_usermigration.widget.provicer.MigrationHelper;
import com.garrora.imonkey.lib_usermigration.widget.provicer.UserInfo;

/**
 * The migration check. It loads the cloud config, whose string map holds the stage ("stage"), the
 * dialog texts ("dialog_text", a JSON map of DialogTextInfo), the new app ("new_app_info", JSON
 * {appUrl, appScheme}) and the English dialog ("english_dialog", JSON EnglishDialogData). The stage
 * goes to MigrationLogic; when it asks for the user's state, the signed-in user's migration data
 * is loaded and MigrationLogic picks the dialog. A stage without a migration dialog shows the
 * English dialog when the config switches it on.
 */
public class MigrationController {
    static final String KEY_STAGE = "stage";
    static final String KEY_DIALOG_TEXT = "dialog_text";
    static final String KEY_NEW_APP_INFO = "new_app_info";
    static final String KEY_ENGLISH_DIALOG = "english_dialog";

    private static NetworkCallback<?> cloudRequest;
    private static NetworkCallback<?> userRequest;
    private static volatile EnglishDialogData englishDialogData;

    /**
     * Starts a new check; a check still running is dropped first.
     */
    public static void check() {
        cancel();
        Logger2.logInfo("MigrationController check");
        cloudRequest = CloudControlLoader.fetchCloudControl(new CloudConfigReceiver());
    }

    /**
     * Drops the running requests, so no dialog appears for them.
     */
    public static void cancel() {
        if (cloudRequest != null) {
            cloudRequest.dispose();
            cloudRequest = null;
        }
        if (userRequest != null) {
            userRequest.dispose();
            userRequest = null;
        }
    }

    public static EnglishDialogData getEnglishDialogData() {
        return englishDialogData;
    }

    static void setEnglishDialogData(EnglishDialogData data) {
        englishDialogData = data;
    }

    /**
     * Loads the signed-in user's migration state; without a signed-in user there is nothing to
     * ask.
     */
    static void fetchUserMigration(String stage) {
        UserInfo userInfo = MigrationHelper.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.userId)) {
            Logger2.logInfo("MigrationController no user, skip user check");
            return;
        }
        // The app code is the provider's versionName, as in the cloud config request.
        String appCode = MigrationHelper.getAppInfo().versionName;
        UserMigrationReceiver receiver = new UserMigrationReceiver(stage);
        userRequest = receiver;
        ApiClient.create(MigrationApi.class)
                .fetchUserMigration(userInfo.userId, appCode)
                .compose(RxSchedulers.<BaseResponse<UserMigrationData>>schedulers())
                .subscribe(receiver);
    }
}
