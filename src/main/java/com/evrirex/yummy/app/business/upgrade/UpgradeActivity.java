/*
 * Shows the in-app upgrade dialog driven by the Beta upgrade library. It fills the version and
 * feature text from the current upgrade info, picks the manual or forced layout by upgrade type,
 * and mirrors the download task in the button labels and progress bar. Three listener classes
 * handle the clicks, and UpgradeDownloadListener, registered in onCreate and unregistered in
 * onDestroy, brings the download events. updateBtn is the one place that maps task status to
 * labels; it is called on create, on resume, after each download click and from each download
 * callback.
 */
package com.evrirex.yummy.app.business.upgrade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadTask;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseActivity;

public class UpgradeActivity extends BaseActivity {

    /**
     * This stays 0 when there is no upgrade info, which leaves both layouts as the XML set them
     * and leaves back enabled.
     */
    private int upgradeType;

    private LinearLayout manualLayout;
    private RelativeLayout compelLayout;

    /**
     * Package-visible so the listeners can reach it; its label also serves as state, because the
     * click listeners compare it with the strings updateBtn sets.
     */
    TextView compelButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView newFeatureView;
    private TextView betaTitleView;
    private TextView betaVersionView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(UpgradeActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to run before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        setContentView(R.layout.upgrade_dialog);

        compelButton = (TextView) findViewById(R.id.tv_compel);
        progressBar = (ProgressBar) findViewById(R.id.pb_schedule);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        manualLayout = (LinearLayout) findViewById(R.id.ll_manual);
        compelLayout = (RelativeLayout) findViewById(R.id.rl_compel);
        newFeatureView = (TextView) findViewById(R.id.tv_new_feature);
        betaTitleView = (TextView) findViewById(R.id.tv_beta_title);
        betaVersionView = (TextView) findViewById(R.id.tv_beta_version_code);

        // customize your upgrade dialog with upgradeInfo
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        String newFeature = upgradeInfo != null ? upgradeInfo.newFeature : null;
        String versionName = upgradeInfo != null ? upgradeInfo.versionName : null;

        // Labels are taken from the current task before the layout is chosen; updateBtn returns at
        // once if the task is null.
        updateBtn(Beta.getStrategyTask());

        // The maximum is the task's total length cast to int, so the saved lengths that
        // UpgradeDownloadListener passes later are in the same units.
        progressBar.setMax((int) Beta.getStrategyTask().getTotalLength());

        betaVersionView.setText("V" + versionName);
        newFeatureView.setText(newFeature);

        if (upgradeInfo != null) {
            upgradeType = upgradeInfo.upgradeType;
            // 1: manual upgrade dialog, otherwise the forced one
            if (upgradeType == 1) {
                manualLayout.setVisibility(View.VISIBLE);
                compelLayout.setVisibility(View.GONE);
            } else {
                manualLayout.setVisibility(View.GONE);
                compelLayout.setVisibility(View.VISIBLE);
            }
        }

        compelButton.setOnClickListener(new UpgradeStartClickListener(this));
        confirmButton.setOnClickListener(new UpgradeConfirmClickListener(this));
        cancelButton.setOnClickListener(new UpgradeCancelClickListener(this));

        // The listener holds this activity, which is why it is unregistered in onDestroy.
        Beta.registerDownloadListener(new UpgradeDownloadListener(this));
        ActivityInfo.endTraceActivity(UpgradeActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Beta.unregisterDownloadListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back is blocked for a forced upgrade
            if (upgradeType == 2) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(UpgradeActivity.class.getName());
        super.onResume();
        // Labels are refreshed on resume because the task's status can change while the activity
        // is not in front.
        updateBtn(Beta.getStrategyTask());
        ActivityInfo.endResumeTrace(UpgradeActivity.class.getName());
    }

    /**
     * Sets both buttons to the same label from the task status: init, deleted or failed gives 马上更新
     * (update now), downloading gives 暂停 (pause), paused gives 继续下载 (continue download), and
     * complete gives 安装 (install) and hides the progress bar. Any other status leaves the labels
     * as they were.
     */
    public void updateBtn(DownloadTask task) {
        // Missing views or a null task make the call a no-op, since download callbacks also call
        // it.
        if (compelButton == null || confirmButton == null || task == null) {
            return;
        }

        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            case DownloadTask.FAILED: {
                compelButton.setText("马上更新");
                confirmButton.setText("马上更新");
            }
            break;

            case DownloadTask.COMPLETE: {
                progressBar.setVisibility(View.GONE);
                compelButton.setText("安装");
                confirmButton.setText("安装");
            }
            break;

            case DownloadTask.DOWNLOADING: {
                compelButton.setText("暂停");
                confirmButton.setText("暂停");
            }
            break;

            case DownloadTask.PAUSED: {
                compelButton.setText("继续下载");
                confirmButton.setText("继续下载");
            }
            break;
        }
    }
}
