/*
 * Turns a migration stage string and the server's UserMigrationData into which DialogActivity
 * dialog, if any, to show. checkStage reports through ProgressCallback whether the stage is one of
 * two special values, and for stage "5" it also shows the stop dialog and marks the app as
 * stop-blocked. showDialog applies per-stage rules using the moveFinished and hit flags, each of
 * which counts only when it equals "1".
 */
package com.garrora.imonkey.lib_usermigration.ui;

import android.text.TextUtils;

import com.garrora.imonkey.lib_usermigration.core.AppState;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.ui.data.UserMigrationData;

public class MigrationLogic {

    public static void checkStage(String stage, ProgressCallback callback) {
        Logger2.logInfo("UMLogic stage = " + stage);
        // Stage "0" gives 0. Stage "5" gives 0 plus the stop handling. Any other value, including
        // null, gives 1.
        boolean stop = TextUtils.equals("5", stage);
        boolean visible = stop || TextUtils.equals("0", stage);
        callback.setProgress(visible ? 0 : 1);
        if (stop) {
            showDialog(stage, null);
            // The stop dialog is launched before the blocked flag is set.
            AppState.getInstance().setStopBlocked(true);
        }

    }

    private static boolean isMoveFinished(UserMigrationData data) {
        return TextUtils.equals(data.moveFinished, "1");
    }

    private static void showMigratedDialogNow() {
        DialogActivity.showMigratedDialog();
    }

    private static void showStopDialogNow() {
        DialogActivity.showStopDialog();
    }

    private static void showTestDialogNow() {
        DialogActivity.showTestDialog();
    }

    private static void showFreedomDialogNow() {
        DialogActivity.showFreedomDialog();
    }

    public static void showDialog(String stage, UserMigrationData migrationData) {
        Logger2.logInfo("UMLogic showDialog stage = " + stage);
        // The stop check comes before the null check, so stage "5" shows the stop dialog even
        // without migration data.
        if (TextUtils.equals("5", stage)) {
            showStopDialogNow();
            return;
        }
        if (migrationData == null) {
            Logger2.logInfo("UMLogic showDialog migrationData = null");
            return;
        }
        Logger2.logInfo("UMLogic showDialog stage = " + stage + " migrationData = " + migrationData.moveFinished + " " + migrationData.hit);
        // A null or empty stage becomes "0", which matches no case below, so nothing is shown.
        // This also keeps null out of the string switch.
        if (TextUtils.isEmpty(stage)) {
            stage = "0";
        }
        byte stageIndex = -1;
        // Only "1" to "4" get an index. Any other stage, such as "0" or "6", leaves -1 and shows
        // nothing.
        switch (stage) {
            case "1":
                stageIndex = 0;
                break;
            case "2":
                stageIndex = 1;
                break;
            case "3":
                stageIndex = 2;
                break;
            case "4":
                stageIndex = 3;
                break;
            default:
                break;
        }

        switch (stageIndex) {
            // Stage "1": migrated dialog if the move is finished, else the test dialog if the user
            // is hit, else nothing.
            case 0:
                if (isMoveFinished(migrationData)) {
                    showMigratedDialogNow();
                } else if (isHit(migrationData)) {
                    showTestDialogNow();
                }
                break;
            // Stage "2" shows a dialog only once the move is finished.
            case 1:
                if (isMoveFinished(migrationData)) {
                    showMigratedDialogNow();
                }
                break;
            // Stage "3" always shows something: the migrated dialog if finished, otherwise the
            // freedom dialog.
            case 2:
                if (isMoveFinished(migrationData)) {
                    showMigratedDialogNow();
                } else {
                    showFreedomDialogNow();
                }
                break;
            // Stage "4" shows the forced dialog whatever the flags say.
            case 3:
                showForcedDialogNow();
        }

    }

    private static boolean isHit(UserMigrationData data) {
        return TextUtils.equals(data.hit, "1");
    }

    private static void showForcedDialogNow() {
        DialogActivity.showForcedDialog();
    }

    /**
     * checkStage only ever passes 0 or 1 here.
     */
    public interface ProgressCallback {
        void setProgress(int progress);
    }

}
