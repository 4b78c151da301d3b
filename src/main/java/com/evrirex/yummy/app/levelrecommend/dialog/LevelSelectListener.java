/*
 * Callback of the level selection dialog, wired to a PurchaseDialogController. Picking a grade
 * needs the network; offline it shows a toast and stops. Back returns to the goods dialog, and the
 * backdrop request goes to the controller's background listener when one is set.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.widget.Toast;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.LevelCallbackBase;
import com.evrirex.yummy.app.util.DeviceUtil;

/**
 * 级别选择弹窗的回调
 */
class LevelSelectListener extends LevelCallbackBase {
    final PurchaseDialogController owner;

    LevelSelectListener(PurchaseDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onGradeSelected(LevelRecommendModel.GradeListBean selectedGrade) {
        if (!DeviceUtil.isNetworkAvailable()) {
            YMLog.warn(PurchaseDialogController.TAG, "选择级别下一步>>>网络不可用");
            Toast
                    .makeText(owner.context, owner.context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 1 opens the pre-book order with the grade's first goods lid and closes the level
        // dialog; other types move on to the grade dialog. For type 1 getGoodsList must be
        // non-empty and levelDialog non-null.
        if(owner.dialogType == 1){
            String goodsLid = selectedGrade.getGoodsList().get(0).getGoodsLid();
            int grade = selectedGrade.getGrade();
            if (owner.preBookListener != null) {
                owner.preBookListener.openPreBookOrderActivity(goodsLid, grade);
            }
            if(owner.levelDialog.isShowing()){
                owner.levelDialog.dismiss();
            }
        }else {
            owner.showGradeDialog(selectedGrade);
        }
    }

    @Override
    public void hideDialogBackGround() {
        if (owner.backgroundListener != null) {
            owner.backgroundListener.hideDialogBackGround();
        }
    }

    @Override
    public void onBackClick() {
        owner.showGoodsDialog();
    }
}
