package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.model.GoodsModel;

/**
 * Keeps the picked goods for a later retry and orders it.
 */
class BuyDialogListener implements BuyDialog.OnBuyListener {
    final SystemLessonDetailActivity activity;

    BuyDialogListener(SystemLessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuy(GoodsModel goods) {
        activity.goods = goods;
        activity.presenter.buy(goods);
    }
}
