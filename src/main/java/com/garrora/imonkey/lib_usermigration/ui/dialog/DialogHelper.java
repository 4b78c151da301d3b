package com.garrora.imonkey.lib_usermigration.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrora.imonkey.lib_usermigration.R;
import com.garrora.imonkey.lib_usermigration.ui.controller.MigrationController;
import com.garrora.imonkey.lib_usermigration.ui.data.DataProvider;
import com.garrora.imonkey.lib_usermigration.ui.data.DialogTextInfo;
import com.garrora.imonkey.lib_usermigration.ui.data.EnglishDialogData;

/**
 * Shows DialogActivity's one dialog: title, text, a download button and, when the text has one, a
 * cancel button. The texts come from DataProvider; "%s" in them is replaced by the app's name. A
 * dialog without a cancel text cannot be closed by the user. Closing the dialog calls the
 * listener given here, which ends the host activity.
 */
public class DialogHelper {
    private final DialogInterface.OnDismissListener dismissListener;
    private Dialog dialog;

    /**
     * The host's part of the download button: start the download and report on the button.
     */
    public interface DownloadClickListener {
        void onDownload(DownloadProgressView progressView);
    }

    public DialogHelper(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showTestDialog(Activity activity, DownloadClickListener listener) {
        show(activity, "test", listener);
    }

    public void showFreedomDialog(Activity activity, DownloadClickListener listener) {
        show(activity, "freedom", listener);
    }

    /**
     * DialogActivity calls this type "force"; DataProvider keeps its texts under "forced".
     */
    public void showForcedDialog(Activity activity, DownloadClickListener listener) {
        show(activity, "forced", listener);
    }

    /**
     * DialogActivity calls this type "migrate"; DataProvider keeps its texts under "moved".
     */
    public void showMigratedDialog(Activity activity, DownloadClickListener listener) {
        show(activity, "moved", listener);
    }

    public void showStopDialog(Activity activity, DownloadClickListener listener) {
        show(activity, "stop", listener);
    }

    /**
     * Texts from the cloud config's English dialog entry, with the module's own button texts.
     */
    public void showEnglishDialog(Activity activity, DownloadClickListener listener) {
        EnglishDialogData data = MigrationController.getEnglishDialogData();
        if (data == null) {
            throw new IllegalStateException("no english dialog data");
        }
        DialogTextInfo info = new DialogTextInfo();
        info.title = data.dialogTitle;
        info.content = data.dialogDesc;
        info.sureButton = activity.getString(R.string.um_download_now);
        info.cancelButton = activity.getString(R.string.um_cancel);
        show(activity, info, listener);
    }

    /**
     * Closes the dialog without calling the dismiss listener, so the host can show another one.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private void show(Activity activity, String key, DownloadClickListener listener) {
        DialogTextInfo info = DataProvider.getInstance().getDialogInfo(key);
        if (info == null) {
            // DialogActivity catches this and finishes.
            throw new IllegalStateException("no dialog text for " + key);
        }
        show(activity, info, listener);
    }

    private void show(Activity activity, DialogTextInfo info, DownloadClickListener listener) {
        dismiss();
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();

        Dialog newDialog = new Dialog(activity, R.style.UmMigrationDialog);
        newDialog.setContentView(R.layout.dialog_user_migration);
        TextView titleView = newDialog.findViewById(R.id.tv_um_dialog_title);
        TextView contentView = newDialog.findViewById(R.id.tv_um_dialog_content);
        DownloadProgressView sureView = newDialog.findViewById(R.id.tv_um_dialog_sure);
        TextView cancelView = newDialog.findViewById(R.id.tv_um_dialog_cancel);

        titleView.setText(info.title != null ? String.format(info.title, appName) : "");
        contentView.setText(info.content != null ? String.format(info.content, appName) : "");
        if (!TextUtils.isEmpty(info.sureButton)) {
            sureView.setText(info.sureButton);
        }
        sureView.setOnClickListener(new SureClickListener(sureView, listener));

        if (TextUtils.isEmpty(info.cancelButton)) {
            cancelView.setVisibility(View.GONE);
            newDialog.setCancelable(false);
        } else {
            cancelView.setText(info.cancelButton);
            cancelView.setOnClickListener(new CancelClickListener(newDialog));
            newDialog.setCancelable(true);
            newDialog.setCanceledOnTouchOutside(false);
        }
        newDialog.setOnDismissListener(dismissListener);
        newDialog.show();
        dialog = newDialog;
    }
}
