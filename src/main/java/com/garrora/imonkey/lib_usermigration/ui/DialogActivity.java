/*
 * Shows the migration dialogs in their own activity, so they can be started from anywhere through
 * the application context. The static show methods start the activity with a DialogType extra, and
 * onCreate and onNewIntent map that type to one DialogHelper method, whose action calls
 * startDownload. startDownload first tries to open the new app's scheme and otherwise downloads
 * its APK through ApkDownloadManager, with progress sent to the dialog's view through
 * DownloadCallbackAdapter. The listener given to DialogHelper finishes the activity, and onDestroy
 * drops the download callback.
 */
package com.garrora.imonkey.lib_usermigration.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrora.imonkey.lib_usermigration.R;
import com.garrora.imonkey.lib_usermigration.core.AppContext;
import com.garrora.imonkey.lib_usermigration.core.AppState;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.ui.data.DataProvider;
import com.garrora.imonkey.lib_usermigration.ui.data.NewAppInfo;

public class DialogActivity extends AppCompatActivity {
    private com.garrora.imonkey.lib_usermigration.ui.dialog.DialogHelper dialog;
    private String dialogType;

    private static void launch(String dialogType) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, DialogActivity.class);
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DialogType", dialogType);
        context.startActivity(intent);
    }

    public static void showTestDialog() {
        launch("test");
    }

    public static void showForcedDialog() {
        launch("force");
    }

    public static void showFreedomDialog() {
        launch("freedom");
    }

    public static void showMigratedDialog() {
        launch("migrate");
    }

    public static void showStopDialog() {
        launch("stop");
    }

    public static void showEnglishDialog() {
        launch("english");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logInfo("DialogActivity onCreate");
        // The helper is created before showCurrentDialog, which shows nothing while it is null.
        dialog = new com.garrora.imonkey.lib_usermigration.ui.dialog.DialogHelper(dialog -> finish());
        dialogType = getIntent().getStringExtra("DialogType");
        showCurrentDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the manager's listener from writing into this activity's progress view after
        // destruction. The download itself keeps running.
        ApkDownloadManager.getInstance().clearCallback();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.logInfo("DialogActivity onNewIntent");
        String type = intent.getStringExtra("DialogType");
        // The same type again leaves the current dialog in place, while a different type replaces
        // it.
        if (!TextUtils.equals(type, dialogType)) {
            Logger2.logInfo("DialogActivity onNewIntent reshow");
            dialog.dismiss();
            dialogType = type;
            showCurrentDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void restart() {
        // No relaunch while the app is in the background. Otherwise the activity finishes and a
        // new one starts with the same type.
        if (AppState.getInstance().isInBackground()) {
            return;
        }
        Logger2.logInfo("DialogActivity finish to restart");
        finish();
        launch(dialogType);
    }

    private void showCurrentDialog() {
        try {
            if (this.dialog == null) {
                return;
            }
            String clickView = this.dialogType;
            // The string is mapped to an index first. An unknown type leaves -1, so no dialog is
            // shown and the activity stays open. A null type makes the string switch throw a
            // NullPointerException, which the catch below handles by finishing the activity.
            byte dialogIndex = -1;
            switch (clickView) {
                case "english":
                    dialogIndex = 5;
                    break;
                case "freedom":
                    dialogIndex = 1;
                    break;
                case "stop":
                    dialogIndex = 4;
                    break;
                case "test":
                    dialogIndex = 0;
                    break;
                case "force":
                    dialogIndex = 2;
                    break;
                case "migrate":
                    dialogIndex = 3;
                    break;
                default:
                    break;
            }

            switch (dialogIndex) {
                case 0:
                    // Every dialog kind gets the same action, which passes its progress view to
                    // startDownload.
                    this.dialog.showTestDialog(this, layout -> DialogActivity.this.startDownload(layout));
                    break;
                case 1:
                    this.dialog.showFreedomDialog(this, layout -> DialogActivity.this.startDownload(layout));
                    break;
                case 2:
                    this.dialog.showForcedDialog(this, layout -> DialogActivity.this.startDownload(layout));
                    break;
                case 3:
                    this.dialog.showMigratedDialog(this, layout -> DialogActivity.this.startDownload(layout));
                    break;
                case 4:
                    this.dialog.showStopDialog(this, layout -> DialogActivity.this.startDownload(layout));
                    break;
                case 5:
                    this.dialog.showEnglishDialog(this, layout -> DialogActivity.this.startDownload(layout));
            }
        } catch (Exception ex) {
            // Any failure while showing a dialog closes the activity instead of leaving it empty.
            ex.printStackTrace();
            this.finish();
        }

    }

    private void startDownload(com.garrora.imonkey.lib_usermigration.ui.dialog.DownloadProgressView callback) {
        NewAppInfo appInfo = DataProvider.getInstance().getNewAppInfo();
        String scheme = null;
        String url = null;
        if (appInfo != null) {
            scheme = appInfo.appScheme;
            url = appInfo.appUrl;
        }

        // The scheme is tried first: if an installed app opens it, nothing is downloaded. The
        // download starts only when opening fails.
        if (!openUrl(scheme)) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, this.getString(R.string.hint_invalid_url), Toast.LENGTH_SHORT).show();
            } else {
                // ApkDownloadManager shows a toast and does nothing if a download is already
                // running.
                ApkDownloadManager.getInstance().download(url, new DownloadCallbackAdapter(this, callback));
            }
        }

    }

    private boolean openUrl(String url) {
        try {
            // Any exception from parsing or starting the intent, such as no activity handling the
            // scheme, becomes false.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
