/*
 * Handles the manual dialog's confirm button: it calls startDownload, then closes the dialog or
 * keeps it open depending on the label that was shown before the click.
 */
package com.evrirex.yummy.app.business.upgrade;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadTask;

@Instrumented
class UpgradeConfirmClickListener implements View.OnClickListener {

    final UpgradeActivity activity;

    UpgradeConfirmClickListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, UpgradeActivity.class);
        /**
         * 注：除非是彻底放弃升级，否则不建议开发者在这里执行
         * Beta.cancelDownload();操作
         */
        DownloadTask task = Beta.startDownload();
        // The label still reflects the status from before startDownload, so 马上更新 or 继续下载 means a
        // download has just been asked to start or resume and the dialog closes; with any other
        // label it stays open, and updateBtn shows the task's new status.
        if (activity.compelButton.getText().toString().equals("马上更新") || activity.compelButton.getText().toString().equals("继续下载")) {
            activity.finish();
        }
        activity.updateBtn(task);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
