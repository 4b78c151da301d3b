/*
 * Lists the goods of one grade as tappable items and keeps a single selected index. The selection
 * fields are package-private because GoodsClickListener writes selectedPosition and
 * previousPosition on each tap and then asks for a full rebind. After that rebind,
 * onBindViewHolder marks only the item at selectedPosition as selected. Choices reach the owner
 * through GradeGoodsSelectListener as the grade plus an index into its goods list. A grade with
 * exactly one goods starts with index 0 selected and reports it when a view holder is created.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.GoodsListBean;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.util.FontManager;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    private Context context;

    LevelRecommendModel.GradeListBean grade;
    /**
     * -1 means nothing is selected or tapped yet; any real index is 0 or more.
     */
    int previousPosition = -1;
    int selectedPosition = -1;
    GoodsAdapter.GradeGoodsSelectListener selectionListener;

    public interface GradeGoodsSelectListener {

        void onGoodsSelected(LevelRecommendModel.GradeListBean gradeBean, int position);
    }

    public GoodsAdapter(LevelRecommendModel.GradeListBean grade, Context context, GradeGoodsSelectListener selectionListener) {
        this.grade = grade;
        this.context = context;
        this.selectionListener = selectionListener;
        // With a one-item list, selectedPosition becomes 0, so the first bind highlights that item
        // without a tap.
        if (grade.getGoodsList().size() == 1) {
            selectedPosition = 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null goods list shows as an empty list.
        return (grade.getGoodsList() != null) ? grade.getGoodsList().size() : 0;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_goods, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        // Each holder gets its own click listener, which reads the holder's current position at
        // tap time, so rebinding the holder to another index needs no new listener.
        view.setOnClickListener(new GoodsClickListener(this, holder));
        // A single goods item is reported as selected right away
        if (selectedPosition == 0 && grade.getGoodsList().size() == 1) {
            selectionListener.onGoodsSelected(grade, 0);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        GoodsListBean goods = grade.getGoodsList().get(position);
        if (goods != null) {
            holder.goodsNameText.setText(goods.getGoodsName());
            holder.monthAverageText.setText(String.format(context.getString(R.string.month_average), goods.getMonthAveragePrice()));
            if (goods.isFirstMonth()) {
                // setFlags replaces all paint flags, leaving only strike-through and
                // anti-aliasing.
                holder.monthAverageText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Clearing just the strike-through bit matters because holders are recycled and
                // may still carry it from an earlier first-month item.
                holder.monthAverageText.getPaint().setFlags(holder.monthAverageText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.salePriceText.setText(goods.getSalePrice());
            // Both branches are needed because a recycled holder may have been selected for
            // another position.
            if (selectedPosition == position) {
                holder.itemLayout.setSelected(true);
            } else {
                holder.itemLayout.setSelected(false);
            }
        }
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        private TextView goodsNameText;
        private TextView salePriceText;
        private TextView monthAverageText;

        public GoodsViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rl_itme_goods);
            goodsNameText = view.findViewById(R.id.tv_item_duration);
            salePriceText = view.findViewById(R.id.tv_item_goodsPrice);
            monthAverageText = view.findViewById(R.id.tv_item_monthAveragePrice);
            salePriceText.setTypeface(FontManager.getTypeface("QSDM"));
        }
    }
}
