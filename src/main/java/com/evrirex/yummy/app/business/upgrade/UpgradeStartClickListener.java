/*
 * Handles the forced dialog's single button. It calls startDownload through the Beta library,
 * shows the progress bar, refreshes the labels from the returned task, and closes the dialog only
 * once the label has become 安装 (install).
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
class UpgradeStartClickListener implements View.OnClickListener {

    final UpgradeActivity activity;

    UpgradeStartClickListener(UpgradeActivity activity) {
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

        activity.progressBar.setVisibility(View.VISIBLE);
        activity.updateBtn(task);

        // This check runs after updateBtn, unlike in the confirm listener, so it tests the new
        // status: a completed download closes the dialog, and any other status keeps the forced
        // dialog open.
        if (activity.compelButton.getText().toString().equals("安装")) {
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
