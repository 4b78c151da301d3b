/*
 * Copies the lesson detail's grade goods into its own list and formats one row per goods. The rows
 * are shown in a ListView, and GoodsPickListener maps the tapped position back onto that list.
 */
package com.evrirex.yummy.app.business.lesson;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.GoodsModel;
import com.evrirex.yummy.app.model.LessonDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lesson's goods (name and price); picking one reports it and closes the dialog.
 */
class BuyDialog extends AlertDialog {

    final OnBuyListener listener;
    /**
     * A separate list, so later changes to the lesson detail's list cannot shift it against the
     * rows. It stays empty when getGradeGoods returns null.
     */
    final List<GoodsModel> goodsList = new ArrayList<>();

    BuyDialog(Context context, OnBuyListener listener, LessonDetailModel lessonDetail) {
        super(context);
        this.listener = listener;
        // With no grade goods the dialog shows its title over an empty list.
        if (lessonDetail.getGradeGoods() != null) {
            goodsList.addAll(lessonDetail.getGradeGoods());
        }
        setTitle(context.getString(R.string.sure_renewal));
        List<String> items = new ArrayList<>();
        for (GoodsModel goods : goodsList) {
            // Unlike the course-detail dialogs, each row uses the goods name and the original
            // price, turned into text with String.valueOf.
            items.add(context.getString(R.string.goods_pay_again_info, goods.getGoodsName(), String.valueOf(goods.getOriginalPrice())));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new GoodsPickListener(this));
        setView(listView);
    }

    interface OnBuyListener {
        void onBuy(GoodsModel goods);
    }

    static class GoodsPickListener implements AdapterView.OnItemClickListener {
        final BuyDialog dialog;

        GoodsPickListener(BuyDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissed even when no listener is set.
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onBuy(dialog.goodsList.get(position));
            }
        }
    }
}
