/*
 * Builds an AlertDialog around a ListView of formatted goods. GoodsItemClickListener reads the
 * dialog's listener and goodsList fields to report the goods behind the tapped row. The renewal
 * flag only picks the title string.
 */
package com.evrirex.yummy.app.business.course.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists goods (duration and price) for a purchase or renewal; picking one reports it and closes
 * the dialog. tip, when given, is shown above the list.
 */
class PurchaseChoiceDialog extends AlertDialog {

    final OnPurchaseChoiceListener listener;
    final List<Goods> goodsList;

    PurchaseChoiceDialog(Context context, OnPurchaseChoiceListener listener, List<Goods> goodsList, String tip, boolean renewal) {
        super(context);
        this.listener = listener;
        this.goodsList = goodsList;
        setTitle(context.getString(renewal ? R.string.immediately_renewal : R.string.sign_up_immediately));
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the dialog
        // without a message.
        if (!TextUtils.isEmpty(tip)) {
            setMessage(tip);
        }
        List<String> items = new ArrayList<>();
        // Each goods, null included, yields one row, so row n always stands for goodsList.get(n).
        // If index 1 holds null, it shows as an empty second row, and tapping that row reports
        // null.
        for (Goods goods : goodsList) {
            items.add(goods != null ? context.getString(R.string.goods_pay_again_info, goods.getDurationName(), goods.getFavourablePrice()) : "");
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new GoodsItemClickListener(this));
        setView(listView);
    }

    interface OnPurchaseChoiceListener {
        void onChoiceSelected(Goods goods);
    }

    static class GoodsItemClickListener implements AdapterView.OnItemClickListener {
        final PurchaseChoiceDialog dialog;

        GoodsItemClickListener(PurchaseChoiceDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closing comes first and happens even with no listener set.
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onChoiceSelected(dialog.goodsList.get(position));
            }
        }
    }
}
