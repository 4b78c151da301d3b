/*
 * Callback used when the age and study-time step is confirmed. onDismiss drops the controller's
 * level dialog reference, stops with a no-network toast when offline, and otherwise passes the
 * chosen GenerationListBean and StudyDurationListBean to the selection listener;
 * hideDialogBackGround forwards to the background listener when one is set.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.widget.Toast;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.NoOpLevelCallback;
import com.evrirex.yummy.app.util.DeviceUtil;

/**
 * 适龄弹窗next
 */
class AgeNextClickListener extends NoOpLevelCallback {
    final PurchaseDialogController owner;

    AgeNextClickListener(PurchaseDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.levelDialog = null;
        if (!DeviceUtil.isNetworkAvailable()) {
            YMLog.warn(PurchaseDialogController.TAG, "选择级别下一步>>>网络不可用");
            Toast
                    .makeText(owner.context, owner.context.getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Both indexes must be at least 0, since a negative index would make get throw.
        if (owner.selectionListener != null
                && owner.goodsDialog.getSelectedAge() >= 0
                && owner.goodsDialog.getSelectedStudyTime() >= 0) {
            owner.selectionListener.onSelected(owner.generationList.get(owner.goodsDialog.getSelectedAge()),
                    owner.studyDurationList.get(owner.goodsDialog.getSelectedStudyTime()));
        }

    }

    @Override
    public void hideDialogBackGround() {
        if(owner.backgroundListener != null){
            owner.backgroundListener.hideDialogBackGround();
        }
    }
}
