/*
 * Callback the controller hands to each GradeSelectDialog, routing its events to the controller. A
 * confirmed goods goes to the pre-book listener, background hiding goes to the background
 * listener, and the back button reopens the level dialog.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.widget.Toast;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.GradeOnlyLevelCallback;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DeviceUtil;

class PreBookDialogCallback extends GradeOnlyLevelCallback {
    final PurchaseDialogController controller;

    PreBookDialogCallback(PurchaseDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onLevelChanged(String selectedNum, int grade) {
        // Without a network it only logs and shows a toast; GradeSelectDialog still dismisses
        // itself after this returns.
        if (!DeviceUtil.isNetworkAvailable()) {
            YMLog.warn(PurchaseDialogController.TAG, "确认购买>>>网络不可用");
            Toast.makeText(controller.context, controller.context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (controller.preBookListener != null) {
            controller.preBookListener.openPreBookOrderActivity(selectedNum, grade);
        }
    }

    @Override
    public void hideDialogBackGround() {
        if (controller.backgroundListener != null) {
            controller.backgroundListener.hideDialogBackGround();
        }
    }

    @Override
    public void onBackClick() {
        // The level dialog is shown again, and the grade dialog closes itself right after this
        // call.
        controller.showLevelDialog();
    }
}
