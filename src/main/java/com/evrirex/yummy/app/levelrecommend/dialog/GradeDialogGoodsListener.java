/*
 * Feeds a goods selection into GradeSelectDialog: it marks the confirm button selected, stores the
 * chosen goods and the grade's number in the dialog's fields, then redraws the price from them.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import com.evrirex.yummy.app.model.LevelRecommendModel;

class GradeDialogGoodsListener implements GoodsAdapter.GradeGoodsSelectListener {
    final GradeSelectDialog dialog;

    GradeDialogGoodsListener(GradeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGoodsSelected(LevelRecommendModel.GradeListBean gradeBean, int goodsPosition) {
        dialog.confirmButton.setSelected(true);
        dialog.selectedGoods = gradeBean.getGoodsList().get(goodsPosition);
        dialog.grade = gradeBean.getGrade();
        dialog.refreshPrice();
    }
}
